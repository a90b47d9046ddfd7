/*
 * Click handler that only closes the AlertDialog it was given; the PhraseQuiz screen underneath
 * stays open and unchanged.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PhraseQuizDismissListener implements View.OnClickListener {
	PhraseQuizDismissListener(final PhraseQuiz quiz, final AlertDialog dialog) {
		this.quiz = quiz;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	final PhraseQuiz quiz;
	final AlertDialog dialog;
}
