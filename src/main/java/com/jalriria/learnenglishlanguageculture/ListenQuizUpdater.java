package com.jalriria.learnenglishlanguageculture;

/**
 * Runnable that asks the listen quiz to show its next question when run.
 */
class ListenQuizUpdater implements Runnable{
    final ListenQuiz quiz;
    ListenQuizUpdater(ListenQuiz quiz){
        this.quiz = quiz;
    }
    @Override
    public void run() {
        quiz.loadQuestion();
    }
}
