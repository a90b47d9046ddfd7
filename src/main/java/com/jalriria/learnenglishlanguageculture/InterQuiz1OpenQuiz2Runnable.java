package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;

class InterQuiz1OpenQuiz2Runnable implements Runnable{

	final InterQuiz1 quiz;
		
		InterQuiz1OpenQuiz2Runnable(InterQuiz1 intQuiz){
			quiz = intQuiz;
		}
	@Override
	public void run() {

		// Carries setNo, score and maxScore into the second quiz.
		Intent int6 = new Intent(quiz, InterQuiz2.class);
		int6.putExtra("SET_NO", quiz.setNo);
		int6.putExtra("SCORE", quiz.score);
		int6.putExtra("TOTAL", quiz.maxScore);
		// This quiz finishes before the next one starts, so Back does not return to it.
		quiz.finish();
		quiz.startActivity(int6);
		quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}
	}
