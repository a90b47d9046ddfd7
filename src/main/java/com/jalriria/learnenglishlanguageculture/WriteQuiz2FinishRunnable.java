/*
 * Hands the finished WriteQuiz2 results to QuizAnswers3. The score and the question,
 * correct-answer and given-answer logs go in as extras. The new screen then starts with a
 * right-slide transition, and the quiz finishes.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class WriteQuiz2FinishRunnable implements Runnable {
	final WriteQuiz2 quiz;
	
	WriteQuiz2FinishRunnable(WriteQuiz2 quiz){
		this.quiz = quiz;
	}
	
	@Override
	public void run() {
		Intent i = new Intent(quiz, QuizAnswers3.class);
		i.putExtra("SCORE",quiz.score);
		i.putExtra("ALL_QUESTIONS",quiz.picLog);
		i.putExtra("ALL_CORRECTS",quiz.answerLog);
		i.putExtra("ALL_ANSWERS",quiz.resultLog);
		quiz.startActivity(i);
		quiz.overridePendingTransition(R.anim.slidein_right,
				R.anim.slideout_left);
		quiz.finish();				
	}
}
