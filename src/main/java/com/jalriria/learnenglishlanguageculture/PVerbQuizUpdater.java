package com.jalriria.learnenglishlanguageculture;

/**
 * Runnable that asks the phrasal verb quiz to refresh its score when run.
 */
class PVerbQuizUpdater implements Runnable{
    final PVerbQuiz quiz;
    PVerbQuizUpdater(PVerbQuiz quiz){
        this.quiz = quiz;
    }
    @Override
    public void run() {
        quiz.updateScore();
    }
}
