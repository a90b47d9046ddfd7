/*
 * Runnable that moves WriteQuiz on by calling showNextQuestion each time it runs.
 */
package com.jalriria.learnenglishlanguageculture;

class WriteQuizUpdateRunnable implements Runnable {
	final WriteQuiz quiz;

	WriteQuizUpdateRunnable(WriteQuiz quiz) {
		this.quiz = quiz;
	}

	@Override
	public void run() {
		quiz.showNextQuestion();
	}
}
