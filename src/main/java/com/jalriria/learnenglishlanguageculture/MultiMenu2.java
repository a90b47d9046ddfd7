/*
 * Shows the lesson sets as an expandable list with each set's lessons, stored scores and lock
 * states, reading its scores from the sp_keymq2 preference key. onCreate and onResume both call
 * loadPreferences, loadData and setupView in that order, so every return to the foreground
 * rebuilds the list from current preferences. loadPreferences fills the language, score string and
 * set lengths; loadData builds the set names and maps from them; setupView passes those to
 * SetScoreListAdapter and attaches four MultiMenu2 listener classes. The options menu offers back,
 * share, email, settings, search and the store page.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MultiMenu2 extends AppCompatActivity {

    /**
     * Group titles in the chosen language, loaded from the setp_ array that matches the language
     * code.
     */
    @SuppressWarnings("rawtypes") List setNames;
    @SuppressWarnings("rawtypes") List englishSetNames;
    private String languagePrefKey;
    private String scoresPrefKey;
    private String scoresString;
    private String language;
    @SuppressWarnings("rawtypes") HashMap childNameMap;
    /**
     * Scores per set, cut out of scoresString by DataLoader.splitLessonScores using setLengths and
     * setNames.
     */
    HashMap<String, List<String>> scoreMap;
    @SuppressWarnings("rawtypes") HashMap lockMap;
    HashMap<String, List<String>> englishNameMap;
    ExpandableListAdapter adapter;
    ExpandableListView listView;  
	SharedPreferences prefs;
	int[] xmlFiles = {
			R.xml.greetings, R.xml.interests, R.xml.numbers, R.xml.travel, R.xml.shopping,
			R.xml.adjectives, R.xml.animals, R.xml.body,  R.xml.countries, R.xml.food, 
			R.xml.language, R.xml.school, R.xml.emergencies, R.xml.directions, R.xml.romance,
			R.xml.family, R.xml.outdoors, R.xml.time, R.xml.verbs, R.xml.work, R.xml.world
	};
	int[] setLengths;
	private int screenHeight;
	private int itemSize;

	/**
	 * Must run before loadData, which needs language, scoresString and setLengths.
	 */
	private void loadPreferences() {

		// Scores for this menu live under sp_keymq2, separate from the sp_keymq1 list that
		// MultiMenu uses.
		scoresPrefKey = getResources().getString(R.string.sp_keymq2);
		languagePrefKey= getResources().getString(R.string.sp_keylang);

		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		// A missing language gives "0", which loadData turns into the array name setp_0.
		language = prefs.getString(languagePrefKey, "0");
		scoresString = prefs.getString(scoresPrefKey, "0");     

		// "0" means nothing stored yet; the default string from set_scores is saved at once with a
		// synchronous commit so later reads of this key get that list.
		if (scoresString.equals("0")) {
			scoresString = getResources().getString(R.string.set_scores);
			SharedPreferences.Editor workspace = prefs.edit();
			workspace.putString(scoresPrefKey, scoresString);
			workspace.commit();
		}   

		// Lengths of the sets, needed when splitLessonScores divides the flat score string.
		setLengths = getResources().getIntArray(R.array.set_lengths);

	}
	
	/**
	 * Runs last because SetScoreListAdapter takes setNames and the maps filled in loadData.
	 */
	private void setupView() {

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenHeight = metrics.heightPixels;
		// Rows are one sixteenth of the screen height; a 1280-pixel-tall screen gives rows of 80
		// pixels.
		itemSize = screenHeight / 16;	
		// setContentView runs again on every resume, so the whole view tree, adapter and listeners
		// are replaced each time.
		setContentView(R.layout.language_menu);   

		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		listView = (ExpandableListView) findViewById(R.id.lvExp);		
		adapter = new SetScoreListAdapter(this, setNames, childNameMap, scoreMap, lockMap, itemSize);
		listView.setAdapter(adapter);
		
		listView.setOnGroupClickListener(new MultiMenu2GroupClickListener(this));
		listView.setOnGroupExpandListener(new MultiMenu2GroupExpandListener(this));    	
		listView.setOnGroupCollapseListener(new MultiMenu2GroupCollapseListener(this));
		listView.setOnChildClickListener(new MultiMenu2ChildClickListener(this));
		
	}
	

	@SuppressWarnings("unchecked")
	private void loadData() {

		englishSetNames= new ArrayList<String>(Arrays.asList(
				getResources().getStringArray(R.array.setp_eng)));   
		
		englishNameMap = DataLoader.getEnglishLessonNames(englishSetNames, MultiMenu2.this); 
		String setSelection = "setp_" + language;
		// Looked up by name at runtime, so language "eng" selects setp_eng; an unmatched name
		// returns id 0 and getStringArray then throws Resources.NotFoundException.
		int setId = getResources().getIdentifier(setSelection, "array", getPackageName());
		setNames = new ArrayList<String>(Arrays.asList(
				getResources().getStringArray(setId)));
		
		childNameMap = DataLoader.getLessonNamesForLanguage(setNames, language, MultiMenu2.this); 

		scoreMap = DataLoader.splitLessonScores(scoresString, setLengths, setNames);

		// Lock states for each set, copied through DataLoader.getLockListsCopy for the adapter.
		lockMap = DataLoader.getLockListsCopy(setNames, MultiMenu2.this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the superclass call so the leaving screen slides out to the right.
		overridePendingTransition(R.anim.slidein_left , R.anim.slideout_right);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		loadPreferences();
		
		loadData();

		setupView();
	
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
			// The up arrow reuses onBackPressed to get the same slide animation.
			onBackPressed();
			break;
		case R.id.action_share:
			String shareText = getResources().getString(R.string.share_app_text);
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");		    	
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(shareIntent, "SHARE"));
			break;
		case R.id.action_email:
			String emailText = getResources().getString(R.string.app_email); 	
			String emailSubject = getResources().getString(R.string.email_subject);
			// The mailto URI with ACTION_SENDTO offers only mail apps; the address also goes into
			// EXTRA_EMAIL.
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",emailText, null));		    	
			mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailText});
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);		    	
			startActivity(Intent.createChooser(mailIntent, "EMAIL"));
			break;
		case R.id.action_settings:
			Intent settingsIntent = new Intent(this, Settings.class);
			startActivity(settingsIntent);
			break;
		case R.id.action_search:
			Intent searchIntent = new Intent(this, SearchWord.class);
			startActivity(searchIntent);
			break;
		case R.id.action_rate_app:
	    	try {
				// Opens the store app first; when no activity handles market: links, the http
				// store page is opened instead.
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException e1) {
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}	  
	    	break;
		default:
			// Other ids go to the superclass and return its result; handled cases fall through to
			// return true.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}  
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading on resume brings in any score saved while this screen was paused.
		loadPreferences();
		
		loadData();

		setupView();

	}
}
