/*
 * Click handler for a MultiQuiz dialog button that only dismisses the dialog and leaves the quiz
 * activity as it was.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class MultiQuizDismissListener implements View.OnClickListener{
    final MultiQuiz quiz;
    final AlertDialog dialog;
    MultiQuizDismissListener(MultiQuiz quiz, AlertDialog dialog){
        this.quiz = quiz;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
