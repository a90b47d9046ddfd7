/*
 * Click handler for a quiz dialog's confirm button that ends the InterQuiz1 activity.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class InterQuiz1OkListener implements View.OnClickListener{

	final AlertDialog dialog;
	final InterQuiz1 quiz;
	
	InterQuiz1OkListener(InterQuiz1 intQuiz, AlertDialog alertDlg){
		quiz = intQuiz;
		dialog = alertDlg;
	}
@Override
public void onClick(View v) {
	// Dismisses the dialog, leaves the quiz, then slides back.
	dialog.dismiss();
	quiz.finish();
	// Placed right after finish so the slide-in-left, slide-out-right pair replaces the default
	// exit animation.
	quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
}
}
