/*
 * Handles a click on an exit button inside a dialog shown over BatWords1. It closes that dialog,
 * calls the activity's openEndScreen, then sets a slide-right transition.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BatWordsExitListener implements View.OnClickListener {
	
	final AlertDialog dialog;
	final BatWords1 words;
	
	BatWordsExitListener(BatWords1 words, AlertDialog dialog){
		this.words = words;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		dialog.dismiss();
		words.openEndScreen();
		// apply a scroll right animation
        words.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
		
	}

}
