/*
 * Click handler for the cancel button of the WriteQuiz exit dialog: it only dismisses the dialog,
 * and the quiz carries on unchanged.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class WriteQuizExitCancelListener implements View.OnClickListener {
	final WriteQuiz quiz;
	final AlertDialog dialog;

	WriteQuizExitCancelListener(WriteQuiz quiz, AlertDialog dialog) {
		this.quiz = quiz;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
