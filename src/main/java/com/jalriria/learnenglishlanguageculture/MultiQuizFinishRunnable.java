/*
 * Runnable that ends a MultiQuiz by opening QuizAnswers with its percent score, all its questions,
 * the correct English answers and the answer log, then finishing the quiz activity.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class MultiQuizFinishRunnable implements Runnable{
    final MultiQuiz quiz;
    MultiQuizFinishRunnable(MultiQuiz quiz){
        this.quiz = quiz;
    }
    @Override
    public void run() {
        Intent i = new Intent(quiz, QuizAnswers.class);
        i.putExtra("SCORE", quiz.percent);
        i.putExtra("ALL_QUESTIONS", quiz.allQuestions);
        i.putExtra("ALL_CORRECTS", quiz.allEnglishAnswers);
        i.putExtra("ALL_ANSWERS", quiz.answerLog);
        quiz.startActivity(i);
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quiz.finish();
    }
}
