/*
 * Runs a multiple-choice quiz with optional spoken prompts over questions loaded from an XML
 * resource, and records the best percentage for that set. onCreate reads preferences and intent
 * extras in loadWords, loads one sound clip per question, builds the views, then shows the first
 * question. loadWords must come first because langpref and qdata feed every later step. Each tap
 * on a choice goes through checkAnswer, which updates score and total, shows a feedback toast and
 * either schedules the next question or calls finishQuiz. The answered and hintUsed flags are
 * reset by showQuestion and decide which clicks take effect for the current question.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multiple-choice quiz over the items in qdata. Each answer adds 10 to total and, if right, 10 to
 * score. At the end a better percentage is written into slot pos of the comma-separated score list
 * stored under scoresKey.
 */
public class MultiQuiz2 extends Activity implements OnClickListener{

	/**
	 * answered blocks further answer, hint and voice clicks from an answer until the next
	 * showQuestion; hintUsed allows one hint reveal per question.
	 */
	private boolean hintUsed = false, answered = false;
	private int score = 0;private int total = 0;
	/**
	 * Index of the current question in qdata and soundIds, and also the count of answers given; it
	 * equals qdata.size() after the last answer.
	 */
	private int qcount = 0;
	private int bestScore;
	private String hintLetter, savedScores;
	private String langpref;
	private String correct;
	private String question;
	private TextView tQuestion;
	private TextView tScore;
	private Button bA;
	private Button bB;
	private Button bC;
	private Button bD;
	private Button bHint;
	private ImageView bVoice;
	private String q1, q2, q3, q4;
	private int screenHeight,buttonSize;
	int perc;
	/**
	 * pos is this set's slot in the stored score list and xmlFile the XML resource id, both taken
	 * from the intent extras.
	 */
	private int pos,xmlFile;
	/**
	 * One SoundPool id for each of the first ten questions, filled in load order by
	 * createSoundPool or createSoundPoolLegacy.
	 */
	private int soundIds[] = new int[10];
	/**
	 * Each of these strings gathers entries ending in ",," in question order: all questions and
	 * correct answers at load time, and each chosen answer as it is given.
	 */
	String trackQuestions = "";
	String correctAnswers = "";
	String myAnswers = "";
	/**
	 * A space, an arrow and three spaces, five characters in all, put before each choice label.
	 */
	private String choicePrefix = " \u25b6   ";
	private String scoresKey, setName;
	private String langkey;
	private ArrayList<QuizQuestion> qdata;
	private String myfont;
	SharedPreferences prefs;
	private Typeface font;
	private SoundPool qsound;

	/**
	 * Reads langpref, so loadWords must have run first.
	 */
	private void setupViews() 
	{

		myfont = getResources().getString(R.string.myfont);

		// Set the font of the views
		
		font = Typeface.createFromAsset(getAssets(),myfont);

		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// The hint and voice buttons become squares one twelfth of the screen height, e.g. a 1920
		// px screen gives 160 px.
		buttonSize = screenHeight/12;

		setContentView(R.layout.multichoice);


		tQuestion = (TextView) findViewById(R.id.tQuestion);
		tScore = (TextView) findViewById(R.id.tScore);

		bHint = (Button) findViewById(R.id.bHint);
		bVoice = (ImageView) findViewById(R.id.bVoice);
		bA = (Button) findViewById(R.id.A);
		bB = (Button) findViewById(R.id.B);
		bC = (Button) findViewById(R.id.C);
		bD = (Button) findViewById(R.id.D);

		bHint.requestLayout();
		bHint.getLayoutParams().height = buttonSize;
		bHint.getLayoutParams().width = buttonSize;
		bVoice.requestLayout();
		bVoice.getLayoutParams().height = buttonSize;
		bVoice.getLayoutParams().width = buttonSize;
		
		tQuestion.setTypeface(font);
		tScore.setTypeface(font);
		bHint.setTypeface(font);
		bA.setTypeface(font);
		bB.setTypeface(font);
		bC.setTypeface(font);
		bD.setTypeface(font);
		
		// Choices are right-aligned only for langpref "arb"; any other value keeps the layout's
		// gravity.
		if (langpref.equals("arb")){
			bA.setGravity(Gravity.RIGHT);
			bB.setGravity(Gravity.RIGHT);
			bC.setGravity(Gravity.RIGHT);
			bD.setGravity(Gravity.RIGHT);
		}
	}

	// Initialise soundpool in a
	// different way for the various android API levels

