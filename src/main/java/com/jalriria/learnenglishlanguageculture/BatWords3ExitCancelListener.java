/*
 * Click handler for the cancel button of the BatWords3 exit dialog: it only dismisses the dialog
 * and leaves the game screen running.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BatWords3ExitCancelListener implements View.OnClickListener{
	final BatWords3 words;
	final AlertDialog dialog;
	
	BatWords3ExitCancelListener(BatWords3 words, AlertDialog dialog){
		this.words = words;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();			
	}
}
