/*
 * Result-dialog menu handler that dismisses the dialog and then runs the quiz activity's back
 * behaviour through the owning runnable's quiz reference.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class ResultMenuListener implements View.OnClickListener{
	final BeginnerQuiz2ResultRunnable owner;
	final AlertDialog dialog;
	
	ResultMenuListener(BeginnerQuiz2ResultRunnable owner,AlertDialog dialog){
		this.owner=owner;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.quiz.onBackPressed();
	}
	

}