	@SuppressWarnings("deprecation")
	private void createSoundPoolLegacy() {
		// Plays one stream at a time. Exactly ten clips are loaded, so qdata must hold at least
		// ten items or get(k) throws; each sound file name is looked up as a raw resource.
		qsound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		for (int k = 0; k < 10; k++) {
			int resid = getResources().getIdentifier(qdata.get(k).getSoundFile(), "raw", getPackageName());
			soundIds[k]=qsound.load(this,resid,1);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void createSoundPool()
	{
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				.build();

		qsound = new SoundPool.Builder()
				.setAudioAttributes(audioAttributes)
				.setMaxStreams(1)
				.build();  

		// Loads the same ten clips as the legacy path; only the way the SoundPool is built
		// differs.
		for (int k = 0; k < 10; k++) {
			int resid = getResources().getIdentifier(qdata.get(k).getSoundFile(), "raw", getPackageName());
			soundIds[k]=qsound.load(this,resid,1);
		}
	}

	final void showQuestion() {

		// qcount indexes both qdata and soundIds. checkAnswer advances it before the delayed next
		// question is shown.
		QuizQuestion item = qdata.get(qcount);

		q1 = item.getChoice1();
		q2 = item.getChoice2();
		q3 = item.getChoice3();
		q4 = item.getChoice4();
		correct = item.getCorrectAnswer();
		// The hint is the first letter of the correct answer in upper case; an empty correct
		// answer would make substring throw.
		hintLetter = correct.substring(0, 1).toUpperCase();
		question = item.getQuestion();
		tQuestion.setText(question);
		bHint.setText("?");
		hintUsed = false;

		// The buttons show prefix plus text, but checkAnswer compares the plain q1 to q4 strings,
		// so the prefix never affects scoring.
		bA.setText(choicePrefix+q1);
		bB.setText(choicePrefix+q2);
		bC.setText(choicePrefix+q3);
		bD.setText(choicePrefix+q4);

		// Set the background
		// of the buttons to original colour
		bA.setBackgroundResource(R.drawable.xbutton_o);
		bB.setBackgroundResource(R.drawable.xbutton_o);
		bC.setBackgroundResource(R.drawable.xbutton_o);
		bD.setBackgroundResource(R.drawable.xbutton_o);

		// Make answer button available
		// i.e. reset from answered state
		answered = false;
	}

	//---------------------------------------------------------------------

	private void updateScore() 
	{
		tScore.setText(score+"/"+total);
	}

	//---------------------------------------------------------------------

	private void showInstructions() 
	{
		SingleButtonDialog dinst = new SingleButtonDialog(this, R.drawable.inst_mq);
		dinst.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dinst.show();
	}


	//---------------------------------------------------------------------

	private void setListeners()   // Set Callbacks
	{
		bHint.setOnClickListener(this);
		bVoice.setOnClickListener(this);
		bA.setOnClickListener(this);
		bB.setOnClickListener(this);
		bC.setOnClickListener(this);
		bD.setOnClickListener(this);
	}


	//---------------------------------------------------------------------

	@Override
	public void onClick(View src) {
		switch (src.getId()) {
		case R.id.bVoice:

			// After an answer qcount already points at the next question, so playing now would
			// give the wrong clip. On the last question qcount equals qdata.size(), and the
			// answered check stops soundIds being read past its end.
			if (answered==false && soundIds[qcount]!=0)
				qsound.play(soundIds[qcount], 1.0f, 

						1.0f, 0, 0, 1.0f);

			break;

		case R.id.A:

			// checkAnswer runs first and sets answered, so later taps on any choice are ignored
			// until the next question; the tapped button gets the xbutton_g background whether it
			// was right or wrong.
			if (answered==false) {
				checkAnswer(q1);
				bA.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;

		case R.id.B:
			if (answered==false) {
				checkAnswer(q2);
				bB.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;
		case R.id.C:
			if (answered==false) {
				checkAnswer(q3);
				bC.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;
		case R.id.D:
			if (answered==false) {
				checkAnswer(q4);
				bD.setBackgroundResource(R.drawable.xbutton_g);
			}
			break;

		case R.id.bHint:
			// Revealing the hint costs nothing in this quiz.
			if (answered==false && hintUsed==false)
			{hintUsed = true;
			bHint.setText(hintLetter);
			}
			break;
		}
	}

	//---------------------------------------------------------------------

	private void checkAnswer(String answer) {

		// answered is set first so taps during the 2000 ms delay are ignored, and qcount moves on
		// here so the next showQuestion reads the following item.
		answered = true;

		qcount++;

		// Exact string match with the stored correct answer. Every answer adds 10 to total and a
		// right one also adds 10 to score, so 7 right out of 10 shows 70/100.
		if (answer.equals(correct)) {
			score+=10;
			showToast(true);


		} else {
			showToast(false);
		}

		myAnswers = myAnswers+answer+",,";

		total += 10;
		updateScore();

		// After the last answer qcount equals qdata.size(), so no next question is scheduled and
		// the result is saved instead.
		if (qcount < qdata.size()) {
			new Handler().postDelayed(new MultiQuiz2Updater(this), 2000);
		} else
		{
			// Disable the voice button
			// after finishing the quiz
			bVoice.setEnabled(false);

			finishQuiz();
		}

	}

	//---------------------------------------------------------------------

	private void showToast(boolean goodScore) 
	{
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_bunny,
				(ViewGroup) findViewById(R.id.lToast));

		ImageView image = (ImageView) layout.findViewById(R.id.iBunny);
		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setTypeface(font);
		
		// For langpref "eng" the toast shows only the question; for any other value it adds the
		// correct answer on a second line.
		if (langpref.equals("eng"))
		{text.setText(question);
		}else
			text.setText(question+"\n"+correct);

		if (goodScore)
			image.setImageResource(R.drawable.i_bunnysml);
		else
			image.setImageResource(R.drawable.i_bunnysad);

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	//---------------------------------------------------------------------

	private void loadWords(){
		
		scoresKey = getResources().getString(R.string.sp_keymq2);
		langkey = getResources().getString(R.string.sp_keylang);
		 
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// langpref falls back to "0" when the language key has never been saved.
		langpref = prefs.getString(langkey,"0");
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			xmlFile = extras.getInt("XML_FILE");
			setName = extras.getString("SET_NAME");
			// SCORE must be a decimal string, or parseInt throws. Without extras, xmlFile, pos and
			// bestScore stay 0 and setName stays null.
			bestScore = Integer.parseInt(extras.getString("SCORE"));
			pos = extras.getInt("POSITION");
		}
		
		int langIndex = DataLoader.getLanguageIndexOffset(langpref);
		
		// Questions come from the XML items matching setName, read at the column offset for the
		// chosen language; qdata's order is the order they are asked.
		qdata = QuizQuestion.buildQuizQuestions(DataLoader.filterXmlEntriesThreeAttrs(this,xmlFile,"item",setName,langIndex),"eng", langpref);

		for (int i=0;i<qdata.size();i++)
		{
			trackQuestions = trackQuestions + qdata.get(i).getQuestion()+",,";
			correctAnswers = correctAnswers + qdata.get(i).getCorrectAnswer() + ",,";

		}
	}

	private void loadSounds(){
		int sdk = Build.VERSION.SDK_INT;
		// Android 5.0 (Lollipop) and later build the pool with SoundPool.Builder and speech audio
		// attributes; older versions use the deprecated constructor.
		if (sdk < Build.VERSION_CODES.LOLLIPOP)
		{
			createSoundPoolLegacy();
		}else if (sdk >= Build.VERSION_CODES.LOLLIPOP)
		{createSoundPool();}

	}

	//---------------------------------------------------------------------
	private void finishQuiz() {
		// Integer percentage. total is at least 10 here because finishQuiz only runs after an
		// answer, e.g. score 70 and total 100 give 70.
		perc = score * 100 / total;
		
		if (perc < 0) perc = 0;

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		savedScores = prefs.getString(scoresKey, "0");
		String[] scores = savedScores.split(",");
		List<String> oldScores = new ArrayList<String>(Arrays.asList(scores));

		// bestScore is the SCORE extra from the caller, not the stored slot. Example: saved
		// "50,80,0", pos 1, bestScore 80 and perc 90 give "50,90,0," and split drops the trailing
		// empty part on the next read. If pos is past the end of the list, no slot is replaced.
		if (perc > bestScore) 
		{
			bestScore = perc;

			String newScores = "";

			{
				for (int i = 0 ; i < scores.length; i++) {
					if (i == pos) {
						newScores = newScores+String.valueOf(bestScore);

					} else if (i != pos){
						newScores = newScores+oldScores.get(i);
					}
					newScores = newScores + ",";
				}
				// Save the score to SharedPreferences
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString(scoresKey, newScores);
				edit.commit();
			}
		}

	// Posted whether or not a new best was saved; the 3000 ms delay leaves the last toast on
	// screen first.
	new Handler().postDelayed(new MultiQuiz2FinishRunnable(this), 3000);
	}

	//---------------------------------------------------------------------
	@Override
	public void onBackPressed() 
	{
		// show a popup asking if the user wants to quit
		// the quiz

		View dialogView =  getLayoutInflater().inflate(R.layout.d_2buttons,null);
		ImageButton yesButton = (ImageButton) dialogView.findViewById(R.id.byes);
		ImageButton noButton = (ImageButton) dialogView.findViewById(R.id.bno);

		// Back does not call super, so the activity stays open and only the dialog's button
		// listeners act.
		AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show(); 

		yesButton.setOnClickListener(new MultiQuiz2RestartListener(this,dialog));

		noButton.setOnClickListener(new MultiQuiz2DismissListener(this,dialog));
	}

	//---------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		// Order matters: loadWords sets langpref and qdata, which loadSounds and setupViews read,
		// and showQuestion writes to views created by setupViews.
		loadWords();
		loadSounds();
		setupViews();
		showQuestion();
		setListeners();
		updateScore();
		showInstructions();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the clips loaded by loadSounds.
		qsound.release();
	}

}
