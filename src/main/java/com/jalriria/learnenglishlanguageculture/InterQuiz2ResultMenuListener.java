/*
 * Menu button handler for the result dialog. It closes the dialog, finishes the InterQuiz2
 * activity reached through the runnable that built the dialog, then plays the slide-back
 * animation.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class InterQuiz2ResultMenuListener implements View.OnClickListener{
		
		final AlertDialog dialog;
		final InterQuiz2ResultDialogRunnable parent;
		
		InterQuiz2ResultMenuListener(InterQuiz2ResultDialogRunnable interQuiz2ResultDialogRunnable, AlertDialog alertDlg){
			parent = interQuiz2ResultDialogRunnable;
			dialog = alertDlg;
		}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.quiz.finish();
		parent.quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	}
