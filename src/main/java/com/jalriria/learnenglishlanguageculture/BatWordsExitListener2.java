/*
 * Click handler that closes its dialog, then hands the BatWords2 screen to BatWords2.exitGame and
 * sets the backward slide animation for the transition that follows.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BatWordsExitListener2 implements View.OnClickListener {
	
	BatWordsExitListener2(final BatWords2 words, final AlertDialog dialog) {
		this.words = words;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		BatWords2.exitGame(words);
		words.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	final BatWords2 words;
	final AlertDialog dialog;
}
