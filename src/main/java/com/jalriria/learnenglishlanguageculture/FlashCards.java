/*
 * Steps through a set of ten flash cards read from an XML resource. Each card flips between its
 * foreign-language text and its English text, can play its sound, and can be saved to the
 * favorites database. onCreate runs loadData first, reading preferences, intent extras and the
 * cards, because the sound pool setup loads each card's "sf" sound name. setupViews then shows the
 * first card. Listening progress is kept in preferences as a comma-separated list, and this screen
 * rewrites the entry at startPosition with 10 points for each card heard.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FlashCards extends AppCompatActivity implements
		View.OnClickListener {

	AudioManager audioManager = null;
	private SeekBar volumeBar = null;

	private int xmlFile;
	/**
	 * One pool id per card. The length of ten also bounds forward navigation through
	 * soundIds.length - 1, which is 9.
	 */
	private int[] soundIds = new int[10];
	/**
	 * Index of the card on screen, from 0 to 9.
	 */
	private int index = 0;
	private SoundPool soundPool;
	/**
	 * True means the next updateCardText call shows the foreign side, and false means it shows the
	 * English side.
	 */
	private boolean showingFront = true;
	/**
	 * Starting value for each card's status, "0" for not yet heard and "1" for heard.
	 */
	private String[] defaultScores = { "0", "0", "0", "0", "0", "0", "0", "0",
			"0", "0" };
	private String language, setName, langKey, progressKey, progressData;
	SharedPreferences prefs;
	private ArrayList cards, cardStatus;
	/**
	 * The stored progress string split on commas, with one entry per set.
	 */
	private String[] progressParts;
	/**
	 * score is the earlier score passed in by the caller, and startPosition is the index of this
	 * set's entry in progressParts.
	 */
	private int score, langIndex, startPosition;
	private TextView cardText;
	private ImageView listenButton, saveButton, flipButton, forwardButton,
			backButton;
	private Typeface typeface;
	private String fontName;
	private RelativeLayout rootLayout;
	private int screenHeight, buttonSize;

	private void loadData() {

		langKey = getResources().getString(R.string.sp_keylang);
		progressKey = getResources().getString(R.string.sp_keyfc);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// Both lookups fall back to "0" when no value is stored, so progressParts is then a
		// one-element array.
		language = prefs.getString(langKey, "0");
		progressData = prefs.getString(progressKey, "0");
		progressParts = progressData.split(",");

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			xmlFile = extras.getInt("XML_FILE");
			setName = extras.getString("SET_NAME");
			score = Integer.parseInt((extras.getString("SCORE")));
			startPosition = extras.getInt("POSITION");
		}

		// The offset and setName select this set's entries from the XML; each card is a map keyed
		// by the language value, "eng" and "sf".
		langIndex = DataLoader.getLanguageIndexOffset(language);
		cards = DataLoader.filterXmlEntriesThreeAttrs(this, xmlFile,
				"item", setName, langIndex);
		// Copied into a new ArrayList so that set calls in onClick do not write through to
		// defaultScores.
		cardStatus = new ArrayList(Arrays.asList(defaultScores));

	}

	/**
	 * Pre-Lollipop pool. It loads the sounds of cards 0 to 9, so cards must hold at least ten
	 * entries.
	 */
	private void initSoundPool() {
		
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		for (int i = 0; i < 10; i++) {
			soundIds[i] = soundPool.load(this, getResources()
					.getIdentifier((String) ((HashMap) cards.get(i)).get("sf"), "raw",
							getPackageName()), 1);
		}
		
	}
	

	/**
	 * Lollipop pool with one stream at most, so only one card's sound plays at a time.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initSoundPoolApi21() {
		
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
		.setUsage(AudioAttributes.USAGE_MEDIA)
		.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
		.build();
		
	    soundPool = new SoundPool.Builder()
        .setAudioAttributes(audioAttributes)
        .setMaxStreams(1)
        .build();		
				
		for (int i = 0; i < 10; i++) {
			soundIds[i] = soundPool.load(this, getResources()
					.getIdentifier((String) ((HashMap) cards.get(i)).get("sf"), "raw",
							getPackageName()), 1);		}
		
	}
	
	/**
	 * The card font comes from an asset named by a string resource, and each button is a twelfth
	 * of the screen height. The final updateCardText shows the first card's foreign side and
	 * leaves showingFront false.
	 */
	private void setupViews() {

		
		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		buttonSize = screenHeight / 12;
		setContentView(R.layout.flashcards);
		rootLayout = (RelativeLayout) findViewById(R.id.relLayout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		cardText = (TextView) findViewById(R.id.tCard);
		listenButton = (ImageView) findViewById(R.id.bListen);
		saveButton = (ImageView) findViewById(R.id.bSave);
		flipButton = (ImageView) findViewById(R.id.bFlipCard);
		forwardButton = (ImageView) findViewById(R.id.bForward);
		backButton = (ImageView) findViewById(R.id.bBack);
		flipButton.requestLayout();
		flipButton.getLayoutParams().height = buttonSize;
		flipButton.getLayoutParams().width = buttonSize;
		listenButton.requestLayout();
		listenButton.getLayoutParams().height = buttonSize;
		listenButton.getLayoutParams().width = buttonSize;
		saveButton.requestLayout();
		saveButton.getLayoutParams().height = buttonSize;
		saveButton.getLayoutParams().width = buttonSize;
		forwardButton.requestLayout();
		forwardButton.getLayoutParams().height = buttonSize;
		forwardButton.getLayoutParams().width = buttonSize;
		backButton.requestLayout();
		backButton.getLayoutParams().height = buttonSize;
		backButton.getLayoutParams().width = buttonSize;
		cardText.setTypeface(typeface);
		flipButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		updateCardText();

	}

	private void setupVolumeControl() {
        try{
            volumeBar = (SeekBar) findViewById(R.id.seekBar);
            audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            volumeBar.setOnSeekBarChangeListener(new FlashCardsVolumeListener(this));

        }catch (Exception e){}
	}

	/**
	 * Shows the side named by showingFront and then flips the flag, so repeated calls alternate
	 * sides. The text size changes only when the root layout's tag is "normalLayout": over 15
	 * characters gives 24, 10 to 15 gives 28, and under 10 gives 30. For example, a 12-character
	 * word gets 28, and other layouts keep their own size.
	 */
	private void updateCardText() {

		String layoutType = (String) rootLayout.getTag();

		if (showingFront) {
			if (layoutType.equals("normalLayout")
					&& (((String) ((HashMap) cards.get(index)).get(language)).length() > 15)) {
				cardText.setTextSize(24);
			} else if (layoutType.equals("normalLayout")
					&& (((String) ((HashMap) cards.get(index)).get(language)).length() > 9)) {
				cardText.setTextSize(28);
			} else if (layoutType.equals("normalLayout")
					&& (((String) ((HashMap) cards.get(index)).get(language)).length() < 10)) {
				cardText.setTextSize(30);
			}

			showingFront = false;
			cardText.setText(((String) ((HashMap) cards.get(index))
					.get(language)));
		} else {
			if (layoutType.equals("normalLayout")
					&& (((String) ((HashMap) cards.get(index)).get("eng"))
							.length() > 15)) {
				cardText.setTextSize(24);
			} else if (layoutType.equals("normalLayout")
					&& (((String) ((HashMap) cards.get(index)).get("eng"))
							.length() > 9)) {
				cardText.setTextSize(28);
			} else if (layoutType.equals("normalLayout")
					&& (((String) ((HashMap) cards.get(index)).get("eng"))
							.length() < 10)) {
				cardText.setTextSize(30);
			}

			showingFront = true;
			cardText.setText(((String) ((HashMap) cards.get(index)).get("eng")));
		}
	}

	/**
	 * Greys the back button on the first card and the forward button on the last card. The index 9
	 * check runs after the index > 0 check, so it overrides that branch for the last card.
	 */
	private void updateNavButtons() {

		if (index == 0) {
			backButton.setBackgroundResource(R.drawable.xcard_ig);
			forwardButton.setBackgroundResource(R.drawable.xcard_io);
		}

		if (index > 0) {
			backButton.setBackgroundResource(R.drawable.xcard_io);
			forwardButton.setBackgroundResource(R.drawable.xcard_io);
		}

		if (index == 9) {
			backButton.setBackgroundResource(R.drawable.xcard_io);
			forwardButton.setBackgroundResource(R.drawable.xcard_ig);
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.bListen:

			if (soundIds[index] != 0) {
				soundPool.play(soundIds[index], 1, 1, 0, 0, 1);
			}

			// mark this card as listened to
			cardStatus.set(index, "1");

			// Score is the number of heard cards times 10; e.g. three cards heard gives 30, and
			// all ten give 100.
			int tempScore = 0;
			for (int i = 0; i < 10; i++) {
				tempScore += Integer.parseInt((String) cardStatus.get(i));
			}

			tempScore *= 10;

			// Progress is written only when it beats the score passed in. score itself is never
			// changed, so later taps keep comparing against the original value.
			if (tempScore > score) {
				String tempProgressData = "";
				// Copies each entry and puts the new score at startPosition, adding a comma after
				// every entry. For example, parts ["20","0","50"] with startPosition 1 and score
				// 40 give "20,40,50,". String.split drops the trailing empty string, so this reads
				// back as three parts.
				for (int i = 0; i < progressParts.length; i++) {
					if (i == startPosition) {
						tempProgressData += String.valueOf(tempScore);
					} else if (i != startPosition) {
						tempProgressData += progressParts[i];
					}
					tempProgressData += ",";
				}

				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(progressKey, tempProgressData);
				// commit writes the preference synchronously before the click handler returns.
				editor.commit();
			}

			break;

		case R.id.bFlipCard:
			updateCardText();
			break;

		case R.id.bSave:

			try {

				// Stores the English text, the fixed phonetic value "nophn", the foreign text and
				// the sound name. The toast text is looked up by the resource name "favssaved_"
				// followed by the language value.
				String foreignLanguage = ((String) ((HashMap) cards.get(index))
						.get(language));
				LanguageDbAdapter db = new LanguageDbAdapter(this);
				db.open();
				String english = (String) ((HashMap) cards.get(index)).get("eng");
				String phonetic = "nophn";
				String soundFileName = (String) ((HashMap) cards.get(index)).get("sf");
				db.insertRow(english, phonetic, foreignLanguage, soundFileName);
				db.close();
				String rid = "favssaved_" + language;
				String savedMessage = getResources().getString(
						getResources().getIdentifier(rid, "string",
								getPackageName()));
				Toast.makeText(getApplicationContext(), savedMessage,
						Toast.LENGTH_SHORT).show();

			}

			catch (SQLiteException e) {

				e.printStackTrace();

			}

			break;

		case R.id.bForward:

			// Moving to a new card resets showingFront, so the card opens on its foreign side. The
			// navigation buttons are refreshed even when the index does not change.
			if (index < soundIds.length - 1) {
				++index;
				showingFront = true;
				updateCardText();
			}

			updateNavButtons();

			break;

		case R.id.bBack:

			if (index > 0) {
				--index;
				showingFront = true;
				updateCardText();
			}

			updateNavButtons();

			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		loadData();
			
		// The pool type is chosen by API level, and both paths load all ten sounds.
		int version = Build.VERSION.SDK_INT;
		
		if (version < Build.VERSION_CODES.LOLLIPOP) { 
			initSoundPool();
		} else if (version >= Build.VERSION_CODES.LOLLIPOP) {
			initSoundPoolApi21();
		}		
		
		setupViews();
		// Volume keys and the seek bar both act on the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setupVolumeControl();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {

		case android.R.id.home:
			onBackPressed();
			return true;

		case R.id.action_share:
			String title = getResources().getString(R.string.share_app_text);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, title);
			startActivity(Intent.createChooser(shareIntent, "SHARE"));

			return true;

		case R.id.action_email:
			String email = getResources().getString(R.string.app_email);
			String subject = getResources().getString(R.string.email_subject);
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
					.fromParts("mailto", email, null));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			startActivity(Intent.createChooser(emailIntent, "EMAIL"));

			return true;

		case R.id.action_settings:

			Intent settingsIntent = new Intent(this, Settings.class);
			startActivity(settingsIntent);
			return true;

		case R.id.action_search:

			Intent searchIntent = new Intent(this, SearchWord.class);
			startActivity(searchIntent);
			return true;

		// Opens the store app, or the web store page when no app handles the market URI.
		case R.id.action_rate_app:
			try {
	            startActivity(new Intent(Intent.ACTION_VIEW,
	                    Uri.parse("market://details?id=" + getPackageName())));
	        } catch (ActivityNotFoundException anfe) {
	            startActivity(new Intent(Intent.ACTION_VIEW,
	                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
	        }
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool and the ten loaded sounds.
		soundPool.release();
	}

}
