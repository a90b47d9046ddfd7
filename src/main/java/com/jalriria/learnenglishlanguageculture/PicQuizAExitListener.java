package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirms leaving: closes the dialog, runs the default back behaviour, then sets the backward slide
 * animation.
 */
class PicQuizAExitListener implements View.OnClickListener {
	PicQuizAExitListener(final PicQuizA activity, final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		PicQuizA.callSuperOnBackPressed(activity);
		activity.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	final PicQuizA activity;
	final AlertDialog dialog;
}
