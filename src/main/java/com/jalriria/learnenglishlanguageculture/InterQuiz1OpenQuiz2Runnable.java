/*
 * Runnable that moves from the first quiz to InterQuiz2. It carries the set number, running score
 * and maximum score in the intent.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class InterQuiz1OpenQuiz2Runnable implements Runnable{

	final InterQuiz1 quiz;
		
		InterQuiz1OpenQuiz2Runnable(InterQuiz1 intQuiz){
			quiz = intQuiz;
		}
	@Override
	public void run() {

		Intent intent = new Intent(quiz, InterQuiz2.class);
		intent.putExtra("SET_NO", quiz.setNo);
		intent.putExtra("SCORE", quiz.score);
		intent.putExtra("TOTAL", quiz.maxScore);
		// Finishing before startActivity means leaving InterQuiz2 does not return to this quiz.
		quiz.finish();
		quiz.startActivity(intent);
		quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}
	}
