package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the dialog, leaves the quiz, then plays the slide-back transition.
 */
class InterQuiz2OkListener implements View.OnClickListener{

	final AlertDialog dialog;
	final InterQuiz2 quiz;
	
	InterQuiz2OkListener(InterQuiz2 intQuiz2, AlertDialog aDialog){
		quiz = intQuiz2;
		dialog = aDialog;
	}
@Override
public void onClick(View v) {
	dialog.dismiss();
	quiz.finish();
	quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);

	}
}
