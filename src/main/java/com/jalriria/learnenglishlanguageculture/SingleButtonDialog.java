/*
 * Shows a title-less dialog whose text area displays a drawable passed in as a resource id;
 * tapping its one image button dismisses it.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public class SingleButtonDialog extends Dialog implements OnClickListener {

	private int bg;
	private ImageButton closeButton;
	private TextView textArea;

	public SingleButtonDialog(Context context, int bg) {
		super(context);
		this.bg = bg;
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.d_1button);
		textArea = (TextView) findViewById(R.id.tdialog);
		closeButton = (ImageButton) findViewById(R.id.bdialog);
		// The drawable id given to the constructor becomes the whole visible message.
		textArea.setBackgroundResource(bg);
		closeButton.setOnClickListener(this);
	}

}
