/*
 * Shows the BeginnerQuiz2 result dialog, built from the quiz's percent and stars fields, with a
 * menu button handled by ResultMenuListener.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class BeginnerQuiz2ResultRunnable implements Runnable {

	final BeginnerQuiz2 quiz;
	
	BeginnerQuiz2ResultRunnable(BeginnerQuiz2 quiz){
		this.quiz=quiz;
	}
	
	@Override
	public void run() {
		// construct dialog
		View view = quiz.getLayoutInflater().inflate(R.layout.d_bquiz, null);
		ImageView iBunny = (ImageView) view.findViewById(R.id.tBunny);
		final TextView tCup = (TextView) view.findViewById(R.id.tCup);
		final TextView tScore = (TextView) view.findViewById(R.id.tScore);
		final ImageButton bMenu = (ImageButton) view.findViewById(R.id.bMenu);

		// display achievement
		if (quiz.percent > 49) {
			iBunny.setImageResource(R.drawable.i_bunnysml);
		} else {
			iBunny.setImageResource(R.drawable.i_bunnysad);
		}
		tScore.setText(quiz.percent+"%");
		// stars is used directly as a drawable resource id.
		tCup.setBackgroundResource(quiz.stars);

		final AlertDialog dialog = new AlertDialog.Builder(quiz).setView(view).show();
		// The listener is attached after show so that it receives the created dialog.
		bMenu.setOnClickListener(new ResultMenuListener(this,dialog));	
	}
}
