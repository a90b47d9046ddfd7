package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirms leaving: closes the dialog, runs the default back behaviour, then sets the backward slide
 * animation.
 */
class PicQuizBExitListener implements View.OnClickListener {
	PicQuizBExitListener(final PicQuizB activity, final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		PicQuizB.callSuperOnBackPressed(activity);
		activity.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	final PicQuizB activity;
	final AlertDialog dialog;
}
