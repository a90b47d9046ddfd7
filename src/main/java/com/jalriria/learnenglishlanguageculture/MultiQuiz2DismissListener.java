/*
 * Click handler for a MultiQuiz2 dialog button that only dismisses the dialog and leaves the quiz
 * activity as it was.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class MultiQuiz2DismissListener implements View.OnClickListener{
    final MultiQuiz2 quiz;
    final AlertDialog dialog;
    MultiQuiz2DismissListener(MultiQuiz2 quiz, AlertDialog dialog){
        this.quiz = quiz;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
