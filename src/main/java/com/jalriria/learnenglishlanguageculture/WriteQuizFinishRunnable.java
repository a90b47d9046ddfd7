/*
 * Opens QuizAnswers with the WriteQuiz results: percent goes in as SCORE, plus the prompt, answer
 * and typed logs under the same keys that QuizAnswers3 receives. The quiz then finishes after a
 * right-slide transition.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class WriteQuizFinishRunnable implements Runnable {
	final WriteQuiz quiz;

	WriteQuizFinishRunnable(WriteQuiz quiz) {
		this.quiz = quiz;
	}

	@Override
	public void run() {
		Intent i = new Intent(quiz, QuizAnswers.class);
		i.putExtra("SCORE",quiz.percent);
		i.putExtra("ALL_QUESTIONS",quiz.promptLog);
		i.putExtra("ALL_CORRECTS",quiz.answerLog);
		i.putExtra("ALL_ANSWERS",quiz.typedLog);
		quiz.startActivity(i);
		quiz.overridePendingTransition(R.anim.slidein_right,
				R.anim.slideout_left);
		quiz.finish();				
	}
}
