/*
 * Runnable that ends a listen quiz by opening QuizAnswers with its percent score and its logs of
 * question texts, correct keys and given answers, then finishing the quiz activity.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class ListenQuizFinishRunnable implements Runnable{
    final ListenQuiz quiz;
    ListenQuizFinishRunnable(ListenQuiz quiz){
        this.quiz = quiz;
    }
    @Override
    public void run() {
        Intent i = new Intent(quiz, QuizAnswers.class);
        i.putExtra("SCORE", quiz.percent);
        i.putExtra("ALL_QUESTIONS", quiz.questionsText);
        i.putExtra("ALL_CORRECTS", quiz.keysLog);
        i.putExtra("ALL_ANSWERS", quiz.answersLog);
        quiz.startActivity(i);
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quiz.finish();
    }
}
