/*
 * Click handler that only closes the AlertDialog it was given; the BatWords2 screen underneath
 * stays open and unchanged.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BatWordsDismissListener implements View.OnClickListener {
	BatWordsDismissListener(final BatWords2 words, final AlertDialog dialog) {
		this.words = words;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	final BatWords2 words;
	final AlertDialog dialog;
}
