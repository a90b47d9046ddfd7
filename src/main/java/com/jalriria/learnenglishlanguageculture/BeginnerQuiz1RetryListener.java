package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BeginnerQuiz1RetryListener implements View.OnClickListener {
	final BeginnerQuiz1 quiz;
	final AlertDialog dialog;

	BeginnerQuiz1RetryListener(BeginnerQuiz1 quiz, AlertDialog dialog) {
		this.quiz=quiz;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismiss before finish so the dialog does not outlive its activity.
		dialog.dismiss();
		quiz.finish();
		quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

}
