/*
 * Click handler for the cancel button of the WriteQuiz2 exit dialog: it only dismisses the dialog
 * and leaves the quiz where it was.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class WriteQuiz2ExitCancelListener implements View.OnClickListener {
	final WriteQuiz2 quiz;
	final AlertDialog dialog;

	WriteQuiz2ExitCancelListener(WriteQuiz2 quiz, AlertDialog dialog) {
		this.quiz = quiz;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
