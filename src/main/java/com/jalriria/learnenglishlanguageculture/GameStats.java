/*
 * Totals every stored quiz score and shows how many results reached each prize level, in a column
 * of tiles that all share one width. onCreate reads eleven comma-separated score strings and an
 * integer game score from shared preferences. It passes each string to addScores, which updates
 * the shared prize counters and running total, then adds the game score and saves the total. Only
 * after that does it build the views that display those fields. The counters are instance fields
 * starting at zero, so each new activity instance counts the stored scores once.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameStats extends AppCompatActivity {

	private int screenWidth, tileWidth, gameScore;
	private int bonusQuizScore, perfectGameScore;
	private RelativeLayout bananasLayout, silverCupsLayout, goldCupsLayout, pinkGemsLayout, rubiesLayout, emeraldsLayout, sapphiresLayout, gamesLayout; 
	private String lessonQuizScores, quizMode1Scores, quizMode2Scores, pairQuizAScores, pairQuizBScores, pairQuizDScores, pairQuizEScores;
	private String wordQuizScores, wordQuiz2Scores, phraseQuizScores, pictureQuizScores;
	private TextView gamesTotal;
	private String bonusQuizKey, lessonQuizKey, quizMode1Key, quizMode2Key, pairQuizAKey, pairQuizBKey, pairQuizDKey;
	private String pairQuizEKey, gameScoreKey, perfectGameScoreKey, wordQuizKey, wordQuiz2Key, timeSpentKey;
	private String phraseQuizKey, pictureQuizKey;
	private TextView bananasTotal, silverCupsTotal, goldCupsTotal, pinkGemsTotal, rubiesTotal, emeraldsTotal, sapphiresTotal;
	SharedPreferences prefs;
	private ImageView bananaIcon, silverCupIcon, goldCupIcon, pinkGemIcon, rubyIcon, emeraldIcon, sapphireIcon, gamesIcon;

	/**
	 * Counters and total are filled only by addScores during onCreate; calling it again on the
	 * same string would count those scores twice.
	 */
	private int bananaCount = 0, silverCupCount = 0, goldCupCount = 0, pinkGemCount = 0, rubyCount = 0, emeraldCount = 0;
	private int sapphireCount = 0, maxBarWidth = 384, spareCount = 0, totalScore = 0; 

	// Adds each comma-separated score to the total and counts it by prize level
	private void addScores(String set) {
		// A key that was never saved yields the default "0", which splits into one item worth 0
		// that adds nothing and earns no prize.
		String [] setItems = set.split(",");
		int score;
		for (int i = 0; i < setItems.length; i++) {
			// Each item must be a plain integer; any other text throws NumberFormatException and
			// onCreate stops before the views are built.
			score = Integer.parseInt(setItems[i]); 
			totalScore += score;
			// The first matching branch wins. For example, 100 counts as a sapphire, 95 as a ruby,
			// 85 as an emerald, 72 as a pink gem, 65 as a gold cup, 50 as a silver cup and 30 as a
			// banana. A 0 adds to no counter but is still summed.
			if (score == 100) {
				sapphireCount++;
			} else if (score > 89) {
				rubyCount++;
			} else if (score > 79) {
				emeraldCount++;
			} else if (score > 69) {
				pinkGemCount++;
			} else if (score > 59) {
				goldCupCount++;
			} else if (score > 49) {
				silverCupCount++;
			} else if (score > 0) {
				bananaCount++;
			}
		}
	}

	private void setupViews() {
		// Tile width is six tenths of the screen width
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Integer arithmetic: a 1080-pixel-wide screen gives 648-pixel tiles.
		tileWidth = (screenWidth*6)/10;

		setContentView(R.layout.stats);
		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bananasLayout = (RelativeLayout) findViewById(R.id.tBananas); 
		silverCupsLayout = (RelativeLayout) findViewById(R.id.tSilverCups); 
		goldCupsLayout = (RelativeLayout) findViewById(R.id.tGoldCups); 
		pinkGemsLayout = (RelativeLayout) findViewById(R.id.tPinkGems); 
		emeraldsLayout = (RelativeLayout) findViewById(R.id.tEmeralds); 
		rubiesLayout = (RelativeLayout) findViewById(R.id.tRubies); 
		sapphiresLayout = (RelativeLayout) findViewById(R.id.tSapphires); 
		gamesLayout = (RelativeLayout) findViewById(R.id.tGames); 

		// Every tile reuses the ids tTotal and iPrize, so each lookup is scoped to its own tile
		// layout rather than the activity.
		bananasTotal = (TextView) bananasLayout.findViewById(R.id.tTotal);
		bananaIcon = (ImageView) bananasLayout.findViewById(R.id.iPrize); 

		silverCupsTotal = (TextView) silverCupsLayout.findViewById(R.id.tTotal);
		silverCupIcon = (ImageView) silverCupsLayout.findViewById(R.id.iPrize); 

		goldCupsTotal = (TextView) goldCupsLayout.findViewById(R.id.tTotal);
		goldCupIcon = (ImageView) goldCupsLayout.findViewById(R.id.iPrize); 

		pinkGemsTotal = (TextView) pinkGemsLayout.findViewById(R.id.tTotal);
		pinkGemIcon = (ImageView) pinkGemsLayout.findViewById(R.id.iPrize); 

		emeraldsTotal = (TextView) emeraldsLayout.findViewById(R.id.tTotal);
		emeraldIcon = (ImageView) emeraldsLayout.findViewById(R.id.iPrize); 

		rubiesTotal = (TextView) rubiesLayout.findViewById(R.id.tTotal);
		rubyIcon = (ImageView) rubiesLayout.findViewById(R.id.iPrize); 

		sapphiresTotal = (TextView) sapphiresLayout.findViewById(R.id.tTotal);
		sapphireIcon = (ImageView) sapphiresLayout.findViewById(R.id.iPrize); 

		gamesTotal = (TextView) gamesLayout.findViewById(R.id.tTotal);
		gamesIcon = (ImageView) gamesLayout.findViewById(R.id.iPrize); 

		// Set tile widths
		bananasLayout.getLayoutParams().width = tileWidth;
		// The layout params are changed before the first layout pass, so the new width applies
		// without an explicit requestLayout.
		silverCupsLayout.getLayoutParams().width = tileWidth;
		goldCupsLayout.getLayoutParams().width = tileWidth;
		pinkGemsLayout.getLayoutParams().width = tileWidth;
		rubiesLayout.getLayoutParams().width = tileWidth;
		emeraldsLayout.getLayoutParams().width = tileWidth;
		sapphiresLayout.getLayoutParams().width = tileWidth;
		gamesLayout.getLayoutParams().width = tileWidth;

		// Set counts
		bananasTotal.setText(String.valueOf(bananaCount));
		silverCupsTotal.setText(String.valueOf(silverCupCount));
		goldCupsTotal.setText(String.valueOf(goldCupCount));
		pinkGemsTotal.setText(String.valueOf(pinkGemCount));
		emeraldsTotal.setText(String.valueOf(emeraldCount));
		rubiesTotal.setText(String.valueOf(rubyCount));
		sapphiresTotal.setText(String.valueOf(sapphireCount));   
		// Unlike the other tiles, this one shows the summed score rather than a count of prizes.
		gamesTotal.setText(String.valueOf(totalScore));

		// Set icon images
		bananaIcon.setBackgroundResource(R.drawable.is_banana);
		silverCupIcon.setBackgroundResource(R.drawable.is_silvercup);
		goldCupIcon.setBackgroundResource(R.drawable.is_goldcup);
		pinkGemIcon.setBackgroundResource(R.drawable.is_pinkgem);
		emeraldIcon.setBackgroundResource(R.drawable.is_greengem);
		rubyIcon.setBackgroundResource(R.drawable.is_redgem);
		sapphireIcon.setBackgroundResource(R.drawable.is_bluegem);	
		gamesIcon.setBackgroundResource(R.drawable.is_games);
	}

	@Override
	public void onBackPressed() {     
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get preference keys
		bonusQuizKey = getResources().getString(R.string.sp_keybq);
		lessonQuizKey = getResources().getString(R.string.sp_keylq);
		quizMode1Key = getResources().getString(R.string.sp_keymq1);
		quizMode2Key = getResources().getString(R.string.sp_keymq2);
		pairQuizAKey = getResources().getString(R.string.sp_keypqa);  
		pairQuizBKey = getResources().getString(R.string.sp_keypqb);  
		pairQuizDKey = getResources().getString(R.string.sp_keypqd);
		pairQuizEKey = getResources().getString(R.string.sp_keypqe);  
		gameScoreKey = getResources().getString(R.string.sp_keypg);
		perfectGameScoreKey = getResources().getString(R.string.sp_keypgw);
		wordQuizKey = getResources().getString(R.string.sp_keywq);  
		wordQuiz2Key = getResources().getString(R.string.sp_keywq2);
		timeSpentKey = getResources().getString(R.string.sp_keyts); 
		phraseQuizKey = getResources().getString(R.string.sp_keyphq);
		pictureQuizKey = getResources().getString(R.string.sp_keypvq);

		// Read stored scores
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);	
		lessonQuizScores = prefs.getString(lessonQuizKey, "0");   
		quizMode1Scores = prefs.getString(quizMode1Key, "0");
		quizMode2Scores = prefs.getString(quizMode2Key, "0");
		pairQuizAScores = prefs.getString(pairQuizAKey, "0");
		pairQuizBScores = prefs.getString(pairQuizBKey, "0");
		pairQuizDScores = prefs.getString(pairQuizDKey, "0");
		pairQuizEScores = prefs.getString(pairQuizEKey, "0");
		wordQuizScores = prefs.getString(wordQuizKey, "0");
		wordQuiz2Scores = prefs.getString(wordQuiz2Key, "0");
		// The game score is stored as an int, unlike the list scores, so it is added directly
		// instead of going through addScores.
		gameScore = prefs.getInt(gameScoreKey, 0); 
		phraseQuizScores = prefs.getString(phraseQuizKey, "0");
		pictureQuizScores = prefs.getString(pictureQuizKey, "0");
		bonusQuizScore =  prefs.getInt(bonusQuizKey, 0); 
		perfectGameScore =  prefs.getInt(perfectGameScoreKey, 0); 

		// Add totals
		addScores(lessonQuizScores);
		addScores(quizMode1Scores);
		addScores(quizMode2Scores);
		addScores(pairQuizAScores);
		addScores(pairQuizBScores);
		addScores(pairQuizDScores);
		addScores(pairQuizEScores);
		addScores(wordQuizScores);
		addScores(wordQuiz2Scores);
		addScores(phraseQuizScores);
		addScores(pictureQuizScores);
		
		// Add game total word score
		totalScore = totalScore + gameScore;

		// Save total score
		SharedPreferences.Editor editor = prefs.edit();
		// Stored under a literal key rather than a resource string. For example, lesson scores
		// "80,100" with a game score of 30 give 210, with one emerald and one sapphire.
		editor.putInt("TOTAL_SCORE", totalScore);
		editor.commit(); 

		// Runs last so the tiles show the finished counts and total.
		setupViews(); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {    
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.action_share:
			String shareText = getResources().getString(R.string.share_app_text);		
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(shareIntent, "SHARE"));
			return true;
		case R.id.action_email:
			String appEmail = getResources().getString(R.string.app_email);
			String appSubject = getResources().getString(R.string.email_subject);  
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", appEmail, null));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{appEmail});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, appSubject);
			startActivity(Intent.createChooser(emailIntent, "EMAIL"));
			return true;
		case R.id.action_settings:
			// Settings activity
			Intent setsActivity = new Intent(this, Settings.class);
			startActivity(setsActivity);
			return true;
		case R.id.action_search:
			// Search activity
			Intent findActivity = new Intent(this, SearchWord.class);
			startActivity(findActivity);
			return true;
		case R.id.action_rate_app:
			try {
				// Same store-app attempt with web fallback as the rating action elsewhere; the
				// fallback only runs when no activity accepts the market URI.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}



}
