/*
 * Runnable that opens QuizAnswers2 with the quiz's percent and its word, picture and answer logs
 * as SCORE, ALL_QUESTIONS, ALL_CORRECTS and ALL_ANSWERS, then plays the forward slide and finishes
 * the quiz.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class PicQuizDResultsLaunch implements Runnable {
	PicQuizDResultsLaunch(final PicQuizD activity) {
		this.activity = activity;
	}
	
	public void run() {
		final Intent toQuizAnswers2 = new Intent(activity, QuizAnswers2.class);
		toQuizAnswers2.putExtra("SCORE", activity.percent);
		toQuizAnswers2.putExtra("ALL_QUESTIONS", activity.wordLog);
		toQuizAnswers2.putExtra("ALL_CORRECTS", activity.picLog);
		toQuizAnswers2.putExtra("ALL_ANSWERS", activity.answerLog);
			
		activity.startActivity(toQuizAnswers2);
		activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		activity.finish();
	}
	
	final PicQuizD activity;
}
