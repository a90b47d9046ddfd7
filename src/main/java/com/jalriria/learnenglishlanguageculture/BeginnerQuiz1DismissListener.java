/*
 * Button handler that only dismisses its dialog, so the BeginnerQuiz1 activity stays open
 * underneath and can still be used.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BeginnerQuiz1DismissListener implements View.OnClickListener {
	final BeginnerQuiz1 quiz;
	final AlertDialog dialog;

	BeginnerQuiz1DismissListener(BeginnerQuiz1 quiz, AlertDialog dialog) {
		this.quiz=quiz;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
