/*
 * Menu button of the game-over dialog: dismisses the dialog first, then exits through the PicGuess
 * held by the dialog runnable and plays the backward slide.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PicGuessGameOverMenuListener implements View.OnClickListener {
	PicGuessGameOverMenuListener(final PicGuessGameOverDialog holder, final AlertDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		holder.guess.exitGame();
		holder.guess.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	final PicGuessGameOverDialog holder;
	final AlertDialog dialog;
}
