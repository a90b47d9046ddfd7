package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class MultiQuiz2FinishRunnable implements Runnable{
    final MultiQuiz2 quiz;
    MultiQuiz2FinishRunnable(MultiQuiz2 quiz){
        this.quiz = quiz;
    }
    @Override
    public void run() {
        Intent i = new Intent(quiz, QuizAnswers.class);
        // Sends perc under SCORE; loadWords logs the questions in trackQuestions and their
        // answers in correctAnswers.
        i.putExtra("SCORE", quiz.perc);
        i.putExtra("ALL_QUESTIONS", quiz.trackQuestions);
        i.putExtra("ALL_CORRECTS", quiz.correctAnswers);
        i.putExtra("ALL_ANSWERS", quiz.myAnswers);
        // finish comes before startActivity here; the answers screen still opens, and the quiz
        // leaves the back stack.
        quiz.finish();
        quiz.startActivity(i);
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
