/*
 * Click handler that closes the AlertDialog passed to its constructor and does nothing else when
 * clicked.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class BatWords1DismissListener implements View.OnClickListener{
	
		final AlertDialog dialog;
		final BatWords1 words;
		
		/**
		 * Keeps the BatWords1 screen alongside the dialog, though onClick only touches the dialog.
		 */
		BatWords1DismissListener(BatWords1 batWords, AlertDialog aDialog){
			words = batWords;
			dialog = aDialog;
		}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		}
	}
