/*
 * Runs a picture spelling quiz of ten questions. The player rebuilds each English answer by
 * tapping shuffled letter buttons, which fill answer slots in order. loadQuizData picks and
 * shuffles the items for the chosen set. The sound loaders then tie soundIds[i] to items[i], so
 * questionIndex selects the picture, the answer and the sound of the current question together. A
 * correct word adds 10 to both points and maxPoints, while a skip adds 10 to maxPoints only. After
 * the tenth question the percentage is saved to SharedPreferences if it beats the stored one, and
 * the activity closes three seconds later.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class WriteQuiz2 extends Activity implements View.OnClickListener {	

	/**
	 * Trimmed, upper-cased answer for the current question; typed letters are compared against it
	 * exactly, so a kept space has to be typed too.
	 */
	private String answer;
	private int answerLength;
	private String typedLetters;
	private boolean soundPlayed = false;
	private String soundName;
	/**
	 * Holds the answer's characters as one-character strings in shuffled order; Clear reuses this
	 * same order, because it is only reshuffled in showQuestion.
	 */
	ArrayList letters;
	private String blank = "  ";
	private String picName;
	private String langCode;
	private String translation;

	/**
	 * Index i holds the sound for items[i], loaded for the first ten shuffled items only, which is
	 * why the quiz stops at ten questions.
	 */
	private int[] soundIds = new int[10];
	private SoundPool soundPool;
	private ImageView listenButton;

	private ScrollView scrollView;
	private int layoutType;

	/**
	 * Eighteen slots in two rows of nine; answers are cut to 18 characters so every character fits
	 * one slot.
	 */
	private Button[] answerSlots = new Button[18];

	private ImageView clearButton;
	private Button[] letterButtons = new Button[18];
	private TextView picView; // displays image

	/**
	 * Zero-based index into items and soundIds; it is advanced before the next question is shown,
	 * and the quiz ends once it reaches 10.
	 */
	private int questionIndex = 0;
	private int points = 0;
	/**
	 * Grows by 10 for every answered or skipped question, so it reaches 100 after ten questions
	 * and saveScore never divides by zero there.
	 */
	private int maxPoints = 0;
	private TextView scoreView;	

	private ImageView skipButton;

	private int screenWidth;
	private int screenHeight;
	private int bunnyImage;

	private int picSize;
	private int buttonHeight; // answer slot & button same height
	private int buttonWidth; // answer slot width

	private Typeface typeface;
	private String fontName;

	private int[] answerSlotIds = { 

			R.id.b1, R.id.b2, R.id.b3,
			R.id.b4, R.id.b5, R.id.b6,
			R.id.b7, R.id.b8, R.id.b9,
			R.id.b10, R.id.b11, R.id.b12,
			R.id.b13, R.id.b14, R.id.b15,
			R.id.b16, R.id.b17, R.id.b18

	};

	private int[] letterIds = { 

			R.id.bletter1, R.id.bletter2, R.id.bletter3,
			R.id.bletter4, R.id.bletter5, R.id.bletter6,
			R.id.bletter7, R.id.bletter8, R.id.bletter9,
			R.id.bletter10, R.id.bletter11, R.id.bletter12,
			R.id.bletter13, R.id.bletter14, R.id.bletter15,
			R.id.bletter16, R.id.bletter17, R.id.bletter18

	};

	///////////////////////////// score storage/retrieval /////////////////////////////
	private String scoreKey;
	private String storedScores;
	private String langKey;
	int score;
	SharedPreferences prefs;

	////////////// quiz path /////////////////////
	private int setNo;
	private int quizResId;
	/**
	 * Indexed by setNo: sets 0 to 10 use quiz file 1, 11 to 21 file 2, 22 to 32 file 3, 33 to 43
	 * file 4, 44 to 53 file 5 and 54 to 65 file 6.
	 */
	private int[] quizResIds = { 

			R.xml.pic_quiz_1,R.xml.pic_quiz_1,R.xml.pic_quiz_1,R.xml.pic_quiz_1,R.xml.pic_quiz_1,
			R.xml.pic_quiz_1,R.xml.pic_quiz_1,R.xml.pic_quiz_1,R.xml.pic_quiz_1,R.xml.pic_quiz_1,
			R.xml.pic_quiz_1,

			R.xml.pic_quiz_2,R.xml.pic_quiz_2,R.xml.pic_quiz_2,R.xml.pic_quiz_2,R.xml.pic_quiz_2,
			R.xml.pic_quiz_2,R.xml.pic_quiz_2,R.xml.pic_quiz_2,R.xml.pic_quiz_2,R.xml.pic_quiz_2,
			R.xml.pic_quiz_2,

			R.xml.pic_quiz_3,R.xml.pic_quiz_3,R.xml.pic_quiz_3,R.xml.pic_quiz_3,R.xml.pic_quiz_3,
			R.xml.pic_quiz_3,R.xml.pic_quiz_3,R.xml.pic_quiz_3,R.xml.pic_quiz_3,R.xml.pic_quiz_3,
			R.xml.pic_quiz_3,

			R.xml.pic_quiz_4,R.xml.pic_quiz_4,R.xml.pic_quiz_4,R.xml.pic_quiz_4,R.xml.pic_quiz_4,
			R.xml.pic_quiz_4,R.xml.pic_quiz_4,R.xml.pic_quiz_4,R.xml.pic_quiz_4,R.xml.pic_quiz_4,
			R.xml.pic_quiz_4,

			R.xml.pic_quiz_5,R.xml.pic_quiz_5,R.xml.pic_quiz_5,R.xml.pic_quiz_5,R.xml.pic_quiz_5,
			R.xml.pic_quiz_5,R.xml.pic_quiz_5,R.xml.pic_quiz_5,R.xml.pic_quiz_5,R.xml.pic_quiz_5,

			R.xml.pic_quiz_6,R.xml.pic_quiz_6,R.xml.pic_quiz_6,R.xml.pic_quiz_6,R.xml.pic_quiz_6,
			R.xml.pic_quiz_6,R.xml.pic_quiz_6,R.xml.pic_quiz_6,R.xml.pic_quiz_6,R.xml.pic_quiz_6,
			R.xml.pic_quiz_6,R.xml.pic_quiz_6,

	};

	private ArrayList<HashMap<String, String>> items;

	private int sdkVersion;

	/**
	 * Each log entry ends with ",,"; answerLog and resultLog entries are the word and its
	 * translation joined by a newline, and a skip is logged as "???".
	 */
	String picLog = "";
	String answerLog = "";
	String resultLog = "";

	///////////////////////////// onCreate /////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		// Must run before the sound loaders, which read the "sf" names from the shuffled items,
		// and before showQuestion.
		loadQuizData();
		sdkVersion = android.os.Build.VERSION.SDK_INT; 				
		// SoundPool.Builder and AudioAttributes exist only from Lollipop on, so older devices take
		// the deprecated constructor.
		if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
			loadSoundsLegacy();
		} else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			loadSoundsModern();
		}
		setupViews();
		showQuestion();
		resetLetters();
		setClickListeners();
		updateScoreText(); // display "1/10" 
		showInstructions();
	}

	///////////////////////////// load /////////////////////////////

	private void loadQuizData() {
		scoreKey = getResources().getString(R.string.sp_keywq2);
		langKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		langCode = prefs.getString(langKey, "0");		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			setNo = bundle.getInt("SET_NO");
		}
		// With no extras setNo stays 0, which selects the first set.
		quizResId = quizResIds[setNo];
		int languageIndex = DataLoader.getLanguageIndex(langCode);
		String[] titleArray = getResources().getStringArray(R.array.pquiz_eng);
		items = DataLoader.loadSet(this, quizResId, "item", titleArray[setNo], languageIndex);
		// Shuffling here also fixes the question order, because sounds are loaded by the same
		// indices afterwards.
		Collections.shuffle(items);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundsModern() {
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
		.setUsage(AudioAttributes.USAGE_MEDIA)
		.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
		.build();
		soundPool = new SoundPool.Builder()
		.setAudioAttributes(audioAttributes)
		.setMaxStreams(1) // one stream at a time
		.build();
		// Needs at least ten items in the set; getIdentifier resolves each "sf" name to a raw
		// resource of this package.
		for (int i=0; i<10; i++){ // load 10 sounds
			soundIds[i] = soundPool.load(this, 
					getResources().getIdentifier(items.get(i).get("sf"), "raw", getPackageName()), 1);
		}
	}

	@SuppressWarnings("deprecation")
	private void loadSoundsLegacy()	{
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		for (int i=0; i<10; i++){ // load 10 sounds
			soundIds[i] = soundPool.load(this, 
					getResources().getIdentifier(items.get(i).get("sf"), "raw", getPackageName()), 1);
		}
	}

	///////////////////////////// setup /////////////////////////////

	private void setupViews() {
		// input : myfont
		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);
		// screen size
		DisplayMetrics metrics = getResources().getDisplayMetrics();				
		// Example: on a 1080x1920 screen the picture is 576 px square, buttons are 192 px high,
		// and answer slots are 108 px wide.
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		// pic size : 0.3 x screen height		
		picSize = 3*screenHeight/10;
		// button height = 0.1 x screen height
		buttonHeight = screenHeight/10;
		// button width = 0.1 x screen width
		buttonWidth = screenWidth/10;
		// set layout
		setContentView(R.layout.write_quiz2);

		// link interface
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		for (int i=0; i<answerSlotIds.length; i++){
			answerSlots[i] = (Button) findViewById(answerSlotIds[i]);
			answerSlots[i].setTypeface(typeface);
			// The new height and width are written straight into the layout params, and the layout
			// pass requested here picks them up.
			answerSlots[i].requestLayout();
			answerSlots[i].getLayoutParams().height = buttonHeight;
			answerSlots[i].getLayoutParams().width = buttonWidth;
		}
		for (int i=0; i<letterIds.length; i++){
			letterButtons[i] = (Button) findViewById(letterIds[i]);
			letterButtons[i].setTypeface(typeface);
		}
		scoreView    = (TextView)    findViewById(R.id.tScore);
		picView      = (TextView)    findViewById(R.id.tPic);
		listenButton = (ImageView) findViewById(R.id.bListen);
		clearButton  = (ImageView) findViewById(R.id.bClear);
		skipButton   = (ImageView) findViewById(R.id.bSkip);
		scrollView   = (ScrollView)  findViewById(R.id.scrollView);
		scoreView.setTypeface(typeface);		
		// get layout type
		String layoutTag = (String) scrollView.getTag(); 
		// The layout's resource qualifiers choose which tagged layout is inflated; layoutType then
		// picks the normal or small letter backgrounds. A tag matching none of the three leaves
		// layoutType 0, and the letter buttons are then never reset.
		if (layoutTag.equals("normalLayout")) {
			layoutType = 1;
		} else if (layoutTag.equals("largeLayout")) {
			layoutType = 2;
		} else if (layoutTag.equals("smallLayout")){
			layoutType = 3;
		}
		// set image size
		picView.setHeight(picSize);
		picView.setWidth(picSize);
		// set button size
		listenButton.requestLayout();
		listenButton.getLayoutParams().height = buttonHeight;
		listenButton.getLayoutParams().width  = buttonHeight;
		clearButton.requestLayout();
		clearButton.getLayoutParams().height = buttonHeight;
		clearButton.getLayoutParams().width  = buttonHeight;
		skipButton.requestLayout();
		skipButton.getLayoutParams().height = buttonHeight;
		skipButton.getLayoutParams().width  = buttonHeight;
	}

	//////////////////////////////////// show question ////////////////////////////////////

	final void showQuestion() {

		clearButton.setBackgroundResource(R.drawable.xcard_ip);
		listenButton.setBackgroundResource(R.drawable.xcard_io);
		skipButton.setBackgroundResource(R.drawable.xcard_io);
		clearButton.setEnabled(true);
		listenButton.setEnabled(true);
		skipButton.setEnabled(true);

		// get picture
		picName = items.get(questionIndex).get("pic");	
		// getIdentifier returns 0 when no drawable has that name.
		int picId = getResources().getIdentifier(picName, "drawable", getPackageName());
		picView.setBackgroundResource(picId);

		answer = items.get(questionIndex).get("eng");
	
		// Example: "ICE CREAM SANDWICHES" has 20 characters, and dropping spaces gives
		// "ICECREAMSANDWICHES" with 18. Answers of 18 or fewer characters keep their spaces as
		// letters to type.
		if ( answer.length() > 18 ) { // too long: remove spaces
			String tempAnswer="";
			for (int i=0; i<answer.length(); i++){
				if( !(answer.substring(i,i+1).equals(" "))) {
					tempAnswer = tempAnswer + answer.substring(i,i+1);
				}
			}
			if( tempAnswer.length() > 18 ) { // still too long
				tempAnswer = tempAnswer.substring(0,18);
			}
			answer = tempAnswer;
		}
		
		soundName = items.get(questionIndex).get("sf");
		translation = items.get(questionIndex).get(langCode);

		// Upper-casing comes after trimming, so the letter buttons, the slots and the comparison
		// all use capitals.
		answer = answer.toUpperCase();
		answerLog = answerLog + answer + "\n" + translation + ",,"; 
		picLog = picLog + picName + ",,";

		answerLength = answer.length();

		// split answer into ArrayList for shuffling
		letters = new ArrayList();
		for (int i=0; i<answer.length(); i++){
			letters.add(answer.substring(i,i+1));
		}
		// The shuffle can leave the letters in their original order, most often for short words.
		Collections.shuffle(letters);

		// show second row of answer slots only for long words
		if ( answerLength > 9 ) {
			// Nine slots fit one row, so the second row gets full height only for answers over
			// nine characters. For shorter ones a zero height collapses the row, e.g. "ELEPHANT"
			// with 8 letters uses one row.
			for(int i=9; i<18; i++) {
				answerSlots[i].requestLayout();
				answerSlots[i].getLayoutParams().height = buttonHeight;
			}
		} else {
			for(int i=9; i<18; i++) {
				answerSlots[i].requestLayout();
				answerSlots[i].getLayoutParams().height = 0;
			}
		}

	}

	final void resetLetters() {
		// clear button text 
		typedLetters = "";
		for (int i=0; i<answerSlots.length; i++) {
			answerSlots[i].setText(blank);
			// Only the first answerLength slots are shown, matching the number of letter buttons
			// made visible below.
			if ( i < answerLength ) {
				// Hidden slots keep their place in the layout.
				answerSlots[i].setVisibility(View.VISIBLE);
			} else {
				answerSlots[i].setVisibility(View.INVISIBLE);
			}
		}

		// Large and normal layouts share one background; the small layout needs the smaller
		// drawable.
		if (layoutType == 1 || layoutType == 2) {
			for (int i=0; i<letterButtons.length; i++){
				if (i < answerLength) {
					letterButtons[i].setVisibility(View.VISIBLE);
					letterButtons[i].setEnabled(true);
					letterButtons[i].setBackgroundResource(R.drawable.xbkgdr_o2);
				} else {
					letterButtons[i].setVisibility(View.INVISIBLE);
				}
			}
		} else if (layoutType == 3) {
			for (int i=0; i<letterButtons.length; i++){
				if (i < answerLength) {
					letterButtons[i].setVisibility(View.VISIBLE);
					letterButtons[i].setEnabled(true);
					letterButtons[i].setBackgroundResource(R.drawable.xbkgdr_o2sml);
				} else {
					letterButtons[i].setVisibility(View.INVISIBLE);
				}
			}
		}

		// display shuffled letters
		for (int i=0; i<answerLength; i++) {
			// Safe to index letters up to answerLength, because showQuestion built it with exactly
			// that many entries.
			letterButtons[i].setText((String) letters.get(i));
		}
	}

	private void setClickListeners() {
		listenButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		for (int i=0; i<letterButtons.length; i++){
			letterButtons[i].setOnClickListener(this);
		}
	}

	////////////////////////////////////// instructions ////////////////////////////////////

	private void showInstructions() {
		SingleButtonDialog inst = new SingleButtonDialog(this, R.drawable.inst_pg);
		inst.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		inst.show();
	}

	////////////////////////////////////// onClick /////////////////////////////////////////

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	

		case R.id.bListen:
			// Listen is disabled right after one press, so the sound plays once per question until
			// showQuestion enables it again.
			if ( !soundPlayed ) {
				// Only a nonzero sound id is passed to play.
				if ( soundIds[questionIndex] != 0 ) {
					soundPool.play(soundIds[questionIndex],1, 1, 0, 0, 1.0f);
				}
				listenButton.setEnabled(false);
				listenButton.setBackgroundResource(R.drawable.xcard_ig);
			}			
			break;

		// Each letter id maps to the button at the same position in letterIds.
		case R.id.bletter1:
			pressLetter(letterButtons[0]);
			break;
		case R.id.bletter2:
			pressLetter(letterButtons[1]);
			break;
		case R.id.bletter3:
			pressLetter(letterButtons[2]);
			break;
		case R.id.bletter4:
			pressLetter(letterButtons[3]);
			break;
		case R.id.bletter5:
			pressLetter(letterButtons[4]);
			break;
		case R.id.bletter6:
			pressLetter(letterButtons[5]);
			break;
		case R.id.bletter7:
			pressLetter(letterButtons[6]);
			break;
		case R.id.bletter8:
			pressLetter(letterButtons[7]);
			break;
		case R.id.bletter9:
			pressLetter(letterButtons[8]);
			break;

		case R.id.bletter10:
			pressLetter(letterButtons[9]);
			break;
		case R.id.bletter11:
			pressLetter(letterButtons[10]);
			break;
		case R.id.bletter12:
			pressLetter(letterButtons[11]);
			break;
		case R.id.bletter13:
			pressLetter(letterButtons[12]);
			break;
		case R.id.bletter14:
			pressLetter(letterButtons[13]);
			break;
		case R.id.bletter15:
			pressLetter(letterButtons[14]);
			break;
		case R.id.bletter16:
			pressLetter(letterButtons[15]);
			break;
		case R.id.bletter17:
			pressLetter(letterButtons[16]);
			break;
		case R.id.bletter18:
			pressLetter(letterButtons[17]);
			break;

		// Clearing empties the slots and re-enables the same shuffled letters, because
		// resetLetters does not reshuffle.
		case R.id.bClear:
			resetLetters();
			break;

		case R.id.bSkip:
			// Skipping adds to maxPoints but not points, so each skip costs 10 percent of the
			// final score.
			questionIndex = questionIndex + 1;
			maxPoints = maxPoints + 10;
			disableButtons();
			bunnyImage = R.drawable.i_bunnysad; 		
			// Runs before showQuestion, so the toast still shows the picture and word of the
			// skipped question.
			showToast();
			resultLog = resultLog + "???,,";
			// Unlike a correct answer, a skip shows the next question at once, while the toast is
			// still on screen.
			if ( questionIndex < 10 ) {
				showQuestion();
				resetLetters();
				updateScoreText();				
			} else {
				saveScore();
				finishQuizDelayed();
			}
			break;
		} 
	}

	//////////////////////////////// press letter /////////////////////////////////////////

	private void pressLetter(Button letterButton) {

		//add letter to typedLetters string
		typedLetters = typedLetters + letterButton.getText();
		// disable button
		letterButton.setEnabled(false);
		// change letterButton color
		if (layoutType == 1  || layoutType == 2){
			letterButton.setBackgroundResource(R.drawable.xbkgdr_g2);
		} else if (layoutType == 3){
			letterButton.setBackgroundResource(R.drawable.xbkgdr_g2sml);
		}
		// copy letter from letter button to correct answer slot
		for (int i=0; i<typedLetters.length(); i++){
			// Rewrites every filled slot from typedLetters, so slot i always shows the i-th tapped
			// letter.
			answerSlots[i].setText(typedLetters.substring(i,i+1));
		}

		// check if full word is formed
		if ( typedLetters.length() == answerLength ) { 
			// A full but wrong word adds no points; the letters stay disabled until Clear resets
			// them.
			if ( typedLetters.equals(answer) ) {
				questionIndex = questionIndex + 1;
				points = points + 10;
				maxPoints = maxPoints + 10;
				disableButtons();						
				bunnyImage = R.drawable.i_bunnysml;
				showToast();
				resultLog = resultLog + answer + "\n" + translation + ",,";
				if ( questionIndex < 10 ) {
					// The 2000 ms delay lets the toast be seen while disableButtons blocks further
					// input.
					new Handler().postDelayed(new WriteQuiz2UpdateRunnable(this), 2000);
				} else { // save score and leave after 3 seconds
					saveScore(); 
					finishQuizDelayed();
				}
			}			
		}
	}

	////////////////////////////////// other methods /////////////////////////////////////////	

	private void disableButtons() {
		listenButton.setEnabled(false);
		clearButton.setEnabled(false);
		skipButton.setEnabled(false);
		clearButton.setBackgroundResource(R.drawable.xcard_ig);
		listenButton.setBackgroundResource(R.drawable.xcard_ig);
		skipButton.setBackgroundResource(R.drawable.xcard_ig);
		for (int i=0; i<letterButtons.length; i++){
			letterButtons[i].setEnabled(false);
		}
	}

	final void updateScoreText() {
		scoreView.setText(String.valueOf(questionIndex+1) + "/10");  // e.g. "1/10"
	}

	private void saveScore() {
		// Integer percentage, e.g. 7 correct and 3 skipped gives 100*70/100 = 70.
		score = 100 * points / maxPoints;
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		storedScores = prefs.getString(scoreKey, "0"); // comma-separated scores per set
		String[] scoreArray = storedScores.split(",");
		ArrayList<String> scoreList = new ArrayList<String>(Arrays.asList(scoreArray));  
		// The stored list must have an entry at setNo; the default "0" holds only one entry, for
		// set 0.
		int storedScore = Integer.parseInt(scoreList.get(setNo));
		if ( score > storedScore ) { /// update 		
			int newScore = score;
			String newScoreList = "";   
			// The list is rebuilt with a trailing comma, e.g. "0,50,0," with setNo 1 and score 70
			// becomes "0,70,0,"; split then drops that trailing empty part on the next read.
			for(int i=0; i < scoreList.size(); i++) {
				if ( i == setNo) {
					newScoreList = newScoreList + String.valueOf(newScore) + ",";
				} else if ( i != setNo) {
					newScoreList = newScoreList + scoreList.get(i) + ","; 
				} 
			}
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString(scoreKey, newScoreList);
			// commit writes synchronously, so the saved score is in place before the finish
			// runnable fires.
			ed.commit();
		}			
	}

	////////////////////////////////////////// toast /////////////////////////////////////////////

	private void showToast() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(
				R.layout.toast_pquiz,
				(ViewGroup) findViewById(R.id.rLayout));
		ImageView image = (ImageView) layout.findViewById(R.id.iBunny);
		TextView picText = (TextView) layout.findViewById(R.id.tImage);
		TextView wordText = (TextView) layout.findViewById(R.id.tWord);
		wordText.setTypeface(typeface);
		image.setImageResource(bunnyImage);
		// picName and answer still hold the question just finished, since callers show the toast
		// before loading the next question.
		int picResId = getResources().getIdentifier(picName, "drawable", getPackageName());
		picText.setBackgroundResource(picResId);
		wordText.setText(answer);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();		
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	
	private void finishQuizDelayed() {
		// The 3000 ms delay leaves time for the last toast before WriteQuiz2FinishRunnable runs.
		new Handler().postDelayed(new WriteQuiz2FinishRunnable(this), 3000);
	}

	// leaves the quiz once the exit dialog is confirmed
	void leaveQuiz() {
		// Calls the superclass version directly, because the overridden onBackPressed would only
		// open the exit dialog again.
		super.onBackPressed();
	}
	
	////////////////////////////////////////// back key //////////////////////////////////////////////
	
	@Override
	public void onBackPressed() {		
		// The inflated two-button view replaces the default back behaviour with a yes/no
		// confirmation.
		View v = getLayoutInflater().inflate(R.layout.d_2buttons, null);
		ImageButton byesButton = (ImageButton) v.findViewById(R.id.byes);
		ImageButton bnoButton  = (ImageButton) v.findViewById(R.id.bno);
		final AlertDialog dialog = new AlertDialog.Builder(this)
		.setView(v)
		.show();
		
		// The listeners get the dialog so they can close it; leaving goes through leaveQuiz.
		byesButton.setOnClickListener(new WriteQuiz2ExitConfirmListener(this, dialog));
		bnoButton.setOnClickListener(new WriteQuiz2ExitCancelListener(this, dialog));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the native sound resources held by the pool once the activity is destroyed.
		soundPool.release();
	}
}
