package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class PicQuizEResultsLaunch implements Runnable {
	PicQuizEResultsLaunch(final PicQuizE activity) {
		this.activity = activity;
	}
	
	public void run() {
		final Intent toQuizAnswers2 = new Intent(activity, QuizAnswers3.class);
		toQuizAnswers2.putExtra("SCORE", activity.percent);
		// Logs are swapped against the other picture quizzes: pictures go as questions, words as
		// the correct answers.
		toQuizAnswers2.putExtra("ALL_QUESTIONS", activity.picLog);
		toQuizAnswers2.putExtra("ALL_CORRECTS", activity.wordLog);
		toQuizAnswers2.putExtra("ALL_ANSWERS", activity.answerLog);
			
		activity.startActivity(toQuizAnswers2);
		activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		activity.finish();
	}
	
	final PicQuizE activity;
}
