/*
 * Teaches one beginner word set through a sequence of picture cards. loadSettings reads the
 * learner's language key from shared preferences and the set number from the intent, then pulls
 * that set's entries from the beg_quiz XML. onCreate next sizes soundIds and preloads one sound
 * per word, then initViews builds the screen and shows the first card. The listen button plays the
 * current word's sound. The next button steps through the words; after the last one it starts
 * BeginnerQuiz1 with the same set number and finishes this activity.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BeginnerDemo extends Activity implements View.OnClickListener {
    SharedPreferences prefs;
	//global var's
	private int wordTotal, setNo, screenWidth, screenHeight, buttonSize, picSize;
    private int[] soundIds;
    private SoundPool soundPool;
	private String userLangKey, fontName, userLangResKey;
    private TextView userLangView, learnLangView;
	private Typeface typeface;
    private ImageView picView;
    private ImageView listenButton;
	private ImageView nextButton;
    private ArrayList words;
	/**
	 * Index of the card on screen, kept between 0 and wordTotal-1 by onClick.
	 */
	private int currentIndex=0;
	
		
		//Methods
	private void loadSettings() {
		
		userLangResKey=getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// Falls back to "0" when no language has been saved; the value is later used as a map key
		// to pick the user-language text.
		userLangKey=prefs.getString(userLangResKey, "0");
		Bundle extras = getIntent().getExtras();
		// With no extras, setNo keeps its default 0 and the first set is used.
		if(extras !=null)
		{
			setNo = extras.getInt("SET_NO");
		}
		
		int langInd=DataLoader.getLanguageSlotIndex(userLangKey);
        // The English set name at index setNo in begsets_eng selects the entries, and langInd is
        // passed along to DataLoader.
        words=DataLoader.filterXmlEntriesFourAttrs(this,R.xml.beg_quiz,"item",getResources().getStringArray(R.array.begsets_eng)[setNo],langInd);
		// Fixed at 7; the sound loops and navigation read words at indexes 0 to 6, so the filtered
		// list needs at least seven entries.
		wordTotal=7;

	}
private void loadSoundsLegacy() {
    // One stream only, so at most one word sound plays at a time.
    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    for (int i = 0; i < wordTotal; i++) {
        // The "sf" value names a raw resource; getIdentifier returns 0 when no resource has that
        // name, and soundIds stays parallel to words by index.
        soundIds[i] = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) words.get(i)).get("sf"), "raw", getPackageName()), 1);

    }
}

    // sdk 21 method:
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadSoundsModern() {
        AudioAttributes audioAttrib = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttrib).setMaxStreams(1).build();
        for (int i = 0; i < wordTotal; i++) {
            soundIds[i] = soundPool.load(this, getResources().getIdentifier((String) ((HashMap)words.get(i)).get("sf"), "raw", getPackageName()), 1);
        }
    }


	
	private void initViews(){
        fontName = getResources().getString(R.string.myfont);
        typeface=Typeface.createFromAsset(getAssets(), fontName);

		DisplayMetrics dm=getResources().getDisplayMetrics();
		screenWidth=dm.widthPixels;
		screenHeight=dm.heightPixels;
		
		// For a 1080x1920 screen, the buttons are 160 px square and the picture is 540 px square.
		buttonSize=screenHeight/12;
		picSize=screenWidth/2;
		setContentView(R.layout.beg_demo);
		
		picView = (ImageView) findViewById(R.id.iPic);
		userLangView = (TextView) findViewById(R.id.tUserLang);
		learnLangView = (TextView) findViewById(R.id.tLearnLang);
		listenButton=(ImageView) findViewById(R.id.bListen);
		nextButton=(ImageView) findViewById(R.id.bNext);
		// set the size of buttons dynamically:
		nextButton.requestLayout();
	    nextButton.getLayoutParams().height = buttonSize;
	    nextButton.getLayoutParams().width = buttonSize;
		// same for listenButton:
		listenButton.requestLayout();
	    listenButton.getLayoutParams().height = buttonSize;
	    listenButton.getLayoutParams().width = buttonSize;
	    //set the size of picView...
	    picView.requestLayout();
	    picView.getLayoutParams().height = picSize;
	    picView.getLayoutParams().width = picSize;
	    userLangView.setTypeface(typeface);
	    learnLangView.setTypeface(typeface);
		listenButton.setOnClickListener(this);		
		nextButton.setOnClickListener(this);
		// Shows index 0, since currentIndex has not moved yet.
		showCurrentWord();
	}

	private void showCurrentWord(){
        String pic=(String) ((HashMap)words.get(currentIndex)).get("pic");
		picView.setBackgroundResource(getResources().getIdentifier(pic.toLowerCase(), "drawable", getPackageName()));// drawable names are lower case
		// The user-language text is looked up under the saved language key, and the English text
		// under "eng".
		userLangView.setText((CharSequence) ((HashMap)words.get(currentIndex)).get(userLangKey));
        learnLangView.setText((CharSequence) ((HashMap)words.get(currentIndex)).get("eng"));
	}


	@Override
	public void onBackPressed() {
	    LayoutInflater li = getLayoutInflater();
       View dialogView = li.inflate(R.layout.d_2buttons, null);
	    final ImageButton yesButton = (ImageButton) dialogView.findViewById(R.id.byes);
	    final ImageButton noButton=(ImageButton) dialogView.findViewById(R.id.bno);

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setView(dialogView);
	    final AlertDialog exitDialog= builder.show();
	    yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				// Runs the default back handling, which finishes this activity.
				BeginnerDemo.super.onBackPressed();
			}

        });

	    noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
	  }
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.bListen:
			// An id of 0 is skipped; otherwise the sound plays at full volume on both channels,
			// without looping, at normal rate.
			if (soundIds[currentIndex] !=  0)
            soundPool.play(soundIds[currentIndex], 1f, 1f, 0, 0, 1f);
			break;
		case R.id.bNext:
			// With wordTotal 7, the cards advance up to index 6, and the next tap after that opens
			// the quiz.
			if (currentIndex<wordTotal-1){
				currentIndex++;
				showCurrentWord();
			}
			else{
				Intent quizIntent = new Intent(BeginnerDemo.this, BeginnerQuiz1.class);
                quizIntent.putExtra("SET_NO", setNo);
                // Finishing first removes the demo from the back stack, so backing out of the quiz
                // does not return here.
                finish();
                startActivity(quizIntent);
                overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left); 
			}
			break;
		}
	}
	
	//Main onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSettings();
        int sdkVersion = Build.VERSION.SDK_INT;
        // Sized only after loadSettings has set wordTotal; allocated earlier it would have length
        // 0 and the load loops would fail.
        soundIds = new int[wordTotal];
        if(sdkVersion<Build.VERSION_CODES.LOLLIPOP) {
            loadSoundsLegacy();
        }else if (sdkVersion>=Build.VERSION_CODES.LOLLIPOP){ 
            loadSoundsModern();
        }  
		initViews();

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the pool created in onCreate, freeing all the loaded word sounds.
		soundPool.release();
	}

}
