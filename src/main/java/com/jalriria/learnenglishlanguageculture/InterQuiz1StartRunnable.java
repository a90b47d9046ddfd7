package com.jalriria.learnenglishlanguageculture;

/**
 * Runnable whose only job is to call showQuestion on the InterQuiz1 it holds.
 */
class InterQuiz1StartRunnable implements Runnable{

			final InterQuiz1 quiz;
			
			InterQuiz1StartRunnable(InterQuiz1 intQuiz){
				quiz = intQuiz;
			}
		@Override
		public void run() {
			quiz.showQuestion();
		}
		
	}
