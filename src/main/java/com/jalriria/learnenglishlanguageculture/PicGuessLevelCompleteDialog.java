/*
 * Runnable that shows the PicGuess level-complete dialog from the shared d_quiz layout, with the
 * answers button turned into a continue button. Menu exits, continue calls continueGame, and
 * cancelling exits the same way menu does.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

class PicGuessLevelCompleteDialog implements Runnable {
	PicGuessLevelCompleteDialog(final PicGuess guess) {
		this.guess = guess;
	}

	public void run() {
		final View layout = guess.getLayoutInflater().inflate(R.layout.d_quiz, null);
		final TextView cupView = (TextView) layout.findViewById(R.id.tCup);
		final TextView scoreView = (TextView) layout.findViewById(R.id.tScore);
		final ImageButton menuButton = (ImageButton) layout.findViewById(R.id.bMenu);
		final ImageButton continueButton = (ImageButton) layout.findViewById(R.id.bAnswers);

		continueButton.setImageResource(R.drawable.icon_continue);
		// Reads guess.level when the dialog is built; for example, level 4 shows "LEVEL 4" above
		// "COMPLETE!" on a second line.
		scoreView.setText("LEVEL " + guess.level + "\nCOMPLETE!");
		cupView.setBackgroundResource(R.drawable.i_bunnysml);
		final AlertDialog dialog = new AlertDialog.Builder(guess).setView(layout).show();
		menuButton.setOnClickListener(new PicGuessLevelMenuListener(this, dialog));
		continueButton.setOnClickListener(new PicGuessLevelNextListener(this, dialog));
		dialog.setOnCancelListener(new PicGuessLevelCancelListener(this));
	}

	final PicGuess guess;
}
