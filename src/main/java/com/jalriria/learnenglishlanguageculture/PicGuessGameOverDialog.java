/*
 * Runnable that builds and shows the PicGuess game-over dialog from the shared d_quiz layout,
 * turning the answers button into a continue button. Menu exits the game, continue calls
 * continueGame, and cancelling the dialog exits just as menu does.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

class PicGuessGameOverDialog implements Runnable {
	PicGuessGameOverDialog(final PicGuess guess) {
		this.guess = guess;
	}

	public void run() {
		final View layout = guess.getLayoutInflater().inflate(R.layout.d_quiz, null);
		final TextView cupView = (TextView) layout.findViewById(R.id.tCup);
		final TextView scoreView = (TextView) layout.findViewById(R.id.tScore);
		final ImageButton menuButton = (ImageButton) layout.findViewById(R.id.bMenu);
		final ImageButton continueButton = (ImageButton) layout.findViewById(R.id.bAnswers);

		continueButton.setImageResource(R.drawable.icon_continue);
		scoreView.setText("GAME OVER!!!");
		cupView.setBackgroundResource(R.drawable.i_bunnysad);
		// The listeners are attached only after show() returns the dialog, because each button
		// listener needs that dialog to dismiss it.
		final AlertDialog dialog = new AlertDialog.Builder(guess).setView(layout).show();
		menuButton.setOnClickListener(new PicGuessGameOverMenuListener(this, dialog));
		continueButton.setOnClickListener(new PicGuessGameOverRetryListener(this, dialog));
		dialog.setOnCancelListener(new PicGuessGameOverCancelListener(this));
	}
	
	final PicGuess guess;
}
