/*
 * Click handler that only dismisses the dialog it was given. The InterQuiz1 activity stays open
 * after the click.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class InterQuiz1DismissListener implements View.OnClickListener{
		
		final AlertDialog dialog;
		final InterQuiz1 quiz;
		
		InterQuiz1DismissListener(InterQuiz1 intQuiz, AlertDialog alertDlg){
			quiz = intQuiz;
			dialog = alertDlg;
		}
	@Override
	public void onClick(View v) {
		dialog.dismiss();		
	}
	}
