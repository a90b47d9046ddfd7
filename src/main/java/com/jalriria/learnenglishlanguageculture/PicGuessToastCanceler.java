/*
 * Runnable that cancels the Toast it was given when run, hiding that toast if it is still showing.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.Toast;

class PicGuessToastCanceler implements Runnable {
	PicGuessToastCanceler(final PicGuess guess, final Toast toast) {
		this.guess = guess;
		this.toast = toast;
	}

	public void run() {
		toast.cancel();
	}
	
	final PicGuess guess;
	final Toast toast;
}
