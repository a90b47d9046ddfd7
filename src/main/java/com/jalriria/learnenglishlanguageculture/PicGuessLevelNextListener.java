/*
 * Next button of the level-complete dialog: dismisses the dialog, then calls continueGame on the
 * PicGuess that the dialog runnable holds, so play goes on.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PicGuessLevelNextListener implements View.OnClickListener {
	PicGuessLevelNextListener(final PicGuessLevelCompleteDialog holder, final AlertDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		holder.guess.continueGame();
	}
	
	final PicGuessLevelCompleteDialog holder;
	final AlertDialog dialog;
}
