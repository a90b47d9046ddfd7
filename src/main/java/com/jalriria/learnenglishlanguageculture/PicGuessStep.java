package com.jalriria.learnenglishlanguageculture;

class PicGuessStep implements Runnable {
	PicGuessStep(final PicGuess guess) {
		this.guess = guess;
	}

	public void run() {
		// Every third word completes a level, e.g. wordIndex 9 gives level 3; past level 130 the
		// game ends.
		if (guess.wordIndex % 3 == 0) {
			guess.level = guess.wordIndex / 3;
			if (guess.level > 130) {
				guess.hintButton.setEnabled(false);
				guess.showButton.setEnabled(false);
				for (int x = 0; x < guess.letterButtons.length; x++) {
					guess.letterButtons[x].setEnabled(false);
				}
				guess.endGame();
			} else {
				guess.score = guess.score + 2;
				guess.startLevel();
				guess.showLevelComplete();
			}
		} else {
			guess.continueGame();
		}
	}

	final PicGuess guess;
}
