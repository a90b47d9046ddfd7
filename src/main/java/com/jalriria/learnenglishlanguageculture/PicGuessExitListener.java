/*
 * Click handler that closes its dialog, then leaves the PicGuess game through exitGame and sets
 * the backward slide animation for the transition.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PicGuessExitListener implements View.OnClickListener {
	PicGuessExitListener(final PicGuess guess, final AlertDialog dialog) {
		this.guess = guess;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		guess.exitGame();
		guess.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	final PicGuess guess;
	final AlertDialog dialog;
}
