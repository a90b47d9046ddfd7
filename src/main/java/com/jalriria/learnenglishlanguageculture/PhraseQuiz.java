package com.jalriria.learnenglishlanguageculture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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

/**
 * Quiz screen for one phrase set: the player taps shuffled word buttons in order to rebuild each
 * phrase, then confirms with OK or resets with Cancel.
 */
public class PhraseQuiz extends Activity implements View.OnClickListener
{
	private ArrayList phrases,shuffledWords;
	private String[]setKeys,words;
	private String fontName,savedScores,currentPhrase="",phraseKey,answerSoFar,answerDisplay,chosenWord="",correctAnswer;
	private Typeface typeface;
	SharedPreferences prefs;
	Button[]wordButtons=new Button[10];
	int currentIndex=0,percent;
	private int points=0,maxPoints=0,screenHeight,buttonSize,setNo,wordCount;
	int[]buttonIds={R.id.button1,R.id.button2,R.id.button3,R.id.button4,R.id.button5,R.id.button6,R.id.button7,R.id.button8,R.id.button9,R.id.button10};
	private TextView answerText,scoreText;
	ImageView okButton,cancelButton;
	String phraseHistory="",phraseLog="",answerLog="";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		phraseKey=getResources().getString(R.string.sp_keyphq);
		
		prefs=getSharedPreferences("prefs_string",Context.MODE_PRIVATE);
		
		setKeys=getResources().getStringArray(R.array.squiz_eng);
		
		//Get set no
		Bundle extras=getIntent().getExtras();
		if(extras!=null)
		{
			setNo=extras.getInt("SET_NO");
		}
		//Load set into arraylist
		phrases=DataLoader.filterXmlEntries(this,R.xml.game_phrasequiz,"item",setKeys[setNo]);
		Collections.shuffle(phrases);
		
		//Font
		fontName=getResources().getString(R.string.myfont);
		typeface=Typeface.createFromAsset(getAssets(),fontName);
		
		//Auto size
		screenHeight=getResources().getDisplayMetrics().heightPixels;
		buttonSize=screenHeight/10;
		
		//Set xml
		setContentView(R.layout.phrase_quiz);
		
		//Find views & etc 
		okButton=(ImageView) findViewById(R.id.bOk);
		cancelButton=(ImageView) findViewById(R.id.bCancel);
		answerText=(TextView) findViewById(R.id.textView1);
		scoreText=(TextView) findViewById(R.id.tScore);
		
		//Auto size buttons
		okButton.requestLayout();
		okButton.getLayoutParams().height=buttonSize;
		okButton.getLayoutParams().width=buttonSize;
		cancelButton.requestLayout();
		cancelButton.getLayoutParams().height=buttonSize;
		cancelButton.getLayoutParams().width=buttonSize;
		
		//Set fonts
		answerText.setTypeface(typeface);
		scoreText.setTypeface(typeface);
		
		//Set word buttons
		for(int j=0;j<buttonIds.length;j++)
		{
			wordButtons[j]=(Button) findViewById(buttonIds[j]);
			wordButtons[j].setOnClickListener(this);
		}
		
		//Set listeners
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		//Show score
		scoreText.setText(points+"/"+maxPoints);
		
