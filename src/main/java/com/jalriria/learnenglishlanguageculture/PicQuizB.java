/*
 * Runs a ten-question picture quiz in which the English word is shown and the learner picks its
 * picture from four image buttons. onCreate loads and shuffles the set's items, sizes the buttons,
 * shows the first question and then an instructions dialog. Each tap goes through onClick to
 * checkAnswer, which scores it and shows a feedback toast. It then either posts the next round
 * after two seconds or, after the tenth answer, saves the best percentage for the set and posts
 * the results screen. questionIndex, score, total and the logs hold state across rounds.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

//picture quiz without sound hints
public class PicQuizB extends Activity implements View.OnClickListener {
	/**
	 * Entries of the chosen set as attribute-to-value maps with the keys "eng", "pic" and the
	 * language codes. They are shuffled once, so both the question order and the ten pictures in
	 * play vary per run.
	 */
	private ArrayList<HashMap<String, String>> items;
	private int questionIndex = 0, score = 0, total = 0, setNo,
			setResId, chosenIndex, correctIndex, buttonSize, screenWidth,
			bunnyImage;
	int percent;
	private String language, scoreKey, fontName,
			scores, languageKey, currentTranslation, correctPic,
			picName, englishWord;
	private TextView wordView, scoreView;
	private ImageButton optionButton1, optionButton2, optionButton3,
			optionButton4;
	private Typeface typeface;
	SharedPreferences prefs;

	/**
	 * Set number to XML file, eleven consecutive sets per file: setNo 12 reads pic_quiz_2, and
	 * setNo 65 reads pic_quiz_6. The pquiz_eng descriptor at the same index picks the entries
	 * within the file.
	 */
	private int[] setResources = { R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1, R.xml.pic_quiz_1,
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
			R.xml.pic_quiz_6 };

	/**
	 * Answer logs with ",," after each entry, one entry added per question; they are
	 * package-private and visible to other classes in this package.
	 */
	String picLog = "";
	String choiceLog = "";
	String wordLog = "";
	private String space = " ";
	/**
	 * Drawable names on buttons 1 to 4, kept so the tapped picture can be logged.
	 */
	private String optionPic1 = "", optionPic2 = "", optionPic3 = "",
			optionPic4 = "";

	/**
	 * Removes spaces so a "pic" value with spaces matches a drawable name, e.g. "red car" becomes
	 * "redcar".
	 */
	private String removeSpaces(String s) {
		String result = "";
		for (int i = 0; i < s.length(); i++) {
			if (!s.substring(i, i + 1).equals(space)) {
				result += s.substring(i, i + 1);
			}
		}
		return result;
	}

	/**
	 * Uses its own score key, so best results are kept apart from the other picture quiz. setNo
	 * stays 0 when the intent has no extras, and the language defaults to "0".
	 */
	private void loadItems() {
		scoreKey = getResources().getString(R.string.sp_keypqb);
		languageKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		language = prefs.getString(languageKey, "0");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			setNo = bundle.getInt("SET_NO");
		}
		setResId = setResources[setNo];
		int languageToLoad = DataLoader.getLanguageOrderIndex(language);
		String[] englishDescription = getResources().getStringArray(
				R.array.pquiz_eng);
		String englishDescriptor = englishDescription[setNo];
		items = DataLoader.filterXmlEntriesFourAttrsCopy(this, setResId,
				"item", englishDescriptor, languageToLoad);
		Collections.shuffle(items);
	}

	/**
	 * The buttons are disabled and questionIndex moves on before the two-second delay, so a
	 * repeated tap can't be counted, and the next round reads the following item.
	 */
	private void checkAnswer(int chosenValue, String optionPic) {
		questionIndex++;
		optionButton1.setEnabled(false);
		optionButton2.setEnabled(false);
		optionButton3.setEnabled(false);
		optionButton4.setEnabled(false);
		if (chosenValue == correctIndex) {
			bunnyImage = R.drawable.i_bunnysml;
			score += 10;
		} else {
			bunnyImage = R.drawable.i_bunnysad;
		}
		showToast();
		wordLog = wordLog + englishWord + "\n" + currentTranslation + ",,";
		picLog = picLog + picName + ",,";
		choiceLog = choiceLog + optionPic + ",,";

		total += 10;
		scoreView.setText(score + "/" + total);
		// Ten questions per run; the tenth answer goes straight to saving instead of scheduling
		// another round.
		if (questionIndex < 10) {
			new Handler().postDelayed(new PicQuizBNextRound(this), 2000);

		} else {
			saveScoreAndFinish();
		}
	}

	/** sets images in four option buttons */
	private void setOptionImages(String pic1, String pic2, String pic3,
			String pic4) {
		optionButton1.setBackgroundResource(getResources().getIdentifier(pic1,
				"drawable", getPackageName()));
		optionButton2.setBackgroundResource(getResources().getIdentifier(pic2,
				"drawable", getPackageName()));
		optionButton3.setBackgroundResource(getResources().getIdentifier(pic3,
				"drawable", getPackageName()));
		optionButton4.setBackgroundResource(getResources().getIdentifier(pic4,
				"drawable", getPackageName()));
		optionPic1 = pic1;
		optionPic2 = pic2;
		optionPic3 = pic3;
		optionPic4 = pic4;
	}

	// update views and global variables
	// implements next question
	final void nextQuestion() {
		// The options are drawn from the pictures of the first ten items, which are also the ten
		// questions. The correct picture is removed, and three of the remaining nine are taken
		// after a shuffle.
		englishWord = items.get(questionIndex).get("eng");
		currentTranslation = items.get(questionIndex).get(language);
		// convert items list into list of pictures only
		ArrayList<String> listOfPics = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			listOfPics.add(items.get(i).get("pic"));
		}
		correctPic = items.get(questionIndex).get("pic");
		listOfPics.remove(correctPic);
		Collections.shuffle(listOfPics);
		picName = removeSpaces(correctPic);
		String wrongPic1 = removeSpaces(listOfPics.get(0));
		String wrongPic2 = removeSpaces(listOfPics.get(1));
		String wrongPic3 = removeSpaces(listOfPics.get(2));

		// A value from 1 to 4 places the correct picture; for example, 2 gives wrongPic3, picName,
		// wrongPic1, wrongPic2, and correctIndex 2 lets checkAnswer compare the tapped button.
		int placeOfRight = new Random().nextInt(4) + 1;
		if (placeOfRight == 1) {
			setOptionImages(picName, wrongPic1, wrongPic2, wrongPic3);
			correctIndex = 1;
		} else if (placeOfRight == 2) {
			setOptionImages(wrongPic3, picName, wrongPic1, wrongPic2);
			correctIndex = 2;
		} else if (placeOfRight == 3) {
			setOptionImages(wrongPic2, wrongPic3, picName, wrongPic1);
			correctIndex = 3;
		} else if (placeOfRight == 4) {
			setOptionImages(wrongPic1, wrongPic2, wrongPic3, picName);
			correctIndex = 4;
		}
		// The word stays visible in this quiz and is the only clue to the answer.
		wordView.setText(englishWord);
		optionButton1.setEnabled(true);
		optionButton2.setEnabled(true);
		optionButton3.setEnabled(true);
		optionButton4.setEnabled(true);
	}

	/**
	 * Each option button is made a square 40% of the screen width, e.g. 288 px on a 720 px screen.
	 * setContentView has to precede the findViewById calls.
	 */
	private void setupViews() {
		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		buttonSize = screenWidth * 4 / 10;
		setContentView(R.layout.pic_quizb);
		wordView = (TextView) findViewById(R.id.tWord);
		scoreView = (TextView) findViewById(R.id.tScore);
		optionButton1 = (ImageButton) findViewById(R.id.bPic1);
		optionButton2 = (ImageButton) findViewById(R.id.bPic2);
		optionButton3 = (ImageButton) findViewById(R.id.bPic3);
		optionButton4 = (ImageButton) findViewById(R.id.bPic4);
		wordView.setTypeface(typeface);
		scoreView.setTypeface(typeface);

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

		scoreView.setText(score + "/" + total);
	}

	// show instructions
	private void showInstructions() {
		SingleButtonDialog alert = new SingleButtonDialog(this, R.drawable.inst_pq2);
		// Transparent window background, so only the instruction image shows instead of the
		// default dialog frame.
		alert.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		alert.show();
	}

	private void bindClickListeners() {
		optionButton1.setOnClickListener(this);
		optionButton2.setOnClickListener(this);
		optionButton3.setOnClickListener(this);
		optionButton4.setOnClickListener(this);
	}

	/**
	 * The toast pairs the smiling or sad bunny from checkAnswer with the correct picture, and adds
	 * the translation below the word unless the language is "eng".
	 */
	private void showToast() {
		// get view and set up toast
		LayoutInflater inflater = getLayoutInflater();
		View viewBunny = inflater.inflate(R.layout.toast_pquiz,
				(ViewGroup) findViewById(R.id.rLayout));
		ImageView iBunny = (ImageView) viewBunny.findViewById(R.id.iBunny);
		TextView tImage = (TextView) viewBunny.findViewById(R.id.tImage);
		TextView tWord = (TextView) viewBunny.findViewById(R.id.tWord);
		tWord.setTypeface(typeface);
		iBunny.setImageResource(bunnyImage);
		tImage.setBackgroundResource(getResources().getIdentifier(picName,
				"drawable", getPackageName()));
		if (language.equals("eng")) {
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

	// lets the exit listener run the default back behaviour
	static void callSuperOnBackPressed(PicQuizB activity) {
		// Gives the exit listener access to the private super call, since this class's
		// onBackPressed shows a dialog instead.
		activity.superOnBackPressed();
	}

	/**
	 * The integer percent (e.g. 80 for 80/100) replaces the entry at setNo in the comma-separated
	 * score string only if it is higher.
	 */
	private void saveScoreAndFinish() {
		percent = score * 100 / total;
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		scores = prefs.getString(scoreKey, "0");
		String[] scoreParts = scores.split(",");
		ArrayList<String> arrayListScores = new ArrayList<String>(
				Arrays.asList(scoreParts));
		int previousMaxScore = Integer.parseInt(arrayListScores.get(setNo));
		if (percent > previousMaxScore) {
			int scoreForItem = percent;
			// making end up with a string with commas
			String saveScore = "";
			// Copies every entry, swapping in the new value at setNo; the trailing comma is
			// dropped by split on the next read, so "0,0" with setNo 0 and 90 becomes "90,0,".
			for (int i = 0; i < arrayListScores.size(); i++) {
				if (i == setNo) {
					saveScore = saveScore + String.valueOf(scoreForItem) + ",";
				} else if (i != setNo) {
					saveScore = saveScore + arrayListScores.get(i) + ",";
				}
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoreKey, saveScore);
			editor.commit();
		}
		// The results screen is launched after three seconds, once saving has finished or been
		// skipped.
		new Handler().postDelayed(new PicQuizBResultsLaunch(this), 3000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Items must load before setupViews and nextQuestion, and the first question is shown
		// before listeners are attached and the instructions are displayed.
		loadItems();

		setupViews();
		nextQuestion();
		bindClickListeners();
		showInstructions();
	}

	@Override
	public void onBackPressed() {
		// A two-button confirmation dialog replaces the immediate back action; both listeners get
		// the dialog so they can dismiss it.
		LayoutInflater li = getLayoutInflater();
		View v = li.inflate(R.layout.d_2buttons, null);

		ImageButton yesButton = (ImageButton) v.findViewById(R.id.byes);
		ImageButton noButton = (ImageButton) v.findViewById(R.id.bno);
		final AlertDialog alert = (new AlertDialog.Builder(this)).setView(v)
				.show();
		yesButton.setOnClickListener(new PicQuizBExitListener(this, alert));
		noButton.setOnClickListener(new PicQuizBDismissListener(this, alert));

	}

	// check answer
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button number passed to checkAnswer matches the correctIndex scheme, and the picture
		// name goes to choiceLog.
		case R.id.bPic1:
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
}
