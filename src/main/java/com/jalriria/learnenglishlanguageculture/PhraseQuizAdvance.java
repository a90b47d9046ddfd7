package com.jalriria.learnenglishlanguageculture;

class PhraseQuizAdvance implements Runnable {
	PhraseQuizAdvance(final PhraseQuiz quiz) {
		this.quiz = quiz;
	}

	@Override
	public void run() {
		// Below ten questions it moves on; at ten it locks every button and shows the results.
		if (quiz.questionNumber < 10) {
			quiz.nextQuestion();
		} else {
			quiz.nextButton.setEnabled(false);
			quiz.finishButton.setEnabled(false);
			for (int i = 0; i < quiz.answers.length; i++) {
				quiz.answerButtons[i].setEnabled(false);
			}
			quiz.showResults();
		}
	}

	final PhraseQuiz quiz;
}
