/*
 * Click handler for a listen quiz dialog button that only dismisses the dialog and leaves the quiz
 * activity as it was.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class ListenQuizDismissListener implements View.OnClickListener{
    final ListenQuiz quiz;
    final AlertDialog dialog;
    ListenQuizDismissListener(ListenQuiz quiz, AlertDialog dialog){
        this.quiz = quiz;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
