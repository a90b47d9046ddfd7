/*
 * Lists the quiz categories for the current language and opens QuizIntro for the tapped one.
 * setupList does all the work in one pass. It reads the language code and a score string under a
 * key separate from WriteMenu's, and writes a default score string on first use. It then builds
 * rows with SetItem.buildCategoryRows, inflates the layout and binds a QuizAdapter. onCreate and
 * onResume both call it, so the list is rebuilt from fresh preferences whenever the screen
 * returns. The options menu offers the same actions as WriteMenu.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class WriteMenu2 extends AppCompatActivity implements AdapterView.OnItemClickListener {

	private String scoresString, languageCode;
	private String scoreKey;
	private String languageKey;
	private String[] quizNames;
	private int rowHeight, screenHeight;
	private ListView listView;
	private ArrayList quizItems;
	QuizAdapter adapter;
	SharedPreferences prefs;

	private void setupList() {
		// load scores and language info
		scoreKey = getResources().getString(R.string.sp_keywq2);
		languageKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		// Both reads default to "0" when the key is missing. The score default is replaced below;
		// the language code is used as it is.
		scoresString = prefs.getString(scoreKey, "0");
		languageCode = prefs.getString(languageKey, "0");

		// The array name is pquiz_ plus the language code; for an unknown name getIdentifier
		// returns 0 and getStringArray throws.
		quizNames = getResources().getStringArray(
				getResources().getIdentifier("pquiz_" + languageCode, "array",
						getPackageName()));

		// store the default scores on first use, then build the quizItems list
		if (scoresString.equals("0")) {
			scoresString = getResources().getString(R.string.picquiz_score);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoreKey, scoresString);
			editor.commit();
		}
		// Runs after the default is stored, so the rows always get a real score string.
		quizItems = SetItem.buildCategoryRows(quizNames, scoresString);

		// see what size the rows need to be
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// A sixteenth of the screen height, e.g. 1600 px gives 100 px per row.
		rowHeight = screenHeight / 16;

		// set the view
		setContentView(R.layout.the_menu);

		// retrieve toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// find the list view in the layout
		listView = (ListView) findViewById(R.id.listView1);
		listView.setDivider(null);
		listView.setDividerHeight(0);

		// get the adapter
		adapter = new QuizAdapter(this, quizItems, rowHeight);
		listView.setAdapter(adapter);

		// catch item clicks
		listView.setOnItemClickListener(this);

	}

	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // apply a scroll right animation
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupList();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// inflate the options menu
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// Only positions 0 to 29 start a quiz; taps at 30 or beyond do nothing. The extras carry
		// the position as SET_NO and the fixed type quizw. The slide-left transition follows
		// startActivity, so it applies to the new screen.
		if (pos < 30) {
			Intent intent = new Intent(this, QuizIntro.class);
			intent.putExtra("SET_NO", pos);
			intent.putExtra("QUIZ_TYPE", "quizw");
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_left);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle action bar item clicks here.

		boolean result = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		// Market scheme first; if no activity handles it, the ActivityNotFoundException path opens
		// the store's web page.
		case R.id.action_rate_app:
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}
			break;

		// App Preferences
		case R.id.action_settings:
			startActivity(new Intent(this, Settings.class));
			break;

		// app email feature
		case R.id.action_email:

			String email = getResources().getString(R.string.app_email), subject = getResources()
					.getString(R.string.email_subject);

			// A mailto SENDTO intent offers only email apps; the chooser is titled EMAIL.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", email, null));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			startActivity(Intent.createChooser(emailIntent, "EMAIL"));

			break;

		// share app feature
		case R.id.action_share:

			String shareBody = getResources().getString(R.string.share_app_text);
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "SHARE"));

			break;

		case R.id.action_search:
			startActivity(new Intent(this, SearchWord.class));
			break;

		default:
			// Items not handled above go to the superclass, whose result is returned.
			result = super.onOptionsItemSelected(item);
			break;

		}

		return result;

	}

	@Override
	protected void onResume() {
		super.onResume();

		setupList();

	}

}
