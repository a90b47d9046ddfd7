/*
 * Click handler that closes its dialog, finishes the InterDemo activity and plays a slide-back
 * transition.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class InterDemoOkListener implements View.OnClickListener{

		final AlertDialog dialog;
		final InterDemo demo;
		
		InterDemoOkListener(InterDemo intDemo, AlertDialog alertDlg){
			demo = intDemo;
			dialog = alertDlg;
		}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		demo.finish();
		// Called right after finish so the slide-left pair replaces the default exit animation.
		demo.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	};
