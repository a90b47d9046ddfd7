/*
 * Click handler that only closes the AlertDialog it was given; the PicGuess game underneath stays
 * open and its state is untouched.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PicGuessDismissListener implements View.OnClickListener {
	PicGuessDismissListener(final PicGuess guess, final AlertDialog dialog) {
		this.guess = guess;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	final PicGuess guess;
	final AlertDialog dialog;
}
