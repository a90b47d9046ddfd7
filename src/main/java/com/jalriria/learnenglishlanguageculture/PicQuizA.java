/*
 * Runs a ten-question picture quiz in which the learner taps a hint card to hear an item's sound
 * and then picks the matching picture from four image buttons. onCreate loads and shuffles the
 * set's items, loads one sound per question into a SoundPool, sizes the views, shows the first
 * question and then an instructions dialog. Each tap goes through onClick to checkAnswer, which
 * scores it and shows a feedback toast. It then either posts the next round after two seconds or,
 * after the tenth answer, stores the best percentage for the set and posts the results screen.
 * questionIndex, score, total and the three logs carry state from round to round.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class PicQuizA extends Activity implements View.OnClickListener {
	/**
	 * Entries of the chosen set, each a map from attribute name to value; the code reads the keys
	 * "eng", "pic", "sf" and the current language code. They are shuffled once per run, so
	 * question order and the ten pictures and sounds used both change.
	 */
	private ArrayList<HashMap<String, String>> items;
	private int questionIndex = 0, score = 0, total = 0, hintSize, setNo, setResId, chosenIndex, correctIndex,
	buttonSize, screenWidth, screenHeight, bunnyImage;
	int percent;
	private String language, scoreKey, fontName, scores, languageKey, currentTranslation, correctPic,
	picName, englishWord;
	private TextView wordView, scoreView;
	private ImageView hintImage;
	private ImageButton optionButton1, optionButton2, optionButton3, optionButton4;
	private SoundPool soundPool;
	private Typeface typeface;
	SharedPreferences prefs;

	/**
	 * One SoundPool ID per question, filled in item order, so soundIds[i] belongs to items.get(i),
	 * the item asked while questionIndex is i.
	 */
	private int[] soundIds = new int[10];

	/**
	 * Indexed by set number, with each XML file serving eleven consecutive sets: setNo 0 to 10
	 * read pic_quiz_1, 11 to 21 pic_quiz_2, and so on up to 65 for pic_quiz_6. The English
	 * descriptor at the same index selects the entries inside the file.
	 */
	private int[] setResources = {R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1,
			R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1,
			R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2,
			R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_3,
			R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3,
			R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_4, R.xml.pic_quiz_4,
			R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4,
			R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5,
			R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5,
			R.xml.pic_quiz_5, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6,
			R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6,
			R.xml.pic_quiz_6};

	/**
	 * Per-question logs, each entry closed by ",,"; after two answers picLog could read
	 * "cat,,dog,,". They are package-private, so other classes in the package can read them.
	 */
	String picLog = "";
	String choiceLog = "";
	String wordLog = "";
	private String space = " ";
	/**
	 * Drawable names now on buttons 1 to 4, passed to checkAnswer so choiceLog records the picture
	 * actually tapped.
	 */
	private String optionPic1 = "", optionPic2 = "", 
			optionPic3 = "", optionPic4 = "";

	/**
	 * Drops each single-space character, because drawable resource names can't contain spaces:
	 * "ice cream" becomes "icecream". Tabs and other whitespace are kept.
	 */
	private String removeSpaces(String s) {
		String result = "";
		for(int i = 0; i < s.length(); i++) {
			if(!s.substring(i, i + 1).equals(space)) {
				result += s.substring(i, i + 1);
			}
		}
		return result;
	}
	
	/**
	 * Must run before the sounds are loaded and before nextQuestion, since both read items.
	 * Without extras, setNo stays 0. The language preference defaults to "0" and serves both to
	 * choose the translation column and as the item key for the translation.
	 */
	private void loadItems() {
		scoreKey = getResources().getString(R.string.sp_keypqa);
		languageKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		language = prefs.getString(languageKey, "0");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			setNo = bundle.getInt("SET_NO");
		}
		setResId = setResources[setNo];
		int languageToLoad = DataLoader.getLanguageOrderIndex(language);
		String [] englishDescription = getResources().getStringArray(R.array.pquiz_eng);
		String englishDescriptor = englishDescription[setNo];

		items = DataLoader.filterXmlEntriesFourAttrsCopy(
				this,
				setResId,
				"item",
				englishDescriptor,
				languageToLoad
		);

		Collections.shuffle(items);
	}

	/**
	 * questionIndex is advanced first, so the scheduled next round and any later hint tap already
	 * point at the following item. All four buttons stay disabled until nextQuestion re-enables
	 * them, so a second tap during the two-second pause can't score twice.
	 */
	private void checkAnswer(int chosenValue, String optionPic) {
		questionIndex++;
		hintImage.setBackgroundResource(R.drawable.xcard_ig);
		optionButton1.setEnabled(false);
		optionButton2.setEnabled(false);
		optionButton3.setEnabled(false);
		optionButton4.setEnabled(false);
		// bunnyImage has to be set before showToast reads it.
		if(chosenValue == correctIndex) {
			bunnyImage = R.drawable.i_bunnysml;
			score += 10;
		} else {
			bunnyImage = R.drawable.i_bunnysad;
		}
		showToast();
		wordLog = wordLog + englishWord + "\n" + currentTranslation + ",,";
		picLog = picLog + picName + ",,";
		choiceLog = choiceLog + optionPic + ",,";
		
		// Each answer adds 10 to total and each correct one adds 10 to score, so after ten
		// questions total is 100 and the label reads, for example, 70/100.
		total += 10;
		scoreView.setText(score + "/" + total);
		// After the tenth answer the hint card is disabled too, because soundIds has only ten
		// slots and questionIndex is now 10.
		if(questionIndex < 10) {
			new Handler().postDelayed(new PicQuizANextRound(this), 2000);

		} else {
			hintImage.setEnabled(false);
			saveScoreAndFinish();
		}
	}
	
	/** sets images in four option buttons */
	private void setOptionImages(String pic1, String pic2, String pic3, String pic4) {
		optionButton1.setBackgroundResource(getResources().getIdentifier(pic1, "drawable", getPackageName()));
		optionButton2.setBackgroundResource(getResources().getIdentifier(pic2, "drawable", getPackageName()));
		optionButton3.setBackgroundResource(getResources().getIdentifier(pic3, "drawable", getPackageName()));
		optionButton4.setBackgroundResource(getResources().getIdentifier(pic4, "drawable", getPackageName()));
		optionPic1 = pic1;
		optionPic2 = pic2;
		optionPic3 = pic3;
		optionPic4 = pic4;
	}
	
	//load Sounds SDK earlier than 21
	@SuppressWarnings("deprecation")
	private void loadSoundsLegacy() {
		 
		// Constructor for devices before API 21: one stream, music stream type, quality 0. Each of
		// the first ten items names its sound in the "sf" attribute as a raw resource.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
				for(int i = 0; i < 10; i++ ) {
				soundIds[i]= 
						soundPool.load(this, getResources().getIdentifier(items.get(i).get("sf"), "raw", getPackageName()), 1);
			        }
		 }
	
	//load Sounds for API 21 and later
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			private void loadSoundsApi21() {
				// Media usage with speech content and a single stream, so at most one hint sound
				// plays at a time.
				AudioAttributes audioAttributes =
				          new AudioAttributes.Builder()
				          .setUsage(AudioAttributes.USAGE_MEDIA)
				          .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				          .build();
					soundPool = new SoundPool.Builder()
								.setAudioAttributes(audioAttributes)
								.setMaxStreams(1)
								.build();
					
					for(int i = 0; i < 10; i++ ) {
						soundIds[i]= soundPool.load(this, getResources().getIdentifier(items.get(i).get("sf"), "raw",
						 getPackageName()), 1);
				        }
		}
		
	//update views and global variables
	//implements next question
	final void nextQuestion() {
		// Builds the question for items.get(questionIndex). Distractors come only from the
		// pictures of the first ten items, the same ten that are asked, with the correct picture
		// removed and the rest shuffled, so the first three are random wrong answers.
		englishWord = items.get(questionIndex).get("eng");
		currentTranslation = items.get(questionIndex).get(language);
		//convert items list into list of pictures only
		ArrayList<String> listOfPics = new ArrayList<String>();
			for(int i = 0; i < 10; i++ ) {
				listOfPics.add(items.get(i).get("pic"));
			}
		correctPic = items.get(questionIndex).get("pic");
		listOfPics.remove(correctPic);
		Collections.shuffle(listOfPics);
	
		picName = removeSpaces(correctPic);
		String wrongPic1 = removeSpaces(listOfPics.get(0));
		String wrongPic2 = removeSpaces(listOfPics.get(1));
		String wrongPic3 = removeSpaces(listOfPics.get(2));
		
		// Yields 1 to 4, so exactly one branch runs. Each branch puts the correct picture on that
		// button and rotates the wrong ones, and correctIndex records the button for checkAnswer;
		// for example, 3 gives wrongPic2, wrongPic3, picName, wrongPic1.
		int placeOfRight = new Random().nextInt(4) + 1;
		if(placeOfRight == 1) {
			setOptionImages(picName, wrongPic1, wrongPic2, wrongPic3);
			correctIndex = 1;
		} else if (placeOfRight == 2) {
			setOptionImages(wrongPic3, picName, wrongPic1, wrongPic2);
			correctIndex = 2;
		} else if (placeOfRight == 3) {
			setOptionImages(wrongPic2, wrongPic3, picName, wrongPic1);
			correctIndex = 3;
		} else if (placeOfRight == 4){
			setOptionImages(wrongPic1, wrongPic2, wrongPic3, picName);
			correctIndex = 4;
		}
		// wordView was made invisible in setupViews, so the word is set but not shown and the
		// learner must rely on the sound.
		wordView.setText(englishWord);
		// Restores the hint card from the answered look that checkAnswer set.
		hintImage.setBackgroundResource(R.drawable.xcard_io);
		optionButton1.setEnabled(true);
		optionButton2.setEnabled(true);
		optionButton3.setEnabled(true);
		optionButton4.setEnabled(true);
		}
	
	/**
	 * Sizes views from the screen: each option button becomes a square 40% of the width (1080 px
	 * gives 432) and the hint card a square one tenth of the height (1920 px gives 192).
	 * setContentView must come before the findViewById calls.
	 */
	private void setupViews() {
		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;
		buttonSize = screenWidth * 4 / 10;
		hintSize = screenHeight / 10;
		setContentView(R.layout.pic_quizac);
		wordView = (TextView) findViewById(R.id.tWord);
		scoreView = (TextView) findViewById(R.id.tScore);
		hintImage = (ImageView) findViewById(R.id.bhearhint);
		optionButton1 = (ImageButton) findViewById(R.id.bPic1);						
		optionButton2 = (ImageButton) findViewById(R.id.bPic2);
		optionButton3 = (ImageButton) findViewById(R.id.bPic3);
		optionButton4 = (ImageButton) findViewById(R.id.bPic4);
		wordView.setTypeface(typeface);
		scoreView.setTypeface(typeface);

		// The existing layout params are changed in place and are applied on the next layout pass.
		hintImage.requestLayout();
		hintImage.getLayoutParams().height = hintSize;
		hintImage.getLayoutParams().width = hintSize;
		
		optionButton1.requestLayout();
		optionButton1.getLayoutParams().height = buttonSize;
		optionButton1.getLayoutParams().width = buttonSize;
		
		optionButton2.requestLayout();
		optionButton2.getLayoutParams().height = buttonSize;
		optionButton2.getLayoutParams().width = buttonSize;
		
		optionButton3.requestLayout();
		optionButton3.getLayoutParams().height = buttonSize;
		optionButton3.getLayoutParams().width = buttonSize;
		
		optionButton4.requestLayout();
		optionButton4.getLayoutParams().height = buttonSize;
		optionButton4.getLayoutParams().width = buttonSize;
		
		wordView.setVisibility(View.INVISIBLE);
		scoreView.setText(score + "/" + total);
	}
	
	//show instructions
	private void showInstructions() {
		SingleButtonDialog alert = new SingleButtonDialog(this, R.drawable.inst_pq);
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alert.show();
	}
	
	// lets the exit listener run the default back behaviour
	static void callSuperOnBackPressed(PicQuizA activity) {
		// onBackPressed is overridden to show a dialog, and superOnBackPressed is private, so this
		// static method is how another class reaches the Activity's default back handling.
		activity.superOnBackPressed();
	}
	
	private void bindClickListeners() {
		hintImage.setOnClickListener(this);
		optionButton1.setOnClickListener(this);
		optionButton2.setOnClickListener(this);
		optionButton3.setOnClickListener(this);
		optionButton4.setOnClickListener(this);
	}
	
	/**
	 * The toast shows the bunny chosen by checkAnswer, the correct picture, and the English word,
	 * with the translation on a second line unless the language setting is "eng".
	 */
	private void showToast() {
		//get view and set up toast
		LayoutInflater inflater = getLayoutInflater();
		View viewBunny = inflater.inflate(R.layout.toast_pquiz, (ViewGroup) findViewById(R.id.rLayout));
		ImageView iBunny = (ImageView) viewBunny.findViewById(R.id.iBunny);
		TextView tImage = (TextView) viewBunny.findViewById(R.id.tImage);
		TextView tWord = (TextView) viewBunny.findViewById(R.id.tWord);
		tWord.setTypeface(typeface);
		iBunny.setImageResource(bunnyImage);
		tImage.setBackgroundResource(getResources().getIdentifier(picName, "drawable", getPackageName()));
		if(language.equals("eng")) {
			tWord.setText(englishWord);
		} else {
			tWord.setText(englishWord + "\n" + currentTranslation);
		}
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(viewBunny);
		toast.show();
	}
	
	/**
	 * percent is an integer ratio, so a score of 70 out of 100 gives 70. Stored scores are one
	 * comma-separated string with one entry per set, and an entry is replaced only when the new
	 * percent beats it.
	 */
	private void saveScoreAndFinish() {
		percent = score * 100 / total;
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		scores = prefs.getString(scoreKey, "0");
		String[] scoreParts = scores.split(",");
		ArrayList<String> arrayListScores = new ArrayList<String>(
				Arrays.asList(scoreParts));
		int previousMaxScore = Integer.parseInt(arrayListScores.get(setNo));
		if(percent > previousMaxScore ) {
			int scoreForItem = percent;
			//making end up with a string with commas
			String saveScore = "";
			// Rebuilds the string with the new value at setNo and a trailing comma. String.split
			// drops trailing empty parts, so later reads get the same entries; for example,
			// "0,50,0" with setNo 1 and 70 becomes "0,70,0,".
			for (int i = 0; i < arrayListScores.size(); i++){
				if (i == setNo) {
					saveScore = saveScore +String.valueOf(scoreForItem) + "," ;
				} else if (i != setNo) {
					saveScore = saveScore +arrayListScores.get(i) + "," ;
				}
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoreKey, saveScore);
			editor.commit();	
		}
		// The results screen is posted after three seconds, whether or not a new best was saved.
		new Handler().postDelayed(new PicQuizAResultsLaunch(this), 3000);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// items must exist before the sounds are loaded and before the first question is built.
		loadItems();
		
		int version = Build.VERSION.SDK_INT;
		// SoundPool.Builder and AudioAttributes exist only from API 21, so older devices use the
		// deprecated constructor.
		if(version < Build.VERSION_CODES.LOLLIPOP)                                        //version 21 is lollipop
		{
			loadSoundsLegacy();   
		} else if (version >= Build.VERSION_CODES.LOLLIPOP) {
			loadSoundsApi21();
		}
		
		setupViews();	
		// The first question is filled in before listeners are attached, and the instructions
		// dialog then appears over it.
		nextQuestion();
		bindClickListeners();	
		showInstructions();
	}
	
	
	@Override
	public void onBackPressed() {
	// Back shows a yes/no dialog instead of leaving at once; both listeners receive the dialog so
	// they can close it.
	LayoutInflater li = getLayoutInflater();
	View v = li.inflate(R.layout.d_2buttons, null);

	ImageButton yesButton = (ImageButton) v.findViewById(R.id.byes);
	ImageButton noButton = (ImageButton) v.findViewById(R.id.bno);
	final AlertDialog alert = (new AlertDialog.Builder(this)).setView(v).show();
	yesButton.setOnClickListener(new PicQuizAExitListener(this, alert));
	noButton.setOnClickListener(new PicQuizADismissListener(this, alert));

	}

	
//check answer
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bhearhint:
			// Plays the current item's sound at full volume on both channels, without looping and
			// at normal rate. An ID of 0 is skipped.
			if(soundIds[questionIndex] != 0) {
				soundPool.play(soundIds[questionIndex], 1, 1, 0, 0, 1);
			}
			break;
			
		case R.id.bPic1:
			// Button numbers 1 to 4 match the correctIndex values set in nextQuestion.
			chosenIndex = 1;
			checkAnswer(chosenIndex, optionPic1);
		break;
		
		case R.id.bPic2:
			chosenIndex = 2;
			checkAnswer(chosenIndex, optionPic2);
		break;
		
		case R.id.bPic3:
			chosenIndex = 3;
			checkAnswer(chosenIndex, optionPic3);
		break;
		
		case R.id.bPic4:
			chosenIndex = 4;
			checkAnswer(chosenIndex, optionPic4);
		break;
		
		}
	}

	private void superOnBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the sounds loaded in onCreate.
		soundPool.release();
	}
}
