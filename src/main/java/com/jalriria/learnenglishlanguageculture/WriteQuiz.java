/*
 * Runs a typing quiz over one set of words: each word's prompt appears in the chosen language and
 * the user types the English answer. onCreate loads and shuffles the set from an XML resource
 * named by the launching intent, preloads one sound per word into a SoundPool, builds the views
 * and shows the first question. Each submitted answer is scored and logged, and a delayed runnable
 * is posted. After the last word, a better percentage replaces the set's entry in the shared
 * comma-separated score string. The hint, sound and answer buttons all route through onClick, and
 * back presses open a confirmation dialog.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class WriteQuiz extends Activity implements View.OnClickListener {

	private Button hintButton;
	private ImageView answerButton, hearButton;
	private EditText answerField;
	private TextView questionView, scoreView;
	private Typeface typeface;
	private String setName, languageCode, firstLetter, fontResName, nativePrompt,
			englishAnswer;
	/**
	 * One map per word: the languageCode key holds the prompt, eng the answer, and sf the name of
	 * the word's raw sound resource.
	 */
	private ArrayList words;
	private int wordIndex, languageOffset, xmlFile, screenHeight, buttonSize,
			correctPoints, totalPoints, bestScore, languageIndex, position;
	int percent;
	/**
	 * Guards only the letter hint, so that hint costs points once per question; showNextQuestion
	 * resets it.
	 */
	private boolean answered;
	private String languageKey, scoreKey;
	SharedPreferences prefs;
	private SoundPool soundPool;
	private int[] soundIds; // holds sound IDs from soundpool
	/**
	 * Prompt, expected and typed texts are appended per answer, each entry closed by a double
	 * comma. onCreate starts them as empty strings so the first append does not begin with null.
	 */
	String answerLog, typedLog, promptLog;
	private String scoresString;

	private void loadSetData() {

		// store score string and key
		scoreKey = getResources().getString(R.string.sp_keywq);
		languageKey = getResources().getString(R.string.sp_keylang);

		// load preferences
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		languageCode = prefs.getString(languageKey, "0");

		languageIndex = DataLoader.getLanguageIndex(languageCode);

		// retrieve extras
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			xmlFile = extras.getInt("XML_FILE");
			setName = extras.getString("SET_NAME");
			// SCORE arrives as a string; a missing or non-numeric value makes parseInt throw
			// NumberFormatException.
			bestScore = Integer.parseInt(extras.getString("SCORE"));
			position = extras.getInt("POSITION");

		}

		languageOffset = DataLoader.getLanguageIndexOffset(languageCode);

		// load words, shuffle
		words = DataLoader.filterXmlEntriesThreeAttrs(this, xmlFile, "item",
				setName, languageOffset);
		// Shuffling before the sounds load keeps soundIds[i] matched to words[i], since both
		// loaders walk the shuffled list.
		Collections.shuffle(words);
		soundIds = new int[words.size()];

	}

	private void showFeedbackToast(boolean isCorrect) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_bunny,
				(ViewGroup) findViewById(R.id.lToast));

		// set up image view
		ImageView image = (ImageView) layout.findViewById(R.id.iBunny);
		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setTypeface(typeface);
		text.setText(nativePrompt + "\n" + englishAnswer);

		// check for correct answer
		if (isCorrect) {
			// set the toast
			image.setImageResource(R.drawable.i_bunnysml);
		} else {
			image.setImageResource(R.drawable.i_bunnysad);
		}

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();

	}

	private void setupViews() {
		// first get the font style name from strings
		fontResName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontResName);

		// get screen sizes
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Buttons are made square at a tenth of the screen height, e.g. 1920 px gives 192 px.
		buttonSize = screenHeight / 10;

		// set the view
		setContentView(R.layout.writing);

		// link the local variables to views in layout
		questionView = (TextView) findViewById(R.id.tQuestion);
		scoreView = (TextView) findViewById(R.id.tScore);
		hintButton = (Button) findViewById(R.id.bletterhint);
		hearButton = (ImageView) findViewById(R.id.bhearhint);
		answerButton = (ImageView) findViewById(R.id.banswer);
		answerField = (EditText) findViewById(R.id.etanswer);

		hintButton.requestLayout();
		hintButton.getLayoutParams().height = buttonSize;
		hintButton.getLayoutParams().width = buttonSize;

		hearButton.requestLayout();
		hearButton.getLayoutParams().height = buttonSize;
		hearButton.getLayoutParams().width = buttonSize;

		answerButton.requestLayout();
		answerButton.getLayoutParams().height = buttonSize;
		answerButton.getLayoutParams().width = buttonSize;

		// apply typeface and set screen text
		questionView.setTypeface(typeface);
		scoreView.setTypeface(typeface);
		hintButton.setTypeface(typeface);
		answerField.setTypeface(typeface);
		updateScoreText();

	}

	@SuppressWarnings({ "deprecation" })
	private void loadSoundsLegacy() {

		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		for (int i = 0; i < words.size(); i++) {

			// The word's sf value names a raw resource, which is found by name and loaded with
			// priority 1; load returns the ID that onClick plays.
			soundIds[i] = soundPool
					.load(this,
							getResources().getIdentifier(
									((HashMap<String, String>) words
											.get(i)).get("sf"), "raw",
									getPackageName()), 1);

		}

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundsModern() {

		// set the attributes
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();

		// set up a sound pool with the above attributes
		soundPool = new SoundPool.Builder().setAudioAttributes(attributes)
				.setMaxStreams(1).build();

		for (int i = 0; i < words.size(); i++) {

			// create and preload the sound effect
			soundIds[i] = soundPool
					.load(this,
							getResources().getIdentifier(
									((HashMap<String, String>) words
											.get(i)).get("sf"), "raw",
									getPackageName()), 1);
		}

	}

	/**
	 * Reads the word at wordIndex, so callers must keep wordIndex below words.size(). The answer
	 * text must be non-empty, or substring(0, 1) throws. It then resets the state for one
	 * question: hint label back to ?, letter-hint guard cleared, answer button re-enabled and the
	 * typed text emptied.
	 */
	final void showNextQuestion() {
		nativePrompt = ((HashMap<String, String>) words.get(wordIndex))
				.get(languageCode);
		englishAnswer = ((HashMap<String, String>) words.get(wordIndex))
				.get("eng");
		// get the first letter of the English answer
		firstLetter = ((HashMap<String, String>) words.get(wordIndex))
				.get("eng").substring(0, 1);

		questionView.setText(nativePrompt);
		updateScoreText();
		hintButton.setText("?");
		answered = false;
		answerButton.setEnabled(true);
		answerButton.setBackgroundResource(R.drawable.xcard_io);
		answerField.setText("");

	}

	private void setClickListeners() {
		hintButton.setOnClickListener(this);
		hearButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
	}

	/**
	 * Static entry point that lets other classes run the default back behaviour, which
	 * onBackPressed here replaces with a dialog.
	 */
	static void performBackPressed(WriteQuiz quiz) {
		quiz.superOnBackPressed();
	}

	private void showInstructions() {

		final SingleButtonDialog d = new SingleButtonDialog(this, R.drawable.inst_wq);

		d.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));

		d.show();

	}

	private void updateScoreText() {
		scoreView.setText(correctPoints + "/" + totalPoints);

	}

	/**
	 * Called only after the last answer, when totalPoints is at least 10, so the divisor is never
	 * zero.
	 */
	private void saveScore() {

		// calculate score out of 100
		percent = (correctPoints * 100) / totalPoints;
		// Integer division truncates, and hint penalties can push correctPoints below zero, so
		// negative results are clamped. Example: 10 words, 7 right, one letter hint and two sound
		// hints give 70 - 6 - 8 = 56 of 100, so 56; -8 of 20 gives -40, stored as 0.
		percent = (percent < 0) ? 0 : percent;

		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

		// Rereads the stored string under the same key the set menu uses, then splits it into one
		// entry per set.
		scoresString = prefs.getString(scoreKey, "0");
		String[] scoreParts = scoresString.split(",");
		ArrayList<String> scoreList = new ArrayList<String>(
				Arrays.asList(scoreParts));

		// Writes only when the new percentage beats the best passed in. The string is rebuilt with
		// the entry at position replaced: "40,0,75" with position 1 and 56 becomes "40,56,75,".
		// split drops the trailing empty piece when the string is read back.
		if( percent > bestScore ) {
			bestScore = percent;
			String newScores = "";
			for (int i = 0; i < scoreParts.length; i++) {

				if (i == position)
					newScores += String.valueOf(bestScore) + ",";
				else if (i != position)
					newScores += scoreList.get(i) + ",";

			}

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoreKey, newScores);
			editor.commit();
		}
			
		final Handler handler = new Handler();
		handler.postDelayed(new WriteQuizFinishRunnable(this), 3000);
		
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.bletterhint:
			if (!answered) {
				answered = true;
				hintButton.setText(firstLetter);
				correctPoints -= 6;
				updateScoreText();
			}
			break;

		case R.id.bhearhint:
			// A zero ID means no sound was loaded for this word, so playback is skipped. The
			// 4-point cost still applies on every press, with no limit per question.
			if (soundIds[wordIndex] != 0)
				soundPool
						.play(soundIds[wordIndex], 1, 1, 0, 0, 1);
			correctPoints -= 4;
			updateScoreText();
			break;

		case R.id.banswer:

			// disable the button
			answerButton.setEnabled(false);
			answerButton.setBackgroundResource(R.drawable.xcard_ig);

			// retrieve answers
			String stripped = "";
			// The typed text is lowercased and trimmed before stripping, while the expected answer
			// is stripped first and lowercased after, so both end up in the same form.
			String answer = answerField.getText().toString().toLowerCase()
					.trim();
			String correct = "";

			// loop over it, ignoring spaces and punctuation
			for (int k = 0; k < answer.length(); k++) {
				if (!answer.substring(k, k + 1).equals(" ")
						&& !answer.substring(k, k + 1).equals("'")
						&& !answer.substring(k, k + 1).equals(".")
						&& !answer.substring(k, k + 1).equals("_")
						&& !answer.substring(k, k + 1).equals("?")
						&& !answer.substring(k, k + 1).equals(",")
						&& !answer.substring(k, k + 1).equals(")")
						&& !answer.substring(k, k + 1).equals("("))
					stripped += answer.substring(k, k + 1);

			}
			// Example: typed "What's up?" and expected "What's up?" both reduce to whatsup and
			// match.
			answer = stripped;

			for (int i = 0; i < englishAnswer.length(); i++) {
				if (!englishAnswer.substring(i, i + 1).equals(" ")
						&& !englishAnswer.substring(i, i + 1).equals("'")
						&& !englishAnswer.substring(i, i + 1).equals(".")
						&& !englishAnswer.substring(i, i + 1).equals("_")
						&& !englishAnswer.substring(i, i + 1).equals("?")
						&& !englishAnswer.substring(i, i + 1).equals(",")
						&& !englishAnswer.substring(i, i + 1).equals(")")
						&& !englishAnswer.substring(i, i + 1).equals("("))
					correct += englishAnswer.substring(i, i + 1);
			}
			correct = correct.toLowerCase().trim();

			if (answer.equals(correct)) {
				// correct
				correctPoints += 10;
				showFeedbackToast(true);
				// A right answer puts the expected text in both logs; a wrong one logs the
				// stripped typed text, with a space before the separator.
				answerLog += englishAnswer + ",,";
				typedLog += englishAnswer + ",,";
			} else {
				showFeedbackToast(false);
				answerLog += englishAnswer + ",,";
				typedLog += answer + " ,,";
			}

			promptLog += nativePrompt + ",,";

			totalPoints += 10;
			updateScoreText();
			wordIndex++;

			// show the next question, or at the end of the quiz disable hints and save the score
			if (wordIndex < words.size()) {
				final Handler handler = new Handler();

				handler.postDelayed(new WriteQuizUpdateRunnable(this), 1500);

			} else {
				
				// wordIndex now equals words.size(), so a sound-hint press would index past
				// soundIds and a letter hint would show the last word's letter; both buttons are
				// disabled first.
				hearButton.setEnabled(false);
				hintButton.setEnabled(false);
				saveScore();

			}

			break;

		}

	}

	/**
	 * Replaces the default back action with a yes/no dialog whose listeners get this activity and
	 * the dialog; the default action stays reachable through performBackPressed.
	 */
	@Override
	public void onBackPressed() {

		// inflate view
		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.d_2buttons, null);

		// click listeners
		final ImageButton yes = (ImageButton) dialoglayout
				.findViewById(R.id.byes), no = (ImageButton) dialoglayout
				.findViewById(R.id.bno);

		// build dialog
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(
				dialoglayout).show();

		// set dialog listeners
		yes.setOnClickListener(new WriteQuizExitConfirmListener(this, dialog));
		no.setOnClickListener(new WriteQuizExitCancelListener(this, dialog));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// loadSetData sizes it again, one slot per word of the set.
		soundIds = new int[10];
		answerLog = typedLog = promptLog = "";
		answered = false;
		totalPoints = 0;
		nativePrompt = "";
		englishAnswer = "";
		firstLetter = "";
		scoresString = "";

		// load data for this set
		loadSetData();
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion < android.os.Build.VERSION_CODES.LOLLIPOP)
			loadSoundsLegacy();
		else if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP)
			loadSoundsModern();

		// Views must exist before showNextQuestion writes to them, and the click listeners are
		// attached only once the first question is in place.
		setupViews();
		showNextQuestion();
		setClickListeners();
		showInstructions();

	}

	// runs the default back behaviour, bypassing the exit confirmation dialog
	private void superOnBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}

}
