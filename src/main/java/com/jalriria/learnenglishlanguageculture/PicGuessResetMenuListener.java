/*
 * Menu button of the reset dialog: dismisses the dialog, then exits the already reset PicGuess
 * game and plays the backward slide.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PicGuessResetMenuListener implements View.OnClickListener {
	PicGuessResetMenuListener(final PicGuessResetDialog holder, final AlertDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		holder.guess.exitGame();
		holder.guess.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	final PicGuessResetDialog holder;
	final AlertDialog dialog;
}
