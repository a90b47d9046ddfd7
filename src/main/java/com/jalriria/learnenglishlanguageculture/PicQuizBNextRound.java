/*
 * Runnable that moves the PicQuizB activity on to its next question when run.
 */
package com.jalriria.learnenglishlanguageculture;

class PicQuizBNextRound implements Runnable {
	PicQuizBNextRound(final PicQuizB activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.nextQuestion();
	}

	final PicQuizB activity;
}
