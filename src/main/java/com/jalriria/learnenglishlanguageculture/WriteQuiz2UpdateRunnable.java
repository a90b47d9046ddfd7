/*
 * Advances WriteQuiz2 when run: it shows the question, resets the letters, then refreshes the
 * score text, in that order.
 */
package com.jalriria.learnenglishlanguageculture;

class WriteQuiz2UpdateRunnable implements Runnable {
	final WriteQuiz2 quiz;
	
	WriteQuiz2UpdateRunnable(WriteQuiz2 quiz){
		this.quiz = quiz;
	}
	
	@Override
	public void run() {
		quiz.showQuestion();
		quiz.resetLetters();
		quiz.updateScoreText();
	}
}
