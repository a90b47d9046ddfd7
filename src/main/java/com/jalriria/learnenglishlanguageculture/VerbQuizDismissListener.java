/*
 * Click handler that only closes the AlertDialog it was given; the PVerbQuiz screen underneath
 * stays open and unchanged.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class VerbQuizDismissListener implements View.OnClickListener {
	VerbQuizDismissListener(final PVerbQuiz quiz, final AlertDialog dialog) {
		this.quiz = quiz;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	final PVerbQuiz quiz;
	final AlertDialog dialog;
}
