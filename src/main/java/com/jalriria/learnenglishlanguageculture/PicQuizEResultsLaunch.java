/*
 * Runnable that opens QuizAnswers3 with the percent, the picture log as ALL_QUESTIONS and the word
 * log as ALL_CORRECTS, which is the reverse of the PicQuizD launch, then finishes the quiz.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class PicQuizEResultsLaunch implements Runnable {
	PicQuizEResultsLaunch(final PicQuizE activity) {
		this.activity = activity;
	}
	
	public void run() {
		final Intent toQuizAnswers3 = new Intent(activity, QuizAnswers3.class);
		toQuizAnswers3.putExtra("SCORE", activity.percent);
		toQuizAnswers3.putExtra("ALL_QUESTIONS", activity.picLog);
		toQuizAnswers3.putExtra("ALL_CORRECTS", activity.wordLog);
		toQuizAnswers3.putExtra("ALL_ANSWERS", activity.answerLog);
			
		activity.startActivity(toQuizAnswers3);
		activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		activity.finish();
	}
	
	final PicQuizE activity;
}
