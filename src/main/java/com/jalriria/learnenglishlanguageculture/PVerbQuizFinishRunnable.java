/*
 * Runnable that ends a PVerbQuiz by opening QuizAnswers with its perc score, its tracked
 * questions, the correct answers and the given answers, then finishing the quiz activity.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class PVerbQuizFinishRunnable implements Runnable{
    final PVerbQuiz quiz;
    PVerbQuizFinishRunnable(PVerbQuiz quiz){
        this.quiz = quiz;
    }

    @Override
    public void run() {
        Intent i = new Intent(quiz, QuizAnswers.class);
        i.putExtra("SCORE", quiz.perc);
        i.putExtra("ALL_QUESTIONS", quiz.trackQuestions);
        i.putExtra("ALL_CORRECTS", quiz.correctAnswers);
        i.putExtra("ALL_ANSWERS", quiz.myAnswers);
        quiz.startActivity(i);
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quiz.finish();
    }
}
