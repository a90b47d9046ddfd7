/*
 * Button handler that dismisses its dialog and leaves the BeginnerDemo activity running, unlike
 * the close listener, which also finishes it.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BeginnerDemoDismissListener implements View.OnClickListener {

	final BeginnerDemo demo;
	final AlertDialog dialog;
	
	BeginnerDemoDismissListener(BeginnerDemo demo, AlertDialog dialog){
		this.demo=demo;
		this.dialog=dialog;
		
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
