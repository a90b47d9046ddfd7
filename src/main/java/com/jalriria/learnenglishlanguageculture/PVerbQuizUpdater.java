package com.jalriria.learnenglishlanguageculture;

/**
 * Runnable that asks the phrasal verb quiz to show its next question, with the score, when run.
 */
class PVerbQuizUpdater implements Runnable{
    final PVerbQuiz quiz;
    PVerbQuizUpdater(PVerbQuiz quiz){
        this.quiz = quiz;
    }
    @Override
    public void run() {
        quiz.showQuestion();
    }
}
