/*
 * Click handler that only dismisses the dialog it was given. The InterQuiz2 activity stays open
 * after the click.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class InterQuiz2DismissListener implements View.OnClickListener{
	
		final AlertDialog dialog;
		final InterQuiz2 quiz;
		
		InterQuiz2DismissListener(InterQuiz2 intQuiz2, AlertDialog aDialog){
			quiz = intQuiz2;
			dialog = aDialog;
		}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		}
	}
