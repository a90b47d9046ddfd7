/*
 * Runs when the reset dialog is cancelled without a button, such as by the back key, and exits the
 * game with the backward slide, as its menu button does.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.DialogInterface;

class PicGuessResetCancelListener implements DialogInterface.OnCancelListener {
	PicGuessResetCancelListener(final PicGuessResetDialog holder) {
		this.holder = holder;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		holder.guess.exitGame();
		holder.guess.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	final PicGuessResetDialog holder;
}
