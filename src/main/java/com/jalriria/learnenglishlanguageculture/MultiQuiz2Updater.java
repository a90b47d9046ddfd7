/*
 * Runnable whose only job is to call showQuestion on the MultiQuiz2 it holds.
 */
package com.jalriria.learnenglishlanguageculture;

class MultiQuiz2Updater implements Runnable{
    final MultiQuiz2 quiz;
    MultiQuiz2Updater(MultiQuiz2 quiz){
        this.quiz = quiz;
    }
    @Override
    public void run() {
        quiz.showQuestion();
    }
}
