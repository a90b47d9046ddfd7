/*
 * Runnable whose only job is to call showQuestion on the MultiQuiz it holds.
 */
package com.jalriria.learnenglishlanguageculture;

class MultiQuizUpdater implements Runnable{
    final MultiQuiz quiz;
    MultiQuizUpdater(MultiQuiz quiz){
        this.quiz = quiz;
    }
    @Override
    public void run() {
        quiz.showQuestion();
    }
}
