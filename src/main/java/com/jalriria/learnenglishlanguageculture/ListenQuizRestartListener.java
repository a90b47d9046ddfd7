/*
 * Click handler for a listen quiz dialog button that dismisses the dialog, calls the quiz's
 * leaveQuiz, then sets a slide-in-from-left animation for the pending transition.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class ListenQuizRestartListener implements View.OnClickListener{
    final ListenQuiz quiz;
    final AlertDialog dialog;
    ListenQuizRestartListener(ListenQuiz quiz, AlertDialog dialog){
        this.quiz = quiz;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        quiz.leaveQuiz();
        quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
