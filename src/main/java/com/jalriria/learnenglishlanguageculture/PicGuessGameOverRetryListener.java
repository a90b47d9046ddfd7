/*
 * Continue button of the game-over dialog: dismisses it, then resumes play by calling continueGame
 * on the PicGuess that the dialog runnable holds.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PicGuessGameOverRetryListener implements View.OnClickListener {
	PicGuessGameOverRetryListener(final PicGuessGameOverDialog holder, final AlertDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		holder.guess.continueGame();
	}
	
	final PicGuessGameOverDialog holder;
	final AlertDialog dialog;
}
