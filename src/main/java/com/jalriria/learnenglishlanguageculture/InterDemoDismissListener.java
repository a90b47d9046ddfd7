/*
 * Click handler that only closes the AlertDialog it was given. The InterDemo activity keeps
 * running after the click.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class InterDemoDismissListener implements View.OnClickListener {
		final AlertDialog dialog;
		final InterDemo demo;
		
		InterDemoDismissListener(InterDemo intDemo, AlertDialog alertDlg){
			demo = intDemo;
			dialog = alertDlg;
		}
	@Override
	public void onClick(View v) {
		dialog.dismiss();		
	}
	};
