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
        // Sends percent under SCORE and the English answers under ALL_CORRECTS.
        i.putExtra("SCORE", quiz.percent);
        i.putExtra("ALL_QUESTIONS", quiz.allQuestions);
        i.putExtra("ALL_CORRECTS", quiz.allEnglishAnswers);
        i.putExtra("ALL_ANSWERS", quiz.answerLog);
        // finish comes before startActivity here; the answers screen still opens, and the quiz
        // leaves the back stack.
        quiz.finish();
        quiz.startActivity(i);
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
