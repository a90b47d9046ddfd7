package com.jalriria.learnenglishlanguageculture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class PicQuizE extends Activity implements View.OnClickListener {
	/*
	 * THIS QUIZ CLASS HAS CORRECT WORD AS IMAGE, ANSWERS AS BUTTONS, TOAST
	 * TELLS HOW THEY DID
	 */

	// SharedPreferences holding the language and the scores
	SharedPreferences prefs;
	// the xml file number -- 0 is set 1 and so on
	private int setNo;

	private String scoreKey, languageKey; // key for sharedpreferences
	private String scoresText; // string for sharedpreferences
	int percent; // percentge scores

	private String translation; // the user language word for the current word
	private String language; // the selected language key
	private String wrongAnswer1, wrongAnswer2, wrongAnswer3, wrongAnswer4; // wrong answer choices

	private int correctScore = 0;
	private int totalScore = 0;
	private int bunnyImage;

	// string to make a space
	private String space = " ";

	private int screenWidth;
	private int pictureSize;
	private ImageView pictureView;
	private Button answerButton1, answerButton2, answerButton3, answerButton4;
	private int questionIndex = 0; // 0-9 to index the words array
	private boolean answered = false;
	private TextView scoreView;
	private String fontName;
	private String englishWord; // the correct word corresponding to the image
									// displayed
	private String picName; // name of the correct image without spaces
	private Typeface typeface;

	// constant for marking scores with a comma
	private String CST = ",";

	private ArrayList words; // the array to be populated with words
	private String arrow = " \u25B6   ";

	// xml files with words 1-10 with the same category
	private int xmlIds[] = {
			R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1,
			R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1,
			R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1,
			R.xml.pic_quiz_1, R.xml.pic_quiz_1,
			R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2,
			R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2,
			R.xml.pic_quiz_2, R.xml.pic_quiz_2, R.xml.pic_quiz_2,
			R.xml.pic_quiz_2, R.xml.pic_quiz_2,
			R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3,
			R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3,
			R.xml.pic_quiz_3, R.xml.pic_quiz_3, R.xml.pic_quiz_3,
			R.xml.pic_quiz_3, R.xml.pic_quiz_3,
			R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4,
			R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4,
			R.xml.pic_quiz_4, R.xml.pic_quiz_4, R.xml.pic_quiz_4,
			R.xml.pic_quiz_4, R.xml.pic_quiz_4,
			R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5,
			R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5,
			R.xml.pic_quiz_5, R.xml.pic_quiz_5, R.xml.pic_quiz_5,
			R.xml.pic_quiz_5,
			R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6,
			R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6,
			R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6,
			R.xml.pic_quiz_6, R.xml.pic_quiz_6, R.xml.pic_quiz_6
	};

	// XML file ID
	private int xmlResId;

	private void loadSettingsAndWords() {
		scoreKey = PicQuizE.this.getResources().getString(R.string.sp_keypqe);
		languageKey = PicQuizE.this.getResources().getString(R.string.sp_keylang);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		language = prefs.getString(languageKey, "0");
		// get SET_NO
		Bundle extras = getIntent().getExtras();
		// setNo stays 0 without extras and must be in 0..65, matching the 66 entries of xmlIds. It
		// also indexes quizTitles.
		if (extras != null) {
			setNo = extras.getInt("SET_NO");
		}

		// get xml file respective to set no
		xmlResId = xmlIds[setNo];

		// array populated from xml file
		// get the index of the language
		int languageIndex = DataLoader.getLanguageOrderIndex(language);
		String[] quizTitles = PicQuizE.this.getResources().getStringArray(R.array.pquiz_eng);
		words = DataLoader.filterXmlEntriesFourAttrsCopy(this, xmlResId, "item", quizTitles[setNo], languageIndex);

		// The first ten shuffled entries are both the questions and the pool of wrong answers.
		Collections.shuffle(words);

	}

	private void setupViews() {
		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);

		// DISPLAY METRICS
		DisplayMetrics metrics = PicQuizE.this.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		// A 1080 px wide screen gives a 432 px square picture.
		pictureSize = screenWidth * 4 / 10; // allows for a bit of margin

		setContentView(R.layout.picquizef);
		scoreView = (TextView) findViewById(R.id.tScore);
		pictureView = (ImageView) findViewById(R.id.iPic);
		answerButton1 = (Button) findViewById(R.id.A);
		answerButton2 = (Button) findViewById(R.id.B);
		answerButton3 = (Button) findViewById(R.id.C);
		answerButton4 = (Button) findViewById(R.id.D);

		pictureView.requestLayout();
		pictureView.getLayoutParams().height = pictureSize;// height in pixels
		pictureView.getLayoutParams().width = pictureSize;

		scoreView.setTypeface(typeface);
		answerButton1.setTypeface(typeface);
		answerButton2.setTypeface(typeface);
		answerButton3.setTypeface(typeface);
		answerButton4.setTypeface(typeface);

	}

	private void onAnswer(String answerIn) {

		// drop the arrow prefix
		String answer = answerIn.substring(5);
		// answered blocks further clicks until showNextQuestion clears it, and after the tenth
		// answer it stays true.
		answered = true;
		questionIndex++;

		// The answer is checked by its text, not by the button, so a repeated English word among
		// the choices would also count as correct.
		if (answer.equals(englishWord)) {

			correctScore += 10;
			bunnyImage = R.drawable.i_bunnysml;
			// A correct answer is logged with its translation, and a wrong one only as the chosen
			// word.
			answerLog += englishWord + "\n" + translation + ",,";

		} else {
			bunnyImage = R.drawable.i_bunnysad;
			answerLog += answer + ",,";

		}

		showFeedbackToast();

		// LOG ARRAYS FOR RESULTS
		wordLog += englishWord + "\n" + translation + ",,";
		picLog += picName + ",,";

		totalScore += 10;

		// SHOW SCORE
		updateScoreView();

		// The next question appears after 2000 ms while the toast shows, and answered keeps the
		// buttons inactive meanwhile.
		if (questionIndex < 10) {

			new Handler().postDelayed(new PicQuizENextRound(this),
					2000L);

		} else {
			saveScoreAndFinish();
		}

	}

	final void showNextQuestion() {
		String imageName = ((HashMap<String, String>) words.get(questionIndex)).get("pic");

		// get the correct user language transaltion
		translation = ((HashMap<String, String>) words.get(questionIndex)).get(language);
		picName = "";

		// Every space is removed so the name can be used as a drawable name; "ice cream" becomes
		// "icecream".
		for (int i = 0; i < imageName.length(); i++) {
			String t = imageName.substring(i, i + 1);
			if (!t.equals(space))
				picName += imageName.substring(i, i + 1); // remove all spaces
		}

		pictureView.setBackgroundResource(getResources().getIdentifier(
				picName, "drawable", getPackageName()));

		// GET ARRAYLIST OF THE ENGLISH WORDS OF ALL ENTRIES
		ArrayList<String> alltheEnglishWords = new ArrayList<String>();

		for (int i = 0; i < 10; i++) {
			alltheEnglishWords.add(((HashMap<String, String>) words.get(i)).get("eng"));
		}

		// GET AND REMOVE CURRENT WORD AS OPTION
		englishWord = ((HashMap<String, String>) words.get(questionIndex)).get("eng");

		// Only the first equal word is removed. The four taken below come from the remaining nine,
		// so words needs at least ten entries.
		alltheEnglishWords.remove(englishWord);

		// SHUFFLE THE ARRAY AND TAKE 4 WRONG WORDS
		Collections.shuffle(alltheEnglishWords);

		wrongAnswer1 = alltheEnglishWords.get(0);
		wrongAnswer2 = alltheEnglishWords.get(1);
		wrongAnswer3 = alltheEnglishWords.get(2);
		wrongAnswer4 = alltheEnglishWords.get(3);

		// POPULATE THE BUTTONS WITH THEM
		answerButton1.setText(arrow + wrongAnswer1);
		answerButton2.setText(arrow + wrongAnswer2);
		answerButton3.setText(arrow + wrongAnswer3);
		answerButton4.setText(arrow + wrongAnswer4);

		// PUT THE CORRECT WORD IN ONE RANDOM SLOT 1-4
		int slot = new Random().nextInt(4) + 1; // choose a random integer between
											// 1-4

		if (slot == 1) {
			answerButton1.setText(arrow + englishWord);
		} else if (slot == 2) {
			answerButton2.setText(arrow + englishWord);
		} else if (slot == 3) {
			answerButton3.setText(arrow + englishWord);
		} else if (slot == 4) {
			answerButton4.setText(arrow + englishWord);
		}

		// reset the button backgrounds
		answerButton1.setBackgroundResource(R.drawable.xbutton_o);
		answerButton2.setBackgroundResource(R.drawable.xbutton_o);
		answerButton3.setBackgroundResource(R.drawable.xbutton_o);
		answerButton4.setBackgroundResource(R.drawable.xbutton_o);
		// This is cleared last, once the new choices are in place, so clicks are accepted again.
		answered = false;

	}

	private void updateScoreView() {
		// SHOW SCORE
		scoreView.setText(correctScore + "/" + totalScore);
	}

	private void showInstructions() {

		// show instructions

		SingleButtonDialog dlg = new SingleButtonDialog(PicQuizE.this, R.drawable.inst_pq3);

		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dlg.show();

	}

	private void setClickListeners() {
		answerButton1.setOnClickListener(this);
		answerButton2.setOnClickListener(this);
		answerButton3.setOnClickListener(this);
		answerButton4.setOnClickListener(this);
	}

	private void showFeedbackToast() {
		LayoutInflater inflater = getLayoutInflater();
		View toastView = inflater.inflate(R.layout.toast_pquiz, (ViewGroup) findViewById(R.id.rLayout));

		ImageView iBunny = (ImageView) toastView.findViewById(R.id.iBunny);
		TextView tImage = (TextView) toastView.findViewById(R.id.tImage);
		TextView tWord = (TextView) toastView.findViewById(R.id.tWord);

		tWord.setTypeface(typeface);

		iBunny.setImageResource(bunnyImage);
		tImage.setBackgroundResource(getResources().getIdentifier(picName, "drawable", getPackageName()));

		// With language "eng" the translation is the same "eng" value, so only one line is shown.
		if (language.equals("eng")) {
			tWord.setText(englishWord);
		} else {
			tWord.setText(englishWord + "\n" + translation);
		}

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastView);
		toast.show();
	}

	/**
	 * After ten questions totalScore is 100, so percent equals correctScore; 60 * 100 / 100 = 60.
	 */
	private void saveScoreAndFinish() {
		// RESULTS - 0 to 100 grade (for sharedpreferences)
		percent = correctScore * 100 / totalScore;

		// HOLDS SCORES FOR ALL QUIZZES
		PicQuizE.this.prefs = PicQuizE.this.getSharedPreferences("prefs_string", MODE_PRIVATE);

		// get the comma separated scores from sharedpreferences
		scoresText = PicQuizE.this.prefs.getString(scoreKey, "0");// (.split creates an array)
		// The stored text needs at least setNo + 1 integers. The rewrite adds a trailing comma,
		// which split drops again, so "60,0," gives two entries.
		String[] percentos = scoresText.split(",");

		// converts array into arrayList to edit it
		ArrayList<String> scoreMeister = new ArrayList<String>(Arrays.asList(percentos));

		int currentScore = Integer.parseInt(scoreMeister.get(setNo));

		// Only a higher percentage is saved, keeping the best result per set.
		if (percent > currentScore) {
			int newScore = percent; // this is higher

			// resave scoresText string
			String newScoresText = "";
			for (int i = 0; i < scoreMeister.size(); i++) {
				if (i == setNo) {
					newScoresText += String.valueOf(newScore) + CST;
				} else if (i != setNo) { // if it's not equal to SET_NO
					newScoresText += scoreMeister.get(i) + CST;
				}
			}

			// update SharedPreferences
			Editor editor = prefs.edit();
			editor.putString(scoreKey, newScoresText);
			editor.commit();

		}

		// The results open 3000 ms later, after any new best score has been committed.
		new Handler().postDelayed(new PicQuizEResultsLaunch(this), 3000L);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadSettingsAndWords();

		// Words are loaded before this, and the views must exist before showNextQuestion fills
		// them.
		setupViews();
		showNextQuestion();
		setClickListeners();
		// This shows 0/0 before any answer.
		updateScoreView();
		showInstructions();

	} // ENDS ONCREATE

	@Override
	public void onBackPressed() {

		// Back shows a two-button dialog instead of leaving, and each button listener receives the
		// dialog.
		LayoutInflater inflater = getLayoutInflater();
		final View dialoglayout = inflater.inflate(R.layout.d_2buttons, null);
		ImageButton yesButton = (ImageButton) dialoglayout.findViewById(R.id.byes);
		ImageButton noButton = (ImageButton) dialoglayout.findViewById(R.id.bno);

		final AlertDialog exiter = new AlertDialog.Builder(this).setView(dialoglayout).show();

		// OnClickListener
		View.OnClickListener dialogClickHandler = new PicQuizEExitListener(this, exiter);
		yesButton.setOnClickListener(dialogClickHandler);

		View.OnClickListener dismisser = new DismissDialogListener(this, exiter);
		noButton.setOnClickListener(dismisser);

	}

	// runs the default back behaviour once leaving is confirmed in the dialog
	void onExitAlertYes() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.A:
			if (answered == false) {

				onAnswer(answerButton1.getText().toString());

				// The clicked button is highlighted whether the answer was right or wrong, and
				// showNextQuestion resets it.
				answerButton1.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;

		case R.id.B:
			if (answered == false) {

				onAnswer(answerButton2.getText().toString());

				answerButton2.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;

		case R.id.C:
			if (answered == false) {

				onAnswer(answerButton3.getText().toString());

				answerButton3.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;

		case R.id.D:
			if (answered == false) {

				onAnswer(answerButton4.getText().toString());

				answerButton4.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;

		} // ends switch / button clicks
	} // ends onClick

	// logs for results
	String wordLog = "";
	String answerLog = "";
	String picLog = "";

} // ends Quiz class
