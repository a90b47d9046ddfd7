/*
 * Runnable that moves the PicQuizA activity on to its next question when run.
 */
package com.jalriria.learnenglishlanguageculture;

class PicQuizANextRound implements Runnable {
	PicQuizANextRound(final PicQuizA activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.nextQuestion();
	}

	final PicQuizA activity;
}
