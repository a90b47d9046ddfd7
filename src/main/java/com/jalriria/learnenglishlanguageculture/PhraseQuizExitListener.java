/*
 * Click handler that closes its dialog, then hands the PhraseQuiz screen to PhraseQuiz.exitQuiz
 * and sets the backward slide animation for the transition that follows.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PhraseQuizExitListener implements View.OnClickListener {
	PhraseQuizExitListener(final PhraseQuiz quiz, final AlertDialog dialog) {
		this.quiz = quiz;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		PhraseQuiz.exitQuiz(quiz);
		quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	final PhraseQuiz quiz;
	final AlertDialog dialog;
}
