/*
 * Button handler that only closes its dialog and leaves BeginnerQuiz2 running, unlike the retry
 * listener, which also finishes it.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BeginnerQuiz2DismissListener implements View.OnClickListener {
	final BeginnerQuiz2 quiz;
	final AlertDialog dialog;

	BeginnerQuiz2DismissListener(BeginnerQuiz2 quiz, AlertDialog dialog) {
		this.quiz=quiz;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
