/*
 * Runnable that shows the next question of the PicQuizD activity when run.
 */
package com.jalriria.learnenglishlanguageculture;

class PicQuizDNextRound implements Runnable {
	PicQuizDNextRound(final PicQuizD activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.showNextQuestion();
	}

	final PicQuizD activity;
}
