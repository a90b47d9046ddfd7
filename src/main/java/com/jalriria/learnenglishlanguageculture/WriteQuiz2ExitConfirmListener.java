/*
 * Click handler for the confirm button of the WriteQuiz2 exit dialog: it closes the dialog, calls
 * leaveQuiz on the quiz, then sets a transition that slides in from the left.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class WriteQuiz2ExitConfirmListener implements View.OnClickListener {
	final WriteQuiz2 quiz;
	final AlertDialog dialog;

	WriteQuiz2ExitConfirmListener(WriteQuiz2 quiz, AlertDialog dialog) {
		this.quiz = quiz;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		quiz.leaveQuiz();
		quiz.overridePendingTransition(R.anim.slidein_left,	R.anim.slideout_right);
	}
}
