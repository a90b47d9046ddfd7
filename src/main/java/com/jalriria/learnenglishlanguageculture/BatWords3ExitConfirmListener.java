/*
 * Click handler for the confirm button of the BatWords3 exit dialog: it dismisses the dialog,
 * calls exitGame on the screen, then sets a transition that slides in from the left.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BatWords3ExitConfirmListener implements View.OnClickListener{
	final BatWords3 words;
	final AlertDialog dialog;
	
	BatWords3ExitConfirmListener(BatWords3 words, AlertDialog dialog){
		this.words = words;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		words.exitGame();
		words.overridePendingTransition(R.anim.slidein_left,
				R.anim.slideout_right);
	}
}
