/*
 * Shows the end-of-game screen. It reads score, words and stars from the launching intent,
 * compares the score with a high score saved in private shared preferences, and saves the new
 * score if it beats the old one. It then builds three label/value lines padded to line up, places
 * them under a header message, and starts a looping bat animation.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

public class BWEnd extends AppCompatActivity {

	/*Variables*/
	private ImageView batImage;
	private AnimationDrawable batAnimation;
	private TextView gameOverText;
	private String scoreText, wordsText, starsText, resultHeader;

	/**
	 * All three game counters stay 0 if the intent carries no extras; highScore falls back to 0
	 * when nothing is stored yet.
	 */
	private int score = 0, stars = 0, words = 0, highScore=0;

	SharedPreferences prefs;
	private String highScoreKey;

	
	@Override
	public void onBackPressed(){
		
	    super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			score = extras.getInt ("GAME_SCORE");	
			words = extras.getInt ("GAME_WORDS");	
			stars = extras.getInt ("GAME_STARS");	

		}

		// The preference key comes from a string resource, so any screen that reads this high
		// score must use the same resource and the same "prefs_string" file.
		highScoreKey = getResources().getString(R.string.sp_keybq);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		highScore = prefs.getInt( highScoreKey,  0); 

		
		// The comparison is strict, so a score equal to the stored high score keeps the "Great
		// Game!" header and writes nothing. commit() writes synchronously before the layout is
		// set.
		if (score>highScore) {
			resultHeader = "Congratulations!\n\nYou got a new HighScore!!!\n\n";
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(highScoreKey, score);
			edit.commit();
			
		} else {
			resultHeader = "Great Game!\n\n";
		}
		//set the layout
		setContentView(R.layout.game_over);

		batImage = (ImageView) findViewById (R.id.iBat);
		gameOverText = (TextView) findViewById (R.id.tGameOver);

		// The padding width shrinks as the digit count grows so the values line up. For example,
		// score 7 pads "SCORE:" to 16 characters (17 in all), and score 250 pads it to 11 (14 in
		// all). A value of six or more characters matches no branch, so scoreText keeps its null
		// default.
		if(String.valueOf(score).length() == 1) {
			scoreText = String.format("%-16s%s", "SCORE:", score);
		}else if(String.valueOf(score).length() == 2){
			scoreText = String.format("%-13s%s", "SCORE:", score);
		}else if(String.valueOf(score).length() == 3){
			scoreText = String.format("%-11s%s", "SCORE:", score);
		}else if(String.valueOf(score).length() == 4){
			scoreText = String.format("%-9s%s", "SCORE:", score);
		}else if(String.valueOf(score).length() == 5){
			scoreText = String.format("%-5s%s", "SCORE:", score);
		}
		
		// Only 1 to 3 characters are handled here. For example, 12 words gives "WORDS:" padded to
		// 12 characters followed by "12".
		if(String.valueOf(words).length() == 1) {
			wordsText = String.format("%-15s%s", "WORDS:", words);
		}else if(String.valueOf(words).length() == 2){
			wordsText = String.format("%-12s%s", "WORDS:", words);
		}else if(String.valueOf(words).length() == 3){
			wordsText = String.format("%-10s%s", "WORDS:", words);
		}
		
		if(String.valueOf(stars).length() == 1) {
			starsText = String.format("%-16s%s", "STARS:", stars);
		}else if(String.valueOf(stars).length() == 2){
			starsText = String.format("%-13s%s", "STARS:", stars);
		}else if(String.valueOf(stars).length() == 3){
			starsText = String.format("%-11s%s", "STARS:", stars);
		}
		
		
		gameOverText.setText(resultHeader  + scoreText + "\n"+ wordsText  + "\n" + starsText);

		// The background must be set from the animation resource first; the cast to
		// AnimationDrawable relies on that drawable type.
		batImage.setBackgroundResource(R.drawable.bat_animation);
		batAnimation = (AnimationDrawable) batImage.getBackground();
		batAnimation.start();

	}


}
