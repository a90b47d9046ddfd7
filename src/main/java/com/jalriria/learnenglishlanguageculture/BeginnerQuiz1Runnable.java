/*
 * Runnable wrapper that makes its BeginnerQuiz1 activity show the next question when run.
 */
package com.jalriria.learnenglishlanguageculture;

class BeginnerQuiz1Runnable implements Runnable {

	final BeginnerQuiz1 quiz;
	
	BeginnerQuiz1Runnable(BeginnerQuiz1 quiz){
		this.quiz=quiz;
	}
	
	@Override
	public void run() {
		quiz.showNextQuestion();
	}

}
