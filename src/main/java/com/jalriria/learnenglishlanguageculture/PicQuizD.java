/*
 * Runs a ten-round picture quiz in which each round shows an English word and four pictures, one
 * of them matching, and the player taps a picture. onCreate loads and shuffles the chosen set's
 * word entries, loads one sound per word, builds the views and shows the first round. A tap goes
 * through onAnswer, which scores the round, shows a feedback toast, appends to the logs and posts
 * PicQuizDNextRound until ten rounds are answered. questionIndex, score, total and the logs are
 * the shared state each round advances. At the end the percentage is saved if it beats the set's
 * stored best, and PicQuizDResultsLaunch is posted after a pause.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

@SuppressWarnings("deprecation")
public class PicQuizD extends Activity implements View.OnClickListener{

	// SharedPreferences holding the language and the scores
	SharedPreferences prefs;
	
	// the xml file number -- 0 is set 1 and so on
	private int setNo;
	
	// xml to be loaded
	private int xmlResId;
	
	// constant for marking scores with a comma
	private String CST = ",";
	
	private TextView wordView, scoreView;
	private ImageButton picButton1, picButton2, picButton3, picButton4;
	private ImageView hintImage;
	private String fontPath;
	private Typeface typeface;
	private int screenWidth, screenHeight;
	/**
	 * bunnyImage holds the smiling or sad drawable chosen in onAnswer, and it must be set before
	 * showFeedbackToast reads it.
	 */
	private int hintSize, buttonSize, bunnyImage;
	
	private String language, languageKey;
	
	private String scoreKey; // key for sharedpreferences						
	private String scoresText; // string for sharedpreferences
	int percent; // percentge scores
	private String pickedPicName;
	/**
	 * onAnswer increments this before anything else, so after an answer it already points at the
	 * next word; it also indexes soundIds, which follows the same order as words.
	 */
	private int questionIndex = 0; // 0-9 to index the words array
	/**
	 * score and total both grow in steps of 10, and total grows once per answer, so after ten
	 * answers total is 100.
	 */
	private int score = 0;
	private int total = 0;
	/**
	 * Each entry is cast to HashMap<String,String> and read with the keys "eng", "pic", "sf" and
	 * the language code; rounds, wrong pictures and sounds all index entries 0 to 9, so at least
	 * ten entries are needed.
	 */
	private ArrayList words; // the array to be populated with words
	private String englishWord;
	private String translatedWord;
	
	private String picName; // name of the correct image without spaces
	
	// logs for results
	String picLog = "";
	/**
	 * Each log entry ends with ",,"; a wordLog entry puts the English word and the translation on
	 * two lines, picLog holds the stripped correct picture name and answerLog the stripped name of
	 * the tapped picture.
	 */
	String answerLog = "";
	String wordLog = "";
	
	// SoundPool
	private SoundPool soundPool;     
    /**
     * soundIds[i] is the SoundPool id for words entry i; a zero id is skipped when the hint is
     * tapped.
     */
    private int[] soundIds = new int[10];// from raw folder
    
	/**
	 * correctIndex is the button position (1-4) holding the right picture; chosenIndex is the
	 * tapped position, and a round counts as correct only when the two match.
	 */
	private int correctIndex;
	private int chosenIndex;
	
	// xml file for each set
		private int xmlIds[] = {
				R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1,
				R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2,
				R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3,
				R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4,
				R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5,
				R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6
		};
		
		private String separator = " ";
		/**
		 * Drops every single-space character and keeps all others, so "red apple" becomes
		 * "redapple"; this yields the form the names are looked up under as drawables, since
		 * Android resource names cannot contain spaces.
		 */
		private String stripSpaces(String input) {
			String output = "";
	    	for (int i = 0; i < input.length(); i++) {
	    		String t = input.substring(i, i + 1);
	    	    if (!t.equals(separator))
	    	        output += input.substring(i, i + 1);
	    	}
	    	return output;
		}
		
		/**
		 * language falls back to "0" when no language is stored, and setNo stays 0 when the intent
		 * carries no extras.
		 */
		private void loadSettingsAndWords() {
			
			// get key name for sharedpreferences
			scoreKey = PicQuizD.this.getResources().getString(R.string.sp_keypqd);
			languageKey = PicQuizD.this.getResources().getString(R.string.sp_keylang);
			
			prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
			
			language = prefs.getString(languageKey, "0");
			
			// get SET_NO
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				setNo = extras.getInt("SET_NO");
			}
			
			// setNo indexes xmlIds, the quiz titles and the stored score list, so all three must
			// follow the same set order.
			xmlResId = xmlIds[setNo];

			// array populated from xml file
			// get the index of the language
			int languageIndex = DataLoader.getLanguageOrderIndex(language);
			
			String[] quizTitles = PicQuizD.this.getResources().getStringArray(R.array.pquiz_eng);
			words = DataLoader.filterXmlEntriesFourAttrsCopy(this, xmlResId, "item", quizTitles[setNo], languageIndex);

			// Shuffling gives a new question order on each run; because the first ten entries
			// serve as both the questions and the pool of wrong pictures, it also decides which
			// entries are used when more than ten are returned.
			Collections.shuffle(words);
	
		}

		private void onAnswer(int chosenIndex, String pickedPicName) {
			
			questionIndex++;
			
			// Disabling all four buttons stops further taps from scoring again during the
			// two-second wait; showNextQuestion re-enables them.
			hintImage.setBackgroundResource(R.drawable.xcard_ig);
			picButton1.setEnabled(false);
			picButton2.setEnabled(false);
			picButton3.setEnabled(false);
			picButton4.setEnabled(false);
			
			if(chosenIndex == correctIndex) {
				bunnyImage = R.drawable.i_bunnysml;
				score += 10;
			} else {
				bunnyImage = R.drawable.i_bunnysad;
				
			}

			 showFeedbackToast(); 

			// log arrays for results
			wordLog += englishWord + "\n" + translatedWord + ",,";
			picLog += picName + ",,";
			answerLog += pickedPicName + ",,";
			
			// increment total and show the score
			total += 10;

			scoreView.setText(score + "/" + total);
				
			// While fewer than ten rounds are answered, the next round is posted 2000 ms later,
			// which leaves the feedback toast on screen first.
			if (questionIndex < 10) {
				// show the next question after a delay
				new Handler().postDelayed(new PicQuizDNextRound(this),
						2000L);

			} else {
				// Disabling the hint stops onClick from reading soundIds[10], past the end of the
				// ten-slot array, now that questionIndex has reached 10.
				hintImage.setEnabled(false);
				saveScoreAndFinish();
			}

		}

		/**
		 * Each name is looked up as a drawable for its button, and the names are kept so onClick
		 * can pass the tapped button's picture name to onAnswer.
		 */
		private void setPicButtons(String picu1,String picu2,String picu3,String picu4) {
			picButton1.setBackgroundResource(getResources().getIdentifier(picu1, "drawable", getPackageName()));
			picButton2.setBackgroundResource(getResources().getIdentifier(picu2, "drawable", getPackageName()));
			picButton3.setBackgroundResource(getResources().getIdentifier(picu3, "drawable", getPackageName()));
			picButton4.setBackgroundResource(getResources().getIdentifier(picu4, "drawable", getPackageName()));
			pic1Name = picu1;
			pic2Name = picu2;
			pic3Name = picu3;
			pic4Name = picu4;
		}
		
		private String pic1Name = "";
		private String pic2Name = "";
		private String pic3Name = "";
		private String pic4Name = "";
		
		@SuppressWarnings("deprecation")
		private void loadSounds() {
			// A pool limited to one stream means at most one hint sound plays at a time.
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			
			// Loads the raw sound named by each of the first ten entries' "sf" value, in words
			// order, so soundIds[questionIndex] is the current word's sound.
			for (int i = 0; i < 10; i++) {
				soundIds[i] = soundPool.load(
						this,
						getResources().getIdentifier(
								((HashMap<String, String>) PicQuizD.this.words
										.get(i)).get("sf"),
								"raw", getPackageName()), 1);
			}
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		private void loadSoundsModern() {
			// This path builds the same one-stream pool with media usage and speech content
			// attributes; the loading loop is identical.
			AudioAttributes attr = new AudioAttributes.Builder()
			.setUsage(AudioAttributes.USAGE_MEDIA)
			.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
			.build();
			soundPool = new SoundPool.Builder()
			.setAudioAttributes(attr)
			.setMaxStreams(1)
			.build();
			for (int i = 0; i < 10; i++) {
				soundIds[i] = soundPool.load(
						this,
						getResources().getIdentifier(
								((HashMap<String, String>) PicQuizD.this.words
										.get(i)).get("sf"),
								"raw", getPackageName()), 1);
			}
		}

		final void showNextQuestion() {

			englishWord = ((HashMap<String, String>)words.get(questionIndex)).get("eng");

			// The translation is read with the stored language code as the map key.
			translatedWord = ((HashMap<String, String>)words.get(questionIndex)).get(language);

			// create an array of all the images for all the words
			ArrayList<String> allPics = new ArrayList<String>();

			for (int i = 0; i < 10; i++) {
				allPics.add(((HashMap<String,String>)words.get(i)).get("pic"));
			}

			// the correct image
			pickedPicName = ((HashMap<String,String>)words.get(questionIndex)).get("pic");

			// remove the correct one and shuffle the rest
			allPics.remove(pickedPicName);
			// remove drops only the first entry equal to the correct name; shuffling then makes
			// the first three entries random wrong pictures.
			Collections.shuffle(allPics);

			// strip spaces
			picName = stripSpaces(pickedPicName);
			String wrong1 = stripSpaces(allPics.get(0));
			String wrong2 = stripSpaces(allPics.get(1));
			String wrong3 = stripSpaces(allPics.get(2));

			// nextInt(4) + 1 yields 1 to 4, so exactly one branch runs; each branch rotates the
			// wrong pictures around the correct one, e.g. choice 3 gives wrong2, wrong3, correct,
			// wrong1 and correctIndex 3, which matches chosenIndex when bPic3 is tapped.
			int choice = new Random().nextInt(4) + 1; // generate random number between 1 and 4
			
			if (choice == 1) {
				setPicButtons(picName, wrong1, wrong2, wrong3);
				correctIndex = 1;
			} else if (choice == 2) {
				setPicButtons(wrong3, picName, wrong1, wrong2);
				correctIndex = 2;
			} else if (choice == 3) {
				setPicButtons(wrong2, wrong3, picName, wrong1);
				correctIndex = 3;
			} else if (choice == 4) {
				setPicButtons(wrong1, wrong2, wrong3, picName);
				correctIndex = 4;
			}

			wordView.setText(englishWord);
			// Restores the hint background that onAnswer changed and re-enables the buttons it
			// disabled.
			hintImage.setBackgroundResource(R.drawable.xcard_io);
			picButton1.setEnabled(true);
			picButton2.setEnabled(true);
			picButton3.setEnabled(true);
			picButton4.setEnabled(true);
			
		}
	
		private void setupViews() {
			// font
			fontPath = getResources().getString(R.string.myfont);

			typeface = Typeface.createFromAsset(getAssets(), fontPath);

			// get proportions
			DisplayMetrics metrics = PicQuizD.this.getResources().getDisplayMetrics();
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
			// On a 1080 x 1920 screen, for example, each picture button becomes 432 px square and
			// the hint 192 px square.
			buttonSize = screenWidth * 4 / 10;
			hintSize = screenHeight / 10;

			// The layout must be set before the findViewById calls below, or they would find no
			// views.
			setContentView(R.layout.pic_quizac);

			wordView = (TextView) findViewById(R.id.tWord);
			scoreView = (TextView) findViewById(R.id.tScore);
			
			hintImage = (ImageView) findViewById(R.id.bhearhint);
			picButton1 = (ImageButton) findViewById(R.id.bPic1);
			picButton2 = (ImageButton) findViewById(R.id.bPic2);
			picButton3 = (ImageButton) findViewById(R.id.bPic3);
			picButton4 = (ImageButton) findViewById(R.id.bPic4);

			wordView.setTypeface(typeface);
			scoreView.setTypeface(typeface);
			hintImage.requestLayout();
			// The sizes are written straight into the layout params and apply on the layout pass
			// that follows.
			hintImage.getLayoutParams().height = hintSize;// height in pixels
			hintImage.getLayoutParams().width = hintSize;

			picButton1.requestLayout();
			picButton1.getLayoutParams().height = buttonSize;// height in pixels
			picButton1.getLayoutParams().width = buttonSize;

			picButton2.requestLayout();
			picButton2.getLayoutParams().height = buttonSize;// height in pixels
			picButton2.getLayoutParams().width = buttonSize;

			picButton3.requestLayout();
			picButton3.getLayoutParams().height = buttonSize;// height in pixels
			picButton3.getLayoutParams().width = buttonSize;

			picButton4.requestLayout();
			picButton4.getLayoutParams().height = buttonSize;// height in pixels
			picButton4.getLayoutParams().width = buttonSize;

			scoreView.setText(score + "/" + total);
		
		}
		
		private void showInstructions() {
				// show instructions
			SingleButtonDialog dlg = new SingleButtonDialog(PicQuizD.this, R.drawable.inst_pq);

			dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dlg.show();
		}

		private void setClickListeners() {
			hintImage.setOnClickListener(this);
			picButton1.setOnClickListener(this);
			picButton2.setOnClickListener(this);
			picButton3.setOnClickListener(this);
			picButton4.setOnClickListener(this);
		}

		/**
		 * The toast always shows the correct picture for the round just answered (picName), the
		 * bunny chosen in onAnswer, and the English word alone for "eng" or the English word above
		 * the translation otherwise.
		 */
		private void showFeedbackToast() {
				LayoutInflater inflater = getLayoutInflater();
				View toastView = inflater.inflate(R.layout.toast_pquiz,
						(ViewGroup) findViewById(R.id.rLayout));

				ImageView iBunny = (ImageView) toastView.findViewById(R.id.iBunny);
				TextView tImage = (TextView) toastView.findViewById(R.id.tImage);
				TextView tWord = (TextView) toastView.findViewById(R.id.tWord);

				tWord.setTypeface(typeface);
				
				iBunny.setImageResource(bunnyImage);
				tImage.setBackgroundResource(getResources().getIdentifier(picName, "drawable", getPackageName()));
				
				if (language.equals("eng")) {
					tWord.setText(englishWord);
				} else {
					tWord.setText(englishWord + "\n" + translatedWord);
				}
				
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(toastView);
				toast.show();

			
		}
		
		private void saveScoreAndFinish() {
			// Because total is 100 after ten answers, percent equals score, e.g. 7 correct gives
			// 70.
			percent = score * 100 / total;

			// HOLDS SCORES FOR ALL QUIZZES
			PicQuizD.this.prefs = PicQuizD.this.getSharedPreferences("prefs_string", MODE_PRIVATE);

			// get the comma separated scores from sharedpreferences
			scoresText = PicQuizD.this.prefs.getString(scoreKey, "0");// (.split creates an array)
			// The scores are one comma-separated list with one entry per set, and setNo picks this
			// set's entry.
			String[] percentos = scoresText.split(",");

			// converts array into arrayList to edit it
			ArrayList<String> scoreMeister = new ArrayList<String>(Arrays.asList(percentos));

			int currentScore = Integer.parseInt(scoreMeister.get(setNo));

			// The list is rewritten only on a strictly higher result, each entry followed by a
			// comma, e.g. "40,0,0," with setNo 1 and percent 70 becomes "40,70,0,"; split drops
			// the trailing empty string, so the trailing comma does no harm on the next read.
			if (percent > currentScore) {
				int newScore = percent; // this is higher

				// resave scoresText string
				String newScoresText = "";
				for (int i = 0; i < scoreMeister.size(); i++) {
					if (i == setNo) {
						newScoresText += String.valueOf(newScore)
								+ "" + CST;
					} else if (i != setNo) { // if it's not equal to SET_NO
						newScoresText += scoreMeister.get(i) + CST;
					}
				}

				// update SharedPreferences
				Editor editor = prefs.edit();
				editor.putString(scoreKey, newScoresText);
				// commit writes synchronously, so the new best is stored before the results are
				// launched.
				editor.commit();
				
			}

			// Results are posted 3000 ms later whether or not a new best was saved, which leaves
			// the last toast visible first.
			new Handler().postDelayed(new PicQuizDResultsLaunch(
					this), 3000L);

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			
			// Words must be loaded before the sounds and the first round read them, and setupViews
			// must run before showNextQuestion fills the views.
			loadSettingsAndWords();
			// The else-if covers every remaining SDK level, so exactly one loader runs and
			// soundPool is set before onDestroy releases it.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				  loadSounds();
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				  loadSoundsModern();
				}

			setupViews();
			showNextQuestion();
			setClickListeners();
			showInstructions();
			
		} // ends onCreate
		
		@Override
		public void onBackPressed() {
			
			// Instead of leaving at once, back shows a yes/no dialog whose button listeners
			// receive this activity and the dialog.
			LayoutInflater inflater = getLayoutInflater();
			final View dialoglayout = inflater.inflate(R.layout.d_2buttons,null);
			ImageButton yesButton = (ImageButton) dialoglayout.findViewById(R.id.byes);
			ImageButton noButton = (ImageButton) dialoglayout.findViewById(R.id.bno);

			final AlertDialog exiter = new AlertDialog.Builder(this)
					.setView(dialoglayout).show();

			// OnClickListener
			View.OnClickListener dialogClickHandler = new PicQuizDExitListener(this,exiter);
			yesButton.setOnClickListener(dialogClickHandler);

			View.OnClickListener dismisser = new PicQuizDDismissListener(this,exiter);
			noButton.setOnClickListener(dismisser);

		}

		// runs the default back behaviour once leaving is confirmed in the dialog
		void onExitAlertYes() {
			super.onBackPressed();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.bhearhint:
				// Plays the current word's sound at full volume on both channels, priority 0, no
				// loop, normal rate.
				if (soundIds[questionIndex] != 0)
					soundPool.play(soundIds[questionIndex], 1, 1, 0, 0, 1);
				break;

			// Each picture button reports its position 1-4, matching correctIndex, together with
			// the stripped name of the picture shown on it.
			case R.id.bPic1:
				chosenIndex = 1;
				onAnswer(chosenIndex, pic1Name);
				break;

			case R.id.bPic2:
				chosenIndex = 2;
				onAnswer(chosenIndex, pic2Name);
				break;

			case R.id.bPic3:
				chosenIndex = 3;
				onAnswer(chosenIndex, pic3Name);
				break;

			case R.id.bPic4:
				chosenIndex = 4;
				onAnswer(chosenIndex, pic4Name);
				break;

			} // ends switch / button clicks
			
		} // ends onClick
		

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the pool frees the loaded sounds when the activity is destroyed.
		soundPool.release();
	}

} // ends PicQuizD class
