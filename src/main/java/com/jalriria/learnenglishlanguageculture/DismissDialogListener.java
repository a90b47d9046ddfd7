/*
 * Click listener that closes the alert dialog handed to its constructor whenever the view it is
 * attached to is tapped.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final PicQuizE picQuiz;
    final AlertDialog dialog;

    DismissDialogListener(PicQuizE picQuiz, AlertDialog dialog) {
        this.picQuiz = picQuiz;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
