/*
 * Continue button of the reset dialog: dismisses it and calls continueGame on the PicGuess that
 * was reset to level 0 when the dialog opened.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PicGuessResetRetryListener implements View.OnClickListener {
	PicGuessResetRetryListener(final PicGuessResetDialog holder, final AlertDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		holder.guess.continueGame();
	}
	
	final PicGuessResetDialog holder;
	final AlertDialog dialog;
}