		//Load first question
		loadQuestion();
	}
	final void loadQuestion()
	{
		//Store phrase
		currentPhrase=((HashMap<String,String>)phrases.get(currentIndex)).get("ph");
	
		//Clear word strings
		correctAnswer="";
		answerDisplay="";
		answerSoFar="";
		//Build complete answer
		for(int i=0;i<currentPhrase.length();i++)
		{
			if(!currentPhrase.substring(i,i+1).equals(" ")){
				// Spaces are dropped, so "How are you" becomes "Howareyou", which is the form
				// answerSoFar builds from the tapped words. Repeated words are interchangeable.
				correctAnswer+=currentPhrase.substring(i,i+1);
			}
		}
		//Store words
		words=currentPhrase.split(" ");
		//Shuffle words
		shuffledWords=new ArrayList<String>(Arrays.asList(words));		
		Collections.shuffle(shuffledWords);	
		//Get word count
		wordCount=words.length;
		//Add words to buttons
		for(int i=0;i<buttonIds.length;i++){
			// Only ten buttons exist, so any words past the tenth never get a button and such a
			// phrase can never be answered correctly.
			if(i<wordCount){
				//Make button visible
				wordButtons[i].setVisibility(View.VISIBLE);
				//Enable button
				wordButtons[i].setEnabled(true);
				//Add word
				wordButtons[i].setText((CharSequence) shuffledWords.get(i));
				//Orange 
				wordButtons[i].setBackgroundResource(R.drawable.xbkgdr_o);
			}else{
				//Make button invisible
				wordButtons[i].setVisibility(View.INVISIBLE);
			}
		}
		//Clear answer
		answerText.setText(answerDisplay);
		//Enable answer buttons
		okButton.setEnabled(true);
		cancelButton.setEnabled(true);
	}
	private void chooseWord(Button b){
		//Button to green to indicate selected
		b.setBackgroundResource(R.drawable.xbkgdr_g);
		// Disabling the tapped button stops the same word being added twice.
		b.setEnabled(false);
		chosenWord=b.getText().toString();
		answerSoFar+=chosenWord;
		answerDisplay=answerDisplay+chosenWord+" ";
		//Update answer textview
		answerText.setText(answerDisplay);
	}
	private void showResultToast(boolean right)
	{
		//Inflate view
		View layout=getLayoutInflater().inflate(R.layout.toast_bunny,(ViewGroup) findViewById(R.id.lToast));
		
		//Find views
		final ImageView iBunny=(ImageView) layout.findViewById(R.id.iBunny);
		final TextView text=(TextView) layout.findViewById(R.id.toast_text);
		
		//Set text font
		text.setTypeface(typeface);

		//Set correct answer
		text.setText(currentPhrase);
				
		//Change image
		if(right){
			iBunny.setImageResource(R.drawable.i_bunnysml);
		}else{
			iBunny.setImageResource(R.drawable.i_bunnysad);
		}
		
		//Toast show
		final Toast toast=new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	private void clearAnswer()
	{
		//Clear answer string
		answerSoFar="";
		answerDisplay="";
		//Clear answer textview
		answerText.setText(answerDisplay);
		//Restore word buttons
		for(int i=0;i<wordCount;i++){
			wordButtons[i].setBackgroundResource(R.drawable.xbkgdr_o);
			wordButtons[i].setEnabled(true);
		}
	}
	private void checkAnswer()
	{
		//Disable answer buttons
		okButton.setEnabled(false);
		cancelButton.setEnabled(false);
		//Check answer
		if(answerSoFar.equals(correctAnswer))
		{
			//Answer correct, show bunny smiling
			showResultToast(true);
			points+=10;
			phraseHistory+=currentPhrase+",,";
			phraseLog+=currentPhrase+",,";
			answerLog+=currentPhrase+",,";
		}
		else
		{
			//Answer wrong, show correct phrase with bunny sad
			showResultToast(false);
			phraseHistory+=currentPhrase+",,";
			phraseLog+=currentPhrase+",,";
			// A wrong answer logs what the player built, which already ends with a space.
			answerLog+=answerDisplay+" ,,";
		}
		// Every question adds 10 to the maximum, so 3 right out of 5 gives 30/50.
		maxPoints+=10;
		scoreText.setText(points+"/"+maxPoints);
		//Advance after 1.5 seconds
		currentIndex++;
		// The 1.5 second delay leaves the result toast on screen before anything changes.
		new Handler().postDelayed(new PhraseQuizAdvance(this),1500);
	}
	final void saveScore()
	{		
		//Get score percent
		percent=(points*100/maxPoints);
		
		//Get scores
		prefs=getSharedPreferences("prefs_string",Context.MODE_PRIVATE);
		savedScores=prefs.getString(phraseKey,"0");
		String [] scoreParts=savedScores.split(",");
		ArrayList<String>list=new ArrayList<String>(Arrays.asList(scoreParts));
		
		//See if new percent is higher than saved
		int savedPercent=Integer.parseInt(list.get(setNo));
		// Only a strictly higher percent replaces the stored best.
		if(percent>savedPercent)
		{
			//Rebuild scores string with the new percent
			savedScores="";
			int newPercent=percent;
			for(int j=0;j<list.size();j++)
			{
				if(j==setNo){
					//Use new percent
					savedScores+=String.valueOf(newPercent)+",";
				}else if(j!=setNo){
					//Use score
					savedScores+=list.get(j)+",";
				}
			}
			//Save new scores
			SharedPreferences.Editor editor=prefs.edit();
			editor.putString(phraseKey,savedScores);
			editor.commit();			
		}	
		//Show results
		new Handler().postDelayed(new PhraseQuizResultsLaunch(this),3000);
	}
	//Lets the exit listener run the default back behaviour
	static void exitQuiz(PhraseQuiz quiz)
	{
		quiz.superOnBackPressed();
	}
	/**
	 * Back asks for confirmation instead of leaving the quiz at once.
	 */
	@Override
	public void onBackPressed()
	{
		//Confirm Exit Alert dialog - custom layout
		final View view=getLayoutInflater().inflate(R.layout.d_2buttons,null);

		//Find buttons
		ImageButton yes=(ImageButton) view.findViewById(R.id.byes);
		ImageButton no=(ImageButton) view.findViewById(R.id.bno);

		//Show dialog
		AlertDialog d=new AlertDialog.Builder(this).setView(view).show();

		//Button listeners
		yes.setOnClickListener(new PhraseQuizExitListener(this,d));
		no.setOnClickListener(new PhraseQuizDismissListener(this,d));
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.button1:
			chooseWord(wordButtons[0]);
			break;
		case R.id.button2:
			chooseWord(wordButtons[1]);
			break;
		case R.id.button3:
			chooseWord(wordButtons[2]);
			break;
		case R.id.button4:
			chooseWord(wordButtons[3]);
			break;
		case R.id.button5:
			chooseWord(wordButtons[4]);
			break;
		case R.id.button6:
			chooseWord(wordButtons[5]);
			break;
		case R.id.button7:
			chooseWord(wordButtons[6]);
			break;
		case R.id.button8:
			chooseWord(wordButtons[7]);
			break;
		case R.id.button9:
			chooseWord(wordButtons[8]);
			break;
		case R.id.button10:
			chooseWord(wordButtons[9]);
			break;
		case R.id.bOk:
	        checkAnswer();
			break;
		case R.id.bCancel:
			clearAnswer();
	        break;
		}
	}
	private void superOnBackPressed()
	{
		super.onBackPressed();
	}
}
