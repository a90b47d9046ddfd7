/*
 * Runnable that shows the final level-complete dialog, then restarts PicGuess from level 0 with
 * three tries and a score of 0. Its buttons either exit or continue the fresh game, and cancelling
 * exits.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

class PicGuessResetDialog implements Runnable {
	PicGuessResetDialog(final PicGuess guess) {
		this.guess = guess;
	}

	public void run() {
		final View layout = guess.getLayoutInflater().inflate(R.layout.d_quiz, null);
		final TextView cupView = (TextView) layout.findViewById(R.id.tCup);
		final TextView scoreView = (TextView) layout.findViewById(R.id.tScore);
		final ImageButton menuButton = (ImageButton) layout.findViewById(R.id.bMenu);
		final ImageButton continueButton = (ImageButton) layout.findViewById(R.id.bAnswers);

		continueButton.setImageResource(R.drawable.icon_continue);
		// The message is built before the reset below, so it still shows the level just finished
		// rather than 0.
		scoreView.setText("LEVEL " + guess.level + "\nCOMPLETE!\n");
		cupView.setBackgroundResource(R.drawable.i_bluegem);

		// Reset all the score and level values to start the game over.
		guess.level = 0;
		guess.triesLeft = 3;
		guess.score = 0;
		// startLevel runs only after level, triesLeft and score are reset, so the new game starts
		// from these starting values.
		guess.startLevel();

		final AlertDialog dialog = new AlertDialog.Builder(guess).setView(layout).show();
		menuButton.setOnClickListener(new PicGuessResetMenuListener(this, dialog));
		continueButton.setOnClickListener(new PicGuessResetRetryListener(this, dialog));
		dialog.setOnCancelListener(new PicGuessResetCancelListener(this));
	}

	final PicGuess guess;
}
