/*
 * Click handler for a PVerbQuiz dialog button that dismisses the dialog, finishes the quiz
 * activity and sets a slide-in-from-left animation for that exit.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class PVerbQuizRestartListener implements View.OnClickListener{
    final PVerbQuiz quiz;
    final AlertDialog dialog;
    PVerbQuizRestartListener(PVerbQuiz quiz, AlertDialog dialog){
        this.quiz = quiz;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        quiz.finish();
        quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
