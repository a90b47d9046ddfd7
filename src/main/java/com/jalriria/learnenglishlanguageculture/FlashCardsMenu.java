/*
 * Shows the flashcard sets in an expandable list backed by a SetScoreListAdapter. On creation, and
 * again on every resume, it reads the chosen language and the stored score string from shared
 * preferences. It then builds the set name lists and the per-set maps through DataLoader, and only
 * after that inflates the layout and gives those lists to the adapter with a row height based on
 * the screen. Group clicks, expands and collapses and child clicks go to separate listener classes
 * that each receive this activity. The options menu offers share, email, settings, search and a
 * store rating page.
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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FlashCardsMenu extends AppCompatActivity {

	/**
	 * scores is the whole stored score string, later cut into per-set pieces using setLengths;
	 * language picks which localized set-name array is loaded.
	 */
	private String scores, language, scoresKey, languageKey;
	int [] setLengths;
	SharedPreferences prefs;
	private int screenHeight, itemHeight; 
	// XML resource of each set
	int [] xmlResources = {R.xml.greetings, R.xml.interests, R.xml.numbers, R.xml.travel, R.xml.shopping, R.xml.adjectives, 
			R.xml.animals, R.xml.body, R.xml.countries, R.xml.food, R.xml.language, R.xml.school, R.xml.emergencies, 
			R.xml.directions, R.xml.romance, R.xml.family, R.xml.outdoors, R.xml.time, R.xml.verbs, R.xml.work, R.xml.world};

	List sets, englishSets;
	/**
	 * These maps, with the sets list, are passed to the adapter, so each must be rebuilt by
	 * loadSets before setupView creates a new adapter.
	 */
	HashMap<Object, List<String>> localizedSetMap, englishSetMap, setScoreMap, setItemMap; 
	ExpandableListAdapter adapter;
	ExpandableListView listView;

	private void loadPreferences() {
		languageKey = this.getResources().getString(R.string.sp_keylang); 
		scoresKey = this.getResources().getString(R.string.sp_keyfc);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);	
		// "0" is returned when the key is missing and also serves as the marker tested below, so a
		// first run gets the default score string written back.
		scores = prefs.getString(scoresKey, "0");   
		language = prefs.getString(languageKey, "0");
		// If no score string is stored yet, load default and save
		if (scores.equals("0")) {
			scores = getResources().getString(R.string.set_scores);
			// Save modified value 
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoresKey, scores);
			// commit writes synchronously, so the default is already stored when the string is
			// split later in loadSets.
			editor.commit();
		}
		// splitLessonScores uses these lengths to decide how many entries of the score string
		// belong to each set.
		setLengths = getResources().getIntArray(R.array.set_lengths);
	}

	@Override
	public void onBackPressed() {     
		super.onBackPressed();
		// Called after super.onBackPressed so the slide animation replaces the default transition
		// of the finishing activity.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	private void setupView() {
		// Item height is a sixteenth of the screen height
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Integer division, for example a 1920-pixel-high screen gives rows of 120 pixels; the
		// value is passed to the adapter.
		itemHeight = screenHeight/16;

		setContentView(R.layout.language_menu);
		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView = (ExpandableListView) findViewById(R.id.lvExp); 
		// Needs sets and the three maps from loadSets; running setupView first would hand the
		// adapter null data.
		adapter = new SetScoreListAdapter(this, sets, localizedSetMap, setScoreMap, setItemMap, itemHeight);
		listView.setAdapter(adapter);

		listView.setOnGroupClickListener(new FlashCardsMenuGroupClickListener(this));
		listView.setOnGroupExpandListener(new FlashCardsMenuGroupExpandListener(this));
		listView.setOnGroupCollapseListener(new FlashCardsMenuGroupCollapseListener(this));
		listView.setOnChildClickListener(new FlashCardsMenuChildClickListener(this));
	}

	private void loadSets() {
		// English set names
		englishSets = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.setp_eng)));  
		englishSetMap = DataLoader.getEnglishLessonNames(englishSets, this);

		// Set names in the selected language
		String localizedSet = "setp_"+language;
		// The array is found by name at runtime, so each supported language value needs a matching
		// "setp_<language>" string array.
		sets = new ArrayList<String>(Arrays.asList(getResources().getStringArray(getResources().getIdentifier(localizedSet, "array", getPackageName()))));

		localizedSetMap = DataLoader.getLessonNamesForLanguage(sets, language, this);

		// Split stored scores by set
		setScoreMap = DataLoader.splitLessonScores(scores, setLengths, sets);

		setItemMap = DataLoader.getLockLists(sets, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: loadPreferences sets language and scores, loadSets turns them into the
		// lists, and setupView hands those lists to the adapter.
		loadPreferences();
		loadSets();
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
			// A mailto URI with ACTION_SENDTO limits the chooser to apps that handle email
			// addresses.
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
				// The market URI opens the store app; if no app handles it, the catch falls back
				// to the same page on the web.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeating the full load here picks up language or score changes made while another
		// activity was in front; on first launch it runs right after onCreate, so the view is
		// built twice.
		loadPreferences();
		loadSets();
		setupView();
	}


}
