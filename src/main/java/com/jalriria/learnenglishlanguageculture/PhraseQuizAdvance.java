/*
 * Runnable that moves a PhraseQuiz on: at currentIndex 9 it loads another question, but at 10 or
 * more it disables every button and saves the score.
 */
package com.jalriria.learnenglishlanguageculture;

class PhraseQuizAdvance implements Runnable {
	PhraseQuizAdvance(final PhraseQuiz quiz) {
		this.quiz = quiz;
	}

	@Override
	public void run() {
		if (quiz.currentIndex < 10) {
			quiz.loadQuestion();
		} else {
			quiz.okButton.setEnabled(false);
			quiz.cancelButton.setEnabled(false);
			for (int i = 0; i < quiz.wordButtons.length; i++) {
				quiz.wordButtons[i].setEnabled(false);
			}
			quiz.saveScore();
		}
	}

	final PhraseQuiz quiz;
}
