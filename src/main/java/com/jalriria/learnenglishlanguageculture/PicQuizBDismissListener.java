/*
 * Click handler that only closes the AlertDialog it was given; the PicQuizB screen underneath
 * stays open and unchanged.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PicQuizBDismissListener implements View.OnClickListener {
	PicQuizBDismissListener(final PicQuizB activity, final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	final PicQuizB activity;
	final AlertDialog dialog;
}
