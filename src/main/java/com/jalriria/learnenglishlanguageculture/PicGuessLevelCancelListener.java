/*
 * Runs when the level-complete dialog is cancelled without a button, such as by the back key, and
 * exits the game with the backward slide, as its menu button does.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.DialogInterface;

class PicGuessLevelCancelListener implements DialogInterface.OnCancelListener {
	PicGuessLevelCancelListener(final PicGuessLevelCompleteDialog holder) {
		this.holder = holder;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		holder.guess.exitGame();
		holder.guess.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	final PicGuessLevelCompleteDialog holder;
}
