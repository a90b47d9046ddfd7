package com.jalriria.learnenglishlanguageculture;

/**
 * Runnable that only calls showQuestion on the InterQuiz2 it wraps.
 */
class InterQuiz2StartRunnable implements Runnable {

	final InterQuiz2 quiz;
	
	InterQuiz2StartRunnable(InterQuiz2 intQuiz){
		quiz = intQuiz;
	}
@Override
public void run() {
	quiz.showQuestion();
}
}
