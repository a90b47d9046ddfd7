/*
 * Runnable that shows the second quiz's result in a dialog inflated from d_bquiz. It picks a
 * smiling or sad bunny from the percentage and prints the percentage. It takes the cup's
 * background from the quiz's stars resource and wires the menu button to close the dialog and the
 * quiz.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class InterQuiz2ResultDialogRunnable implements Runnable{

	final InterQuiz2 quiz;
		
		InterQuiz2ResultDialogRunnable(InterQuiz2 intQuiz){
			quiz = intQuiz;
		}

	@Override
	public void run() {
		LayoutInflater inflater = quiz.getLayoutInflater();
		
		View quizResult = inflater.inflate(
			    R.layout.d_bquiz, null);
		
		ImageView bunny = (ImageView)quizResult.findViewById(
				R.id.tBunny);
		TextView cup = (TextView)quizResult.findViewById(
				R.id.tCup);
		TextView tvScore = (TextView)quizResult.findViewById(
				R.id.tScore);
		ImageButton bMenu = (ImageButton)quizResult.findViewById(
				R.id.bMenu);
		
		// A percent of 50 or more shows the smiling image. 49 or less shows the sad one.
		if(quiz.percent > 49){
			bunny.setImageResource(R.drawable.i_bunnysml);
		}else{
			bunny.setImageResource(R.drawable.i_bunnysad);
		}
		tvScore.setText(quiz.percent + "%");
		cup.setBackgroundResource(quiz.stars);
		
		AlertDialog dialog = new AlertDialog.Builder(quiz)
		    .setView(quizResult)
		    .show();
		// The listener is attached after show so it can hold the dialog that show returned.
		bMenu.setOnClickListener(new InterQuiz2ResultMenuListener(this, dialog));
	}
}
