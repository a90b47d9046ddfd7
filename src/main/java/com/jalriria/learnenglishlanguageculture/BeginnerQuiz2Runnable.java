/*
 * Runnable wrapper that calls showQuestion on its BeginnerQuiz2 activity whenever it runs.
 */
package com.jalriria.learnenglishlanguageculture;

class BeginnerQuiz2Runnable implements Runnable {

	final BeginnerQuiz2 quiz;
	
	BeginnerQuiz2Runnable(BeginnerQuiz2 quiz){
		this.quiz=quiz;
	}
	
	@Override
	public void run() {
		quiz.showQuestion();
	}

}
