/*
 * Runs a four-choice phrasal-verb quiz for one level of the grammar_phrasalverbs XML, and stores
 * the best percentage in that level's slot of the shared score list. onCreate turns SET_NO into a
 * level label. loadQuestions keeps the XML items whose string1 equals that label and shuffles
 * them. showQuestion presents item questionIndex, with three other answers from the same level as
 * distractors. checkAnswer scores the tapped button's text, records the answer and either
 * schedules the next question or calls finishQuiz; hints cost 5 points each.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PVerbQuiz extends Activity implements OnClickListener{

	private int score = 0;
	private int total = 0;
	/**
	 * Index of the current question in qsrc; checkAnswer advances it before the next question is
	 * scheduled.
	 */
	private int questionIndex;
	private String hintLetter;
	private Button bA;
	private Button bB;
	private Button bC;
	private Button bD;
	private Button bHint;
	private TextView tQuestion;
	private TextView tScore;
	private ArrayList xmlWords;
	private boolean hintUsed = false, answered = false;
	private String myfont,scoresKey;
	private String choice;
	private Typeface font;
	SharedPreferences prefs;
	/**
	 * Indexed by SET_NO; each label must equal the string1 attribute of that level's XML items.
	 */
	private String[] levelLabels = {
			"LEVEL 1","LEVEL 2","LEVEL 3","LEVEL 4","LEVEL 5",
			"LEVEL 6","LEVEL 7","LEVEL 8","LEVEL 9","LEVEL 10",
			"LEVEL 11","LEVEL 12","LEVEL 13","LEVEL 14","LEVEL 15",
			"LEVEL 16","LEVEL 17","LEVEL 18","LEVEL 19","LEVEL 20"
	};
	/**
	 * lquest first holds the level label that loadQuestions filters on, then each question's
	 * string2 text; lans is string3, the answer, and lmean is string4, shown in the toast.
	 */
	private String lquest,lans,lmean;
	private ArrayList qsrc; //items of the chosen level from xmlWords
	private int setNo;
	int perc;
	private String scores, item1, item2, item3;
	String trackQuestions = "";
	String correctAnswers = "";
	String myAnswers = "";
	private String choicePrefix = " \u25b6   ";

	/**
	 * Returns one HashMap per start tag named tagName, mapping each attribute name to its value,
	 * in document order. Parse and IO errors are swallowed, so the list holds whatever was read
	 * before the error, and the parser is closed in every case.
	 */
	private ArrayList getVerbs(int xmlfile, String tagName){

		XmlResourceParser xpp = getResources().getXml(xmlfile);
		ArrayList list = new ArrayList();

		try {
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equals(tagName)) {
						int ix = xpp.getAttributeCount();
						HashMap<String, String> input = new HashMap<String, String>();
						for (int i=0;i<ix;i++)
						{
							input.put(xpp.getAttributeName(i),xpp.getAttributeValue(i));
						}
						list.add(input);
					}
				}

				eventType = xpp.next(); //move the pointer to next XML element

			}
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		} finally{
			xpp.close();
		}

		return list;
	}


	private void setupViews() 
	{

		// Set the font of the views
		myfont = getResources().getString(R.string.myfont);
		font = Typeface.createFromAsset(getAssets(),myfont);
		setContentView(R.layout.pv_quiz);
		tQuestion = (TextView) findViewById(R.id.tQuestion);
		tScore = (TextView) findViewById(R.id.tScore);
		bHint = (Button) findViewById(R.id.bHint);
		bA = (Button) findViewById(R.id.A);
		bB = (Button) findViewById(R.id.B);
		bC = (Button) findViewById(R.id.C);
		bD = (Button) findViewById(R.id.D);
		tQuestion.setTypeface(font);
		tScore.setTypeface(font);
		bHint.setTypeface(font);
		bA.setTypeface(font);
		bB.setTypeface(font);
		bC.setTypeface(font);
		bD.setTypeface(font);
		
	}


	private void checkAnswer(Button bn) {
		//Check if the answer is correct
		//by comparing it with the Label on the clicked button
		questionIndex++;						
		answered = true;
		//Now separate answer from arrow
		choice = bn.getText().toString().substring(5);
		if (choice.equals(lans)) {
			score+=10;
			showToast(true);
		} else {
			showToast(false);
		}

		trackQuestions = trackQuestions+lquest+",,";
		correctAnswers = correctAnswers+lans+",,";
		myAnswers = myAnswers+choice+",,";
		total += 10;	
		tScore.setText(score+"/"+total);

		// Once questionIndex reaches qsrc.size(), every item in the level has been asked.
		if (questionIndex < qsrc.size()) {
			new Handler().postDelayed(new PVerbQuizUpdater(this), 1500);
		}else 	
			finishQuiz();
	}


	private void showToast(boolean goodScore) 
	{
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_bunny,
				(ViewGroup) findViewById(R.id.lToast));

		ImageView image = (ImageView) layout.findViewById(R.id.iBunny);
		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setTypeface(font);
		// The toast always shows the right answer and its meaning, whichever choice was tapped.
		text.setText("\n"+lans+"\n\n"+lmean);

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


	private void loadQuestions(){

		xmlWords = getVerbs(R.xml.grammar_phrasalverbs,"item");


		qsrc = new ArrayList();		

		//choose the words for the specified quiz (setNo)

		
		for (int j=0;j<xmlWords.size();j++){
			item1 = (String) ((HashMap) xmlWords.get(j)).get("string1");

			// Keeps only the items whose string1 matches the level label set in onCreate; an empty
			// result makes showQuestion throw on qsrc.get(0).
			if (item1.equals(lquest))
				qsrc.add(xmlWords.get(j));            
		}

		// Shuffled once, so the question order changes between runs.
		Collections.shuffle(qsrc);

	}


	final void showQuestion() {

		//get question(HashMap) number questionIndex
		//from the qsrc array

		lquest = (String) ((HashMap) qsrc.get(questionIndex)).get("string2");
		lans = (String) ((HashMap) qsrc.get(questionIndex)).get("string3");
		lmean = (String) ((HashMap) qsrc.get(questionIndex)).get("string4");

		// The hint keeps the answer's own case, unlike the other quiz; an empty lans would make
		// substring throw.
		hintLetter = lans.substring(0,1);

		ArrayList choiceHolder = new ArrayList();

		// Distractors come from the answers of every item in the level. remove drops only the
		// first match for lans, and the level needs at least four items so that get(2) succeeds.
		for (int g=0;g < qsrc.size(); g++)
		{
			item2 = (String) ((HashMap) qsrc.get(g)).get("string3");

			choiceHolder.add(item2);

		}

		choiceHolder.remove(lans);

		Collections.shuffle(choiceHolder);
		item1 = (String) choiceHolder.get(0);
		item2 = (String) choiceHolder.get(1);
		item3 = (String) choiceHolder.get(2);

		// nextInt(4)+1 gives 1 to 4 with equal chance: 4 puts the answer on A, 1 on B, 2 on C and
		// 3 on D.
		int randBtn = new Random().nextInt(4) + 1;

		if (randBtn==4){
			bA.setText(choicePrefix+lans);
			bB.setText(choicePrefix+item1);
			bC.setText(choicePrefix+item2);
			bD.setText(choicePrefix+item3);
		} else
			if (randBtn==3){
				bA.setText(choicePrefix+item1);
				bB.setText(choicePrefix+item2);
				bC.setText(choicePrefix+item3);
				bD.setText(choicePrefix+lans);
			}else

				if (randBtn==2){
					bA.setText(choicePrefix+item2);
					bB.setText(choicePrefix+item3);
					bC.setText(choicePrefix+lans);
					bD.setText(choicePrefix+item1);
				} else  
				{bA.setText(choicePrefix+item3);
				bB.setText(choicePrefix+lans);
				bC.setText(choicePrefix+item1);
				bD.setText(choicePrefix+item2);
				}


		tScore.setText(score+"/"+total);
		tQuestion.setText(lquest);
		hintUsed = false; 
		bHint.setText("?");
		answered = false;

		// Set the answer buttons to default
		// colour
		bA.setBackgroundResource(R.drawable.xbutton_o);
		bB.setBackgroundResource(R.drawable.xbutton_o);
		bC.setBackgroundResource(R.drawable.xbutton_o);
		bD.setBackgroundResource(R.drawable.xbutton_o);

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
		bA.setOnClickListener(this);
		bB.setOnClickListener(this);
		bC.setOnClickListener(this);
		bD.setOnClickListener(this);
	}


	//---------------------------------------------------------------------

	private void finishQuiz() {
		//check if score > quiz score.
		//Otherwise leave quiz score unchanged

		perc = score*100/total;
		
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		scores = prefs.getString(scoresKey, "0");
		String[] scoreParts = scores.split(",");
		List<String> scoreList = new ArrayList<String>(Arrays.asList(scoreParts));
		int bestScore = 0;
		// The slot setNo must exist and hold a decimal string, or get or parseInt throws;
		// PVQuizMenu seeds the list with twenty zeros.
		bestScore = Integer.parseInt(scoreList.get(setNo));
		String newScores = "";

		// Example: stored "40,0,..." with setNo 0 and perc 70 becomes "70,0,...," and split
		// ignores the trailing comma on the next read.
		if (perc > bestScore) 
		{
			for(int i = 0 ; i < scoreList.size(); i++){
				if (i == setNo){
					newScores = newScores + String.valueOf(perc) + ",";
				} else if (i != setNo){
					newScores = newScores + scoreList.get(i)+ ",";
				}
			}
			// Save the score to SharedPreferences
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(scoresKey, newScores);
			edit.commit();
		}
		
		// Posted whether or not a new best was saved; the 3000 ms delay leaves the last toast on
		// screen first.
		new Handler().postDelayed(new PVerbQuizFinishRunnable(this), 3000);

	}

	@Override
	public void onBackPressed() 
	{
		// show a popup asking if the user wants to quit
		// the quiz

		View dialogView =  getLayoutInflater().inflate(R.layout.d_2buttons,null);
		ImageButton yesButton = (ImageButton) dialogView.findViewById(R.id.byes);
		ImageButton noButton = (ImageButton) dialogView.findViewById(R.id.bno);

		AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show(); 


		yesButton.setOnClickListener(new PVerbQuizRestartListener(this,dialog));

		noButton.setOnClickListener(new VerbQuizDismissListener(this,dialog));
	}


	//---------------------------------------------------------------------

	@Override
	public void onClick(View src) {
		switch (src.getId()) {
		case R.id.A:
			if (answered==false) {
				bA.setBackgroundResource(R.drawable.xbutton_g);
				checkAnswer(bA);
			}break;

		case R.id.B:
			if (answered==false) {
				bB.setBackgroundResource(R.drawable.xbutton_g);
				checkAnswer(bB);
			}break;
		case R.id.C:
			if (answered==false) {
				bC.setBackgroundResource(R.drawable.xbutton_g);
				checkAnswer(bC);
			}break;
		case R.id.D:
			if (answered==false) {
				bD.setBackgroundResource(R.drawable.xbutton_g);
				checkAnswer(bD);
			}break;
		case R.id.bHint:
			// Costs 5 points and refreshes the score text, once per question until showQuestion
			// resets hintUsed; score can go below zero.
			if (hintUsed==false) { 
				hintUsed = true;
				bHint.setText(hintLetter);
				score-=5;
				tScore.setText(score+"/"+total);
			}
			break;
		}
	}

	//---------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		scoresKey = getResources().getString(R.string.sp_keypvq);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// Defaults to 0 without extras. It must be within 0 to 19 to index levelLabels.
			setNo = extras.getInt("SET_NO");
		}

		// lquest must be set before loadQuestions filters on it, and setupViews must run before
		// showQuestion writes to the buttons.
		lquest = levelLabels[setNo];
		setupViews();
		loadQuestions();
		showQuestion();
		setListeners();
		showInstructions();

	}


}
