/*
 * Click handler for the confirm button of the WriteQuiz exit dialog: it dismisses the dialog, runs
 * the static WriteQuiz.performBackPressed on this quiz, then sets a transition that slides in from
 * the left.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class WriteQuizExitConfirmListener implements View.OnClickListener {
	final WriteQuiz quiz;
	final AlertDialog dialog;

	WriteQuizExitConfirmListener(WriteQuiz quiz, AlertDialog dialog) {
		this.quiz = quiz;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		WriteQuiz.performBackPressed(quiz);
		quiz.overridePendingTransition(R.anim.slidein_left,	R.anim.slideout_right);
	}
}
