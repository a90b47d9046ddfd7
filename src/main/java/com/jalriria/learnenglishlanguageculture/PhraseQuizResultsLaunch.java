/*
 * Runnable that opens QuizAnswers with the quiz's percent and its three logs as extras, plays the
 * forward slide, then finishes the quiz activity.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class PhraseQuizResultsLaunch implements Runnable {
	PhraseQuizResultsLaunch(final PhraseQuiz quiz) {
		this.quiz = quiz;
	}

	@Override
	public void run() {
		final Intent toQuizAnswers = new Intent(quiz, QuizAnswers.class);
		// The extra keys SCORE, ALL_QUESTIONS, ALL_CORRECTS and ALL_ANSWERS must match those the
		// answers screen reads.
		toQuizAnswers.putExtra("SCORE", quiz.percent);
		toQuizAnswers.putExtra("ALL_QUESTIONS", quiz.phraseHistory);
		toQuizAnswers.putExtra("ALL_CORRECTS", quiz.phraseLog);
		toQuizAnswers.putExtra("ALL_ANSWERS", quiz.answerLog);
			
		quiz.startActivity(toQuizAnswers);
		quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		quiz.finish();
	}

	final PhraseQuiz quiz;
}
