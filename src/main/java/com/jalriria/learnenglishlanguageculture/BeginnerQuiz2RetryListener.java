package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BeginnerQuiz2RetryListener implements View.OnClickListener {
	final BeginnerQuiz2 quiz;
	final AlertDialog dialog;

	BeginnerQuiz2RetryListener(BeginnerQuiz2 quiz, AlertDialog dialog) {
		this.quiz=quiz;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismiss before finish so the dialog is not leaked with the leaving activity.
		dialog.dismiss();
		quiz.finish();
		quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

}
