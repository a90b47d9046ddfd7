package com.jalriria.learnenglishlanguageculture;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Games and quizzes, opened from the main menu. Each row shows icons, cardBackgrounds and
 * gameNames at its position; the names come from the "games_" array of the stored language.
 * Tapping a row opens its game or quiz.
 */
public class GamesMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {

	Typeface typeface;
	// Rows: Bat Words, Picture Guess, Listening Quiz, Word Quiz, Reverse Word Quiz, Writing Quiz,
	// Intermediate Course, Game Stats, and the picture quizzes A, B, D and E on the first set.
	int[] icons = {R.drawable.clumsybatup, R.drawable.questionmark, R.drawable.inst_volume,
			R.drawable.lookatword, R.drawable.lookatpic, R.drawable.mi_school, R.drawable.mi_grammar,
			R.drawable.i_goldcup, R.drawable.inst_pq, R.drawable.inst_pq2, R.drawable.inst_pq,
			R.drawable.inst_pq3};
	int[] cardBackgrounds = {R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
			R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, R.drawable.xcard_io,
			R.drawable.xcard_ip, R.drawable.xcard_ipp, R.drawable.xcard_io, R.drawable.xcard_ip,
			R.drawable.xcard_ipp};
	// The quiz type QuizIntro starts for rows 8 to 11.
	private String[] pictureQuizTypes = {"quiza", "quizb", "quizd", "quize"};
	String[] gameNames;
	int rowHeight;
	private ListView listView;

	/**
	 * Runs from onResume, so a language changed in Settings shows on return.
	 */
	private void setupList() {
		SharedPreferences prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		// Until a language is stored the labels are English, as in Settings.
		String languageCode = prefs.getString(getResources().getString(R.string.sp_keylang), "eng");
		gameNames = getResources().getStringArray(
				getResources().getIdentifier("games_" + languageCode, "array", getPackageName()));

		typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
		// Rows are one sixteenth of screen height, like the main menu.
		rowHeight = getResources().getDisplayMetrics().heightPixels / 16;

		setContentView(R.layout.the_menu);
		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView = (ListView) findViewById(R.id.listView1);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setAdapter(new GamesMenuAdapter(this, this, R.layout.sets_row, gameNames));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// One case per row; a row whose screen is not listed does nothing.
		Class screen;
		switch (pos) {
		case 0: screen = BWIntro.class; break;
		case 1: screen = PicGuess.class; break;
		case 2: screen = ListenMenu.class; break;
		case 3: screen = MultiMenu.class; break;
		case 4: screen = MultiMenu2.class; break;
		case 5: screen = WriteMenu.class; break;
		case 6: screen = InterDemo.class; break;
		case 7: screen = GameStats.class; break;
		case 8: case 9: case 10: case 11: screen = QuizIntro.class; break;
		default: return;
		}
		Intent intent = new Intent(this, screen);
		if (screen == QuizIntro.class)
			intent.putExtra("SET_NO", 0).putExtra("QUIZ_TYPE", pictureQuizTypes[pos - 8]);
		startActivity(intent);
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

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

		case R.id.action_settings:
			startActivity(new Intent(this, Settings.class));
			break;

		case R.id.action_email:
			String email = getResources().getString(R.string.app_email), subject = getResources()
					.getString(R.string.email_subject);
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", email, null));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			startActivity(Intent.createChooser(emailIntent, "EMAIL"));
			break;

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
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

}
