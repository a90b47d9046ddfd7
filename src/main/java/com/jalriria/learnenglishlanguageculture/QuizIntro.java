/*
 * Activity that previews one quiz set's first ten picture-word items and then launches the chosen
 * quiz. onCreate reads the stored language and the SET_NO and QUIZ_TYPE extras, and loads the
 * set's items from XML through DataLoader. It then loads one sound per item into a SoundPool,
 * fills ten tiles with pictures and words, and routes every click to onClick. Tapping a tile plays
 * that item's sound, and the start button replaces this screen with the quiz activity for the quiz
 * type. Items must be loaded before sounds and pictures, and views must exist before pictures and
 * listeners; the pool is released in onDestroy.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizIntro extends Activity implements View.OnClickListener {

	private String fontPath;
	private Typeface typeface;
	private SoundPool soundPool;
	/**
	 * One SoundPool id per tile, indexed like items; playSound skips a slot that still holds 0,
	 * the array's default.
	 */
	private int[] soundIds = new int[10];
	/**
	 * Raw list of HashMaps, one per item, read by key: "sf" names a raw sound, "pic" names a
	 * drawable, "eng" holds the English word and the stored language code keys its translation.
	 */
	private ArrayList items;
	private String language, languageKey;
	private int setNo, setResId;
	private String quizType;
	/**
	 * Indexed by setNo; its 66 entries map 0-10 to pic_quiz_1, 11-21 to pic_quiz_2, 22-32 to
	 * pic_quiz_3, 33-43 to pic_quiz_4, 44-53 to pic_quiz_5 and 54-65 to pic_quiz_6, so setNo 25
	 * reads pic_quiz_3.
	 */
	private int[] setResIds = { R.xml.pic_quiz_1, R.xml.pic_quiz_1,
			R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1,
			R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1,
			R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1,
			R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2,
			R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2,
			R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2,
			R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_3,
			R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3,
			R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3,
			R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3,
			R.xml.pic_quiz_3, R.xml.pic_quiz_4, R.xml.pic_quiz_4,
			R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4,
			R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4,
			R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4,
			R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5,
			R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5,
			R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5,
			R.xml.pic_quiz_5, R.xml.pic_quiz_6, R.xml.pic_quiz_6,
			R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6,
			R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6,
			R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6,
			R.xml.pic_quiz_6 };
	SharedPreferences prefs;

	private int screenWidth;

	private int buttonSize;
	private RelativeLayout tile1;
	private RelativeLayout tile2;
	private RelativeLayout tile3;
	private RelativeLayout tile4;
	private RelativeLayout tile5;
	private RelativeLayout tile6;
	private RelativeLayout tile7;
	private RelativeLayout tile8;
	private RelativeLayout tile9;
	private RelativeLayout tile10;
	private TextView word1;
	private TextView word2;
	private TextView word3;
	private TextView word4;
	private TextView word5;
	private TextView word6;
	private TextView word7;
	private TextView word8;
	private TextView word9;
	private TextView word10;
	private ImageView picView1;
	private ImageView picView2;
	private ImageView picView3;
	private ImageView picView4;
	private ImageView picView5;
	private ImageView picView6;
	private ImageView picView7;
	private ImageView picView8;
	private ImageView picView9;
	private ImageView picView10;
	private ImageView startButton;

	private void loadSettingsAndWords() {
		languageKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// Falls back to "0" when no language has been saved yet.
		language = prefs.getString(languageKey, "0");

		Bundle bundle = getIntent().getExtras();
		// Without extras, setNo keeps its default 0 and quizType is left unset.
		if (bundle != null) {
			setNo = bundle.getInt("SET_NO");
			quizType = bundle.getString("QUIZ_TYPE");
		}
		// setNo must lie in 0..65, or this lookup throws.
		setResId = setResIds[setNo];

		// DataLoader turns the stored language code into an index that is passed to the XML
		// loader.
		int langNo = DataLoader.getLanguageOrderIndex(language);
		Log.d("language", language);


        // The same setNo picks the entry of this string array that goes to the loader, alongside
        // the chosen XML file, the "item" element name and the language index.
        String[] quizValues = getResources().getStringArray(R.array.pquiz_eng);
		// import from xml file
		items = DataLoader.filterXmlEntriesFourAttrsCopy(this, setResId, "item", quizValues[setNo], langNo);

	}

	/**
	 * Plays at full left and right volume, priority 0, with no loop and normal rate 1.
	 */
	private void playSound(int soundIndex) {
		if (soundIds[soundIndex] != 0) {
			soundPool.play(soundIds[soundIndex], 1, 1, 0, 0, 1);
		}
	}

	/**
	 * Pre-Lollipop path using the deprecated constructor; with a maximum of one stream, a new tap
	 * stops the sound still playing. Each item's "sf" name is resolved to a raw resource id, and
	 * getIdentifier yields 0 when no such resource exists. It reads items 0 to 9, so items must
	 * hold at least ten entries.
	 */
	private void loadSoundsLegacy() {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < 10; i++) {
			HashMap map = (HashMap) items.get(i);
			soundIds[i] = soundPool.load(this,
					this.getResources().getIdentifier((String) map.get("sf"),
							"raw", this.getPackageName()), 1);
		}

	}

	/**
	 * Lollipop and later path; it builds the pool from AudioAttributes marked as media usage and
	 * speech content, with the same one-stream limit and the same per-item loading as the legacy
	 * path.
	 */
	@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundsModern() {
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				.build();

		soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes)
				.setMaxStreams(1).build();

		for (int i = 0; i < 10; i++) {
			HashMap map = (HashMap) items.get(i);
			soundIds[i] = soundPool.load(this,
					this.getResources().getIdentifier((String) map.get("sf"),
							"raw", this.getPackageName()), 1);
		}
	}

	/**
	 * The typeface comes from an asset path stored in a string resource. The start button is sized
	 * to two tenths of the screen width, so a 1080 px wide screen gives a 216 px square.
	 * setContentView must run before any findViewById call here.
	 */
	private void setupViews() {

		fontPath = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontPath);// Create
																	// Typeface
																	// object

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		buttonSize = 2 * screenWidth / 10;

		setContentView(R.layout.quiz_intro);

		startButton = (ImageView) this.findViewById(R.id.bStart);

		tile1 = (RelativeLayout) this.findViewById(R.id.t1);
		tile2 = (RelativeLayout) this.findViewById(R.id.t2);
		tile3 = (RelativeLayout) this.findViewById(R.id.t3);
		tile4 = (RelativeLayout) this.findViewById(R.id.t4);
		tile5 = (RelativeLayout) this.findViewById(R.id.t5);
		tile6 = (RelativeLayout) this.findViewById(R.id.t6);
		tile7 = (RelativeLayout) this.findViewById(R.id.t7);
		tile8 = (RelativeLayout) this.findViewById(R.id.t8);
		tile9 = (RelativeLayout) this.findViewById(R.id.t9);
		tile10 = (RelativeLayout) this.findViewById(R.id.t10);

		// Every tile holds children with the same ids, so each lookup is scoped to its own tile
		// rather than the whole layout.
		picView1 = (ImageView) tile1.findViewById(R.id.iPic);
		word1 = (TextView) tile1.findViewById(R.id.tWord);
		picView2 = (ImageView) tile2.findViewById(R.id.iPic);
		word2 = (TextView) tile2.findViewById(R.id.tWord);
		picView3 = (ImageView) tile3.findViewById(R.id.iPic);
		word3 = (TextView) tile3.findViewById(R.id.tWord);
		picView4 = (ImageView) tile4.findViewById(R.id.iPic);
		word4 = (TextView) tile4.findViewById(R.id.tWord);
		picView5 = (ImageView) tile5.findViewById(R.id.iPic);
		word5 = (TextView) tile5.findViewById(R.id.tWord);
		picView6 = (ImageView) tile6.findViewById(R.id.iPic);
		word6 = (TextView) tile6.findViewById(R.id.tWord);
		picView7 = (ImageView) tile7.findViewById(R.id.iPic);
		word7 = (TextView) tile7.findViewById(R.id.tWord);
		picView8 = (ImageView) tile8.findViewById(R.id.iPic);
		word8 = (TextView) tile8.findViewById(R.id.tWord);
		picView9 = (ImageView) tile9.findViewById(R.id.iPic);
		word9 = (TextView) tile9.findViewById(R.id.tWord);
		picView10 = (ImageView) tile10.findViewById(R.id.iPic);
		word10 = (TextView) tile10.findViewById(R.id.tWord);

		word1.setTypeface(typeface);
		word2.setTypeface(typeface);
		word3.setTypeface(typeface);
		word4.setTypeface(typeface);
		word5.setTypeface(typeface);
		word6.setTypeface(typeface);
		word7.setTypeface(typeface);
		word8.setTypeface(typeface);
		word9.setTypeface(typeface);
		word10.setTypeface(typeface);

		// The new width and height are read at the next layout pass, which comes after onCreate
		// returns, so the size still applies though requestLayout is called first.
		startButton.requestLayout();
		startButton.getLayoutParams().height = buttonSize;
		startButton.getLayoutParams().width = buttonSize;

	}

	/**
	 * Needs items with at least ten entries and the views from setupViews. Each item's "pic" name
	 * is looked up as a drawable and set as its tile's picture background.
	 */
	private void setupPictures() {

		picView1.setBackgroundResource(this.getResources().getIdentifier(
				((HashMap<String, String>) (items.get(0))).get("pic"),
				"drawable", getPackageName()));
		picView2.setBackgroundResource(this.getResources().getIdentifier(
				((HashMap<String, String>) (items.get(1))).get("pic"),
				"drawable", getPackageName()));
		picView3.setBackgroundResource(this.getResources().getIdentifier(
				((HashMap<String, String>) (items.get(2))).get("pic"),
				"drawable", getPackageName()));
		picView4.setBackgroundResource(this.getResources().getIdentifier(
				((HashMap<String, String>) (items.get(3))).get("pic"),
				"drawable", getPackageName()));
		picView5.setBackgroundResource(this.getResources().getIdentifier(
				((HashMap<String, String>) (items.get(4))).get("pic"),
				"drawable", getPackageName()));
		picView6.setBackgroundResource(this.getResources().getIdentifier(
				((HashMap<String, String>) (items.get(5))).get("pic"),
				"drawable", getPackageName()));
		picView7.setBackgroundResource(this.getResources().getIdentifier(
				((HashMap<String, String>) (items.get(6))).get("pic"),
				"drawable", getPackageName()));
		picView8.setBackgroundResource(this.getResources().getIdentifier(
				((HashMap<String, String>) (items.get(7))).get("pic"),
				"drawable", getPackageName()));
		picView9.setBackgroundResource(this.getResources().getIdentifier(
				((HashMap<String, String>) (items.get(8))).get("pic"),
				"drawable", getPackageName()));
		picView10.setBackgroundResource(this.getResources().getIdentifier(
				((HashMap<String, String>) (items.get(9))).get("pic"),
				"drawable", getPackageName()));

		// An English user sees only the English word. For any other language the tile shows the
		// English word, then the translation stored under the language code on a second line.
		if (language.equals("eng")) {
			word1.setText(((HashMap<String, String>) (items.get(0))).get("eng"));
			word2.setText(((HashMap<String, String>) (items.get(1))).get("eng"));
			word3.setText(((HashMap<String, String>) (items.get(2))).get("eng"));
			word4.setText(((HashMap<String, String>) (items.get(3))).get("eng"));
			word5.setText(((HashMap<String, String>) (items.get(4))).get("eng"));
			word6.setText(((HashMap<String, String>) (items.get(5))).get("eng"));
			word7.setText(((HashMap<String, String>) (items.get(6))).get("eng"));
			word8.setText(((HashMap<String, String>) (items.get(7))).get("eng"));
			word9.setText(((HashMap<String, String>) (items.get(8))).get("eng"));
			word10.setText(((HashMap<String, String>) (items.get(9))).get("eng"));
		} else {
			word1.setText(((HashMap<String, String>) (items.get(0))).get("eng")
					+ "\n"
					+ ((HashMap<String, String>) (items.get(0))).get(language));
			word2.setText(((HashMap<String, String>) (items.get(1))).get("eng")
					+ "\n"
					+ ((HashMap<String, String>) (items.get(1))).get(language));
			word3.setText(((HashMap<String, String>) (items.get(2))).get("eng")
					+ "\n"
					+ ((HashMap<String, String>) (items.get(2))).get(language));
			word4.setText(((HashMap<String, String>) (items.get(3))).get("eng")
					+ "\n"
					+ ((HashMap<String, String>) (items.get(3))).get(language));
			word5.setText(((HashMap<String, String>) (items.get(4))).get("eng")
					+ "\n"
					+ ((HashMap<String, String>) (items.get(4))).get(language));
			word6.setText(((HashMap<String, String>) (items.get(5))).get("eng")
					+ "\n"
					+ ((HashMap<String, String>) (items.get(5))).get(language));
			word7.setText(((HashMap<String, String>) (items.get(6))).get("eng")
					+ "\n"
					+ ((HashMap<String, String>) (items.get(6))).get(language));
			word8.setText(((HashMap<String, String>) (items.get(7))).get("eng")
					+ "\n"
					+ ((HashMap<String, String>) (items.get(7))).get(language));
			word9.setText(((HashMap<String, String>) (items.get(8))).get("eng")
					+ "\n"
					+ ((HashMap<String, String>) (items.get(8))).get(language));
			word10.setText(((HashMap<String, String>) (items.get(9)))
					.get("eng")
					+ "\n"
					+ ((HashMap<String, String>) (items.get(9))).get(language));
		}
	}

	/**
	 * All eleven views share this activity as their listener, and onClick tells them apart by view
	 * id.
	 */
	private void setClickListeners() {
		startButton.setOnClickListener(this);
		tile1.setOnClickListener(this);
		tile2.setOnClickListener(this);
		tile3.setOnClickListener(this);
		tile4.setOnClickListener(this);
		tile5.setOnClickListener(this);
		tile6.setOnClickListener(this);
		tile7.setOnClickListener(this);
		tile8.setOnClickListener(this);
		tile9.setOnClickListener(this);
		tile10.setOnClickListener(this);
	}

	/**
	 * The quiz type selects the activity to open: "quizd", "quiza", "quizb" and "quize" open the
	 * matching picture quiz, and "quizw" opens WriteQuiz2. Only SET_NO is passed on. Any other
	 * type does nothing.
	 */
	private void startQuiz() {
		if (quizType.equals("quizd")) {
			Intent myIntent = new Intent(this, PicQuizD.class);
			myIntent.putExtra("SET_NO", setNo);
			// Finishing before starting takes this preview off the back stack, so Back from the
			// quiz skips it.
			finish();
			startActivity(myIntent);
			// Must follow startActivity to give that transition a slide from the right.
			overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_left);
		} else if (quizType.equals("quiza")) {
			Intent myIntent = new Intent(this, PicQuizA.class);
			myIntent.putExtra("SET_NO", setNo);
			finish();
			startActivity(myIntent);
			overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_left);
		} else if (quizType.equals("quizb")) {
			Intent myIntent = new Intent(this, PicQuizB.class);
			myIntent.putExtra("SET_NO", setNo);
			finish();
			startActivity(myIntent);
			overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_left);
		} else if (quizType.equals("quize")) {
			Intent myIntent = new Intent(this, PicQuizE.class);
			myIntent.putExtra("SET_NO", setNo);
			finish();
			startActivity(myIntent);
			overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_left);
		}
		else if (quizType.equals("quizw")) {
			Intent myIntent = new Intent(this, WriteQuiz2.class);
			myIntent.putExtra("SET_NO", setNo);
			finish();
			startActivity(myIntent);
			overridePendingTransition(R.anim.slidein_right,
					R.anim.slideout_left);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Slides in the opposite direction to startQuiz's transition, matching a move backwards.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	public void onClick(View v) {

		// Tile t1 to t10 plays sound slot 0 to 9, one less than the tile number; the start button
		// launches the quiz.
		switch (v.getId()) {

		case R.id.t1:
			playSound(0);
			break;
		case R.id.t2:
			playSound(1);
			break;

		case R.id.t3:
			playSound(2);
			break;

		case R.id.t4:
			playSound(3);
			break;

		case R.id.t5:
			playSound(4);
			break;

		case R.id.t6:
			playSound(5);
			break;

		case R.id.t7:
			playSound(6);
			break;

		case R.id.t8:
			playSound(7);
			break;

		case R.id.t9:
			playSound(8);
			break;

		case R.id.t10:
			playSound(9);
			break;

		case R.id.bStart:
			startQuiz();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the extras and items first, because both sound loaders and setupPictures index
		// into items.
		loadSettingsAndWords();

		// The second condition is the exact complement of the first, so exactly one loader creates
		// soundPool.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			loadSoundsLegacy();
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			loadSoundsModern();
		}

		// Views are bound here, before setupPictures fills them and setClickListeners wires them.
		setupViews();

		setupPictures();

		setClickListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// soundPool is always created in onCreate; releasing it frees the loaded sounds when the
		// activity ends.
		soundPool.release();
	}

}
