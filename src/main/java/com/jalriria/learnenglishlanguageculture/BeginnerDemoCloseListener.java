/*
 * Button handler that closes a dialog and its BeginnerDemo activity together, then plays a
 * slide-to-the-right exit.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BeginnerDemoCloseListener implements View.OnClickListener {

	final BeginnerDemo demo;
	final AlertDialog dialog;
	
	BeginnerDemoCloseListener(BeginnerDemo demo, AlertDialog dialog){
		this.demo=demo;
		this.dialog=dialog;
		
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		demo.finish();
		// This follows finish so that the slide animation applies to this exit.
		demo.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

}
