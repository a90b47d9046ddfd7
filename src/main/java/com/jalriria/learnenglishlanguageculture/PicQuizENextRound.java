/*
 * Runnable that shows the next question of the PicQuizE activity when run.
 */
package com.jalriria.learnenglishlanguageculture;

class PicQuizENextRound implements Runnable {
	PicQuizENextRound(final PicQuizE activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.showNextQuestion();
	}

	final PicQuizE activity;
}
