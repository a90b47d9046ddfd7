/*
 * Runs a four-choice quiz over one lesson set whose XML resource, set name, best score and list
 * position come from the launching intent, with a recorded clip per question. onCreate loads the
 * questions, builds a SoundPool for the clips, lays out the views, shows the first question and an
 * instruction dialog. Each tap on a choice goes through checkAnswer, which scores ten points per
 * question, shows a toast, and either schedules MultiQuizUpdater after two seconds or calls
 * finishQuiz. finishQuiz turns points into a percentage and, if it beats the best score passed in,
 * rewrites that slot of the comma-separated sp_keymq1 score list before scheduling
 * MultiQuizFinishRunnable.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiQuiz extends Activity implements View.OnClickListener {

	/**
	 * Allows one hint per question; showQuestion clears it.
	 */
	private boolean hintUsed = false;
	/**
	 * Set by checkAnswer and cleared by showQuestion; while true, taps on choices, hint and voice
	 * do nothing.
	 */
	private boolean answered = false;
	private TextView questionView, scoreView;
	private Typeface typeface;
	private ArrayList items; 
	private ImageView voiceButton;
	private Button hintButton, buttonA, buttonB, buttonC, buttonD;
	private int position, xmlFile;
	private String setName, optionA, optionB, optionC, optionD, correctAnswer, hintLetter;
	private String fontName, scoresKey, savedScores, languageKey, language, question;
	/**
	 * index is raised in checkAnswer before the next question appears, so during the two-second
	 * pause it already points at the next item; that is why the voice button is blocked while
	 * answered is true.
	 */
	private int correctPoints = 0, totalPoints = 0, bestScore, index = 0;
	int percent;
	private SoundPool soundPool;
	private int [] soundIds = new int[10];
	SharedPreferences prefs;
	private int screenHeight;
	private int buttonSize;

	private void setupViews() {
		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);	   
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenHeight = metrics.heightPixels;
		// Hint and voice buttons become squares of one twelfth of the screen height; 1920 pixels
		// gives 160.
		buttonSize = screenHeight / 12;
		setContentView(R.layout.multichoice);
		
		questionView = (TextView)findViewById(R.id.tQuestion); 
		scoreView = (TextView)findViewById(R.id.tScore); 
		hintButton = (Button)findViewById(R.id.bHint);
		voiceButton = (ImageView)findViewById(R.id.bVoice);

		buttonA = (Button)findViewById(R.id.A);
		buttonB = (Button)findViewById(R.id.B);
		buttonC = (Button)findViewById(R.id.C);
		buttonD = (Button)findViewById(R.id.D);

		hintButton.requestLayout();
		hintButton.getLayoutParams().height = buttonSize;
		hintButton.getLayoutParams().width = buttonSize;
		
		voiceButton.requestLayout();
		voiceButton.getLayoutParams().height = buttonSize;
		voiceButton.getLayoutParams().width = buttonSize;
		
		questionView.setTypeface(typeface);
		scoreView.setTypeface(typeface);
		hintButton.setTypeface(typeface);
		buttonA.setTypeface(typeface);
		buttonB.setTypeface(typeface);
		buttonC.setTypeface(typeface);
		buttonD.setTypeface(typeface);

		// For the "arb" language the choice text is aligned to the right.
		if (language.equals("arb")) {
			buttonA.setGravity(Gravity.RIGHT);
			buttonB.setGravity(Gravity.RIGHT);
			buttonC.setGravity(Gravity.RIGHT);
			buttonD.setGravity(Gravity.RIGHT);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bVoice:
			if(!answered) {
				// Slots holding a zero id are skipped instead of played.
				if(soundIds[index] != 0) {
					// Plays once at full left and right volume, priority 0, no loop, normal rate.
					soundPool.play(soundIds[index], 1, 1, 0, 0, 1);
				}
			}
			break;
		case R.id.A:
			if (!answered) {
				// The tapped button turns to xbutton_g whether the choice was right or wrong;
				// checkAnswer runs first and sets answered.
				checkAnswer(optionA);
				buttonA.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;
		case R.id.B:
			if (!answered) {
				checkAnswer(optionB);
				buttonB.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;
		case R.id.C:
			if (!answered) {
				checkAnswer(optionC);
				buttonC.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;    
		case R.id.D:
			if (!answered) {
				checkAnswer(optionD);
				buttonD.setBackgroundResource(R.drawable.xbutton_g);
			}
			break; 
		case R.id.bHint:
			if (!answered && !hintUsed) {      
				hintUsed = true;
				// The hint replaces the button's icon with the first letter of the correct answer.
				hintButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				hintButton.setText(hintLetter);       
			}
			break;
		}
	}

	final void showQuestion() { 

		QuizQuestion item = (QuizQuestion) items.get(index);
		optionA = item.getChoice1();
		optionB = item.getChoice2();
		optionC = item.getChoice3();
		optionD = item.getChoice4();
		correctAnswer = item.getCorrectAnswer();
		// Upper-cased first character of the answer; "hello" gives "H".
		hintLetter = correctAnswer.substring(0, 1).toUpperCase();
		question = item.getQuestion();
		questionView.setText(question);
		hintButton.setText("?");
		hintUsed = false;
		// Buttons show ARROW plus the option, but checkAnswer compares the stored option, so the
		// prefix never affects matching.
		buttonA.setText(ARROW + optionA);
		buttonB.setText(ARROW + optionB);
		buttonC.setText(ARROW + optionC);
		buttonD.setText(ARROW + optionD);
		buttonA.setBackgroundResource(R.drawable.xbutton_o);
		buttonB.setBackgroundResource(R.drawable.xbutton_o);
		buttonC.setBackgroundResource(R.drawable.xbutton_o);
		buttonD.setBackgroundResource(R.drawable.xbutton_o);
		answered = false;
	}

	private void updateScore() {
		// After three answers with two right this shows "20/30".
		scoreView.setText(correctPoints + "/" + totalPoints);	
	}

	private void checkAnswer(String choice) {    	

		answered = true;
		index++;

		if (choice.equals(correctAnswer)) {
			// Exact, case-sensitive match against the question's correct answer.
			correctPoints += 10;
			showToast(true);
		} else {
			showToast(false);
		}
		// Choices are joined with ",,"; after "cat" then "dog" the log is "cat,,dog,,".
		answerLog = answerLog + choice + ",,";

		totalPoints += 10;
		updateScore();

		// More questions remain, so the next step waits two seconds to let the toast and score
		// show.
		if(index < items.size()) {
			new Handler().postDelayed(new MultiQuizUpdater(this), 2000);
		} else {
			// Last question done: the voice button is disabled and the result is saved.
			voiceButton.setEnabled(false);
			finishQuiz();
		}
	} 

	private void showToast(boolean correct) {

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_bunny,
				(ViewGroup) findViewById(R.id.lToast));
		ImageView bunny = (ImageView) layout.findViewById(R.id.iBunny);
		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setTypeface(typeface);
		// For "eng" the toast shows only the question; other languages add the correct answer on a
		// second line.
		if (language.equals("eng")) {
			text.setText(question);
		} else {
			text.setText(question + "\n" + correctAnswer);
		}
		if (correct) {
			bunny.setImageResource(R.drawable.i_bunnysml);
		} else {
			bunny.setImageResource(R.drawable.i_bunnysad);
		}  

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();

	}

	private void loadData() {  

		scoresKey = getResources().getString(R.string.sp_keymq1);
		languageKey = getResources().getString(R.string.sp_keylang);

		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		language = prefs.getString(languageKey, "0");	

		Bundle extras = getIntent().getExtras();
		// Without extras xmlFile, bestScore and position stay 0 and setName null; with extras,
		// SCORE must be a decimal integer string or parseInt throws NumberFormatException.
		if (extras != null) {
			xmlFile = extras.getInt("XML_FILE");
			setName = extras.getString("SET_NAME");
			bestScore = Integer.parseInt(extras.getString("SCORE"));
			position = extras.getInt("POSITION");
		}    	
		String defLanguage = "eng"; 
		int offset = DataLoader.getLanguageIndexOffset(language);
		items =  DataLoader.filterXmlEntriesThreeAttrs(this, xmlFile, "item", setName, offset);
		items = QuizQuestion.buildQuizQuestions(items, language, defLanguage);	
		// One sound slot per question, sized before either sound loader runs.
		soundIds = new int[items.size()];
		for (int i=0; i<items.size(); i++) {
			// Every question and correct answer is joined with the same ",," separator as
			// answerLog.
			allQuestions = allQuestions + ((QuizQuestion) items.get(i)).getQuestion() + ",,";
			allEnglishAnswers = allEnglishAnswers + ((QuizQuestion) items.get(i)).getCorrectAnswer() + ",,";
		}
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundsModern() {
		AudioAttributes audioAttributes = new AudioAttributes.Builder() 
		.setUsage(AudioAttributes.USAGE_MEDIA) 
		.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH) 
		.build(); 
		// A limit of one stream means only one clip sounds at a time.
		soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();
		// soundIds has one slot per item.
		for (int i=0; i<items.size(); i++) {
			// Each item's sound file name is resolved to a raw resource id by name at runtime.
			soundIds[i] = soundPool.load(this, getResources().getIdentifier(((QuizQuestion) items.get(i)).getSoundFile(),
					"raw", getPackageName()), 1);
		}		
	}
	
	private void loadSoundsLegacy() {
		// Pre-Lollipop constructor: one stream on the music stream, with source quality 0.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		for (int i=0; i<items.size(); i++) {
			soundIds[i] = soundPool.load(this, getResources().getIdentifier(((QuizQuestion) items.get(i)).getSoundFile(),
					"raw", getPackageName()), 1);
		}
	}


	private void setListeners() {
		hintButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		buttonA.setOnClickListener(this);
		buttonB.setOnClickListener(this);
		buttonC.setOnClickListener(this);
		buttonD.setOnClickListener(this);
	}

	private void finishQuiz() {

		// totalPoints is at least 10 here because checkAnswer adds to it first; two right out of
		// three gives 2000 / 30 = 66 by integer division.
		percent = (correctPoints*100)/totalPoints;
		if (percent<0) {
			percent = 0;
		}
		// save best score
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		savedScores = prefs.getString(scoresKey, "0");	
		// split drops trailing empty strings, so "50,0,0," yields three entries.
		String[] scores = savedScores.split(",");
		List<String> oldScores = new ArrayList<String>(Arrays.asList(scores));
		// Only a strictly higher percentage rewrites the stored list.
		if (percent > bestScore) {
			bestScore = percent;
			String newScores = "";
			// Rebuilds the list with a comma after each entry, swapping in the new best at
			// position; with {"50","0","0"}, position 1 and 70 the result is "50,70,0,". A
			// position past the end changes no entry.
			for (int i=0; i<scores.length; i++) { 
				if (i==position) {
					newScores = newScores + String.valueOf(bestScore);
				} else if (i != position) {
					newScores = newScores + oldScores.get(i);
				}
				newScores = newScores + ",";
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoresKey, newScores);
			editor.commit();
		}
		MultiQuizFinishRunnable finishQuizTask = new MultiQuizFinishRunnable(this);
		// The final result stays on screen for three seconds before MultiQuizFinishRunnable runs.
		new Handler().postDelayed(finishQuizTask, 3000);
	}

	@Override
	public void onBackPressed() {
		// Back does not call the superclass; it opens a yes/no dialog whose buttons are handled by
		// MultiQuizRestartListener and MultiQuizDismissListener.
		LayoutInflater inflater = getLayoutInflater();
		View alertLayout = inflater.inflate(R.layout.d_2buttons, null);
		ImageButton byes = (ImageButton) alertLayout.findViewById(R.id.byes);
		ImageButton bno = (ImageButton) alertLayout.findViewById(R.id.bno);
		final AlertDialog dialog = new AlertDialog.Builder(this)
		.setView(alertLayout)
		.show();
		byes.setOnClickListener(new MultiQuizRestartListener(this, dialog));
		bno.setOnClickListener(new MultiQuizDismissListener(this, dialog));
	}



	/**
	 * Prefix put before each choice: a right-pointing triangle padded with spaces.
	 */
	final private String ARROW = " \u25B6   ";
	String allEnglishAnswers = "";
	String answerLog = "";
	String allQuestions = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// loadData must come first, since the sound loaders need items and soundIds and setupViews
		// needs language.
		loadData();
		// SoundPool.Builder and AudioAttributes exist only from Lollipop on, so older devices use
		// the legacy constructor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			loadSoundsLegacy();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			loadSoundsModern();
		}
		setupViews();
		showQuestion();
		setListeners();		
		updateScore();
		// Instruction dialog shown over the first question, with its window background made
		// transparent.
		SingleButtonDialog dialog = new SingleButtonDialog(this, R.drawable.inst_mq);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
	}  

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the loaded clips when the activity is destroyed.
		soundPool.release();
	}
}
