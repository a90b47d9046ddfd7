/*
 * Moves from BeginnerQuiz1 to BeginnerQuiz2 and hands over the set number, score and point total
 * as intent extras.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class BeginnerQuiz1NextRunnable implements Runnable {

	final BeginnerQuiz1 quiz;
	
	BeginnerQuiz1NextRunnable(BeginnerQuiz1 quiz){
		this.quiz=quiz;
	}
	
	@Override
	public void run() {
		Intent intentB = new Intent(quiz, BeginnerQuiz2.class);
		intentB.putExtra("SET_NO", quiz.setNo);
		intentB.putExtra("SCORE", quiz.score);
		intentB.putExtra("TOTAL", quiz.totalPoints);
		// Finishing before starting the next activity takes the first quiz off the back stack.
		quiz.finish();
		quiz.startActivity(intentB);
		quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}

}
