package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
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
import java.util.Collections;

//multiple choice quiz

public class InterQuiz2 extends Activity implements View.OnClickListener {

    private int xmlResId;

    private boolean answered = false;
    private int score = 0;
    private int total = 0; //score out of a possible

    private String fontName;
    private Typeface typeface;

    private int screenHeight;
    private int iconSize;
    private int questionCount;
    private int questionIndex = 0;

    private ArrayList questions;

    private String language;
    private String languagePrefKey;
    private String engCode;
    private String questionTranslation;
    private String correctAnswer;
    private String firstLetter;
    private String answerPrefix = ((char) 32) + "\u25B6" + ((char) 32) + ((char) 32) + ((char) 32);
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;

    private TextView questionView;
    private TextView scoreView;
    private Button buttonA;
    private Button buttonB;
    private Button buttonC;
    private Button buttonD;
    private ImageView voiceButton;

    private SoundPool soundPool;
    private int[] soundIds;

    //Preferences
    SharedPreferences prefs;
    private String scoresPrefKey;
    private String savedScores;
    private boolean improved;
    private boolean wasLowScore;
    private int previousBest;
    private int setNo;
    int percent;
    int stars;

    //----------------------------------------------------
    // LOAD QUIZ DATA
    //----------------------------------------------------

    private void loadQuizData() {

        //get preference keys
        scoresPrefKey = getResources().getString(R.string.sp_keyintq);
        languagePrefKey = getResources().getString(R.string.sp_keylang);

        //get language pref
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = prefs.getString(languagePrefKey, "0");

        //get score and setNo from last activity
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            setNo = extras.getInt("SET_NO");
            score = extras.getInt("SCORE");
            total = extras.getInt("TOTAL");

        }

        // Set up xml resource - two resources
        if (setNo < 40) {

            xmlResId  = R.xml.int_quiz1;

        } else {

            xmlResId = R.xml.int_quiz2;

        }

        //get language code from preference
        int languageIndex = DataLoader.getLanguageSlotIndex(language);
        String[] setNames = getResources().getStringArray(R.array.intsets_eng);
        ArrayList items = DataLoader.filterXmlEntriesFourAttrs(this, xmlResId, "item", setNames[setNo], languageIndex);
        Collections.shuffle(items);

        questionCount = items.size();

        engCode = "eng";
        questions = QuizQuestion.buildQuizQuestions(items, engCode, language);

    }

    //----------------------------------------------------
    // LOAD sounds
    //----------------------------------------------------

    private void loadSoundsLegacy() {

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // load the soundIds Array
        for (int i = 0; i < questionCount; i++) {
            soundIds[i] = soundPool.load(this, getResources().getIdentifier(((QuizQuestion) questions.get(i)).getSoundFile(), "raw", this.getPackageName()), 1);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadSounds() {

        AudioAttributes audioAttributes = new AudioAttributes.Builder() //sets audio attributes
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(1)
                .build();

        // load the soundIds Array
        for (int i = 0; i < questionCount; i++) {
            soundIds[i] = soundPool.load(this, getResources().getIdentifier(((QuizQuestion) questions.get(i)).getSoundFile(), "raw", this.getPackageName()), 1);
        }
    }


    //----------------------------------------------------
    // SHOW QUESTION
    //----------------------------------------------------

    final void showQuestion() {

        //get question data
        QuizQuestion item = (QuizQuestion) questions.get(questionIndex);

        //answer options and correct answer.
        optionA = item.getChoice1();
        optionB = item.getChoice2();
        optionC = item.getChoice3();
        optionD = item.getChoice4();
        correctAnswer = item.getCorrectAnswer();

        firstLetter = correctAnswer.substring(0, 1).toUpperCase();

        questionTranslation = item.getQuestion();

        //display question and answer options
        questionView.setText(questionTranslation);

        // add the prefix to the answers

        buttonA.setText(answerPrefix + optionA);
        buttonB.setText(answerPrefix + optionB);
        buttonC.setText(answerPrefix + optionC);
        buttonD.setText(answerPrefix + optionD);

        buttonA.setBackgroundResource(R.drawable.xbutton_o);
        buttonB.setBackgroundResource(R.drawable.xbutton_o);
        buttonC.setBackgroundResource(R.drawable.xbutton_o);
        buttonD.setBackgroundResource(R.drawable.xbutton_o);

        answered = false;

    }

    //----------------------------------------------------
    // SET UP VIEWS
    //----------------------------------------------------

    private void setupViews() {

        fontName = getResources().getString(R.string.myfont);
        typeface = Typeface.createFromAsset(getAssets(), fontName);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        iconSize = screenHeight / 12;

        setContentView(R.layout.beg_quiz2);

        questionView = (TextView) findViewById(R.id.tQuestion);
        scoreView = (TextView) findViewById(R.id.tScore);
        voiceButton = (ImageView) findViewById(R.id.bVoice);
        buttonA = (Button) findViewById(R.id.A);
        buttonB = (Button) findViewById(R.id.B);
        buttonC = (Button) findViewById(R.id.C);
        buttonD = (Button) findViewById(R.id.D);

        //set button size (width = height)
        voiceButton.requestLayout();
        voiceButton.getLayoutParams().height = iconSize;
        voiceButton.getLayoutParams().width = iconSize;

        //set font (paint)
        questionView.setTypeface(typeface);
        scoreView.setTypeface(typeface);
        buttonA.setTypeface(typeface);
        buttonB.setTypeface(typeface);
        buttonC.setTypeface(typeface);
        buttonD.setTypeface(typeface);

        //set text for RTL
        if (language.equals("arb") ) {

            buttonA.setGravity(Gravity.RIGHT);
            buttonB.setGravity(Gravity.RIGHT);
            buttonC.setGravity(Gravity.RIGHT);
            buttonD.setGravity(Gravity.RIGHT);

        }
    }

    //----------------------------------------------------
    // CHECK ANSWER
    // check selected answer against correctAnswer
    //----------------------------------------------------

    private void checkAnswer(String answer) {

        answered = true;
        questionIndex++;

        if (answer.equals(correctAnswer))
        {
            score += 10;
            showToast(true);
        } else {
            //Show toast allow time for view
            showToast(false);
        }

        total += 10;

        updateScore();

        //Timer on next question
        if (questionIndex < questions.size()) {

            new Handler().postDelayed(new InterQuiz2StartRunnable(InterQuiz2.this),2000); // Time to view toast

        } else {

            //disable voice button if finished
            voiceButton.setEnabled(false);

            finishSet();

        }

    }

    //----------------------------------------------------
    // SHOW TOAST
    //----------------------------------------------------

    private void showToast(boolean answerCorrect) {

        // inflate the XML layout:
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_bunny, (ViewGroup) findViewById(R.id.lToast));

        // Get the image view:
        ImageView bunnyView = (ImageView) layout.findViewById(R.id.iBunny);

        // Get the text view:
        TextView textView = (TextView) layout.findViewById(R.id.toast_text);

        //set font (paint)
        textView.setTypeface(typeface);

        // Set the text view's text
        // other languages show the question above the answer
        if (language.equals("eng") ){

            textView.setText(correctAnswer);

        } else {

            textView.setText(questionTranslation + "\n" + correctAnswer);

        }

        // Set the image view's source -- smiling or sad bunny

        if (answerCorrect) {

            bunnyView.setImageResource(R.drawable.i_bunnysml);

        } else {

            bunnyView.setImageResource(R.drawable.i_bunnysad);

        } //End if/else

        // create a new Toast object:
        Toast toast = new Toast(getApplicationContext());

        // Set the toast's location in the center
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        //Set the toast's length to short
        toast.setDuration(Toast.LENGTH_SHORT);

        //Assign the inflated layout to be displayed:
        toast.setView(layout);

        // Display the toast:
        toast.show();

    }



    private void updateScore(){

        scoreView.setText(score + "/" + total);

    }


    private void showInstructions() {

        //show instruction dialog

        SingleButtonDialog dialog = new SingleButtonDialog(this, R.drawable.inst_mq);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

    }

    //----------------------------------------------------
    //  Set listeners
    //----------------------------------------------------

    private void setListeners() {

        //set voice button and answer button listeners
        voiceButton.setOnClickListener(this);
        buttonA.setOnClickListener(this);
        buttonB.setOnClickListener(this);
        buttonC.setOnClickListener(this);
        buttonD.setOnClickListener(this);

    }

    //----------------------------------------------------
    // FINISH SET
    //----------------------------------------------------
    //Calculate score icon, check against previous best and save a new best

    private void finishSet() {

        percent = (score * 100) / total;

        if (percent < 0) {
            percent = 0;
        }

        stars = DataLoader.getScoreIcon(percent);

        //get scores
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        //NOTE: This is an array of previous scores.
        savedScores = prefs.getString(scoresPrefKey, "0");
        String[] scoresArray = savedScores.split(",");
        previousBest = Integer.parseInt(scoresArray[setNo]); //convert string to int

        if (previousBest < 50) {
            wasLowScore = true;
        }

        // String array to list
        ArrayList scoreList = new ArrayList(Arrays.asList(scoresArray));

        //if score is better than best, replace best with score (as percentage)
        if (percent > previousBest) {

            improved = true;
            previousBest = percent;

            //replace relevant score in score array
            String newScoreList = "";

            for (int i = 0; i < scoresArray.length; i++) {

                if (i == setNo) {

                    //convert back to string
                    newScoreList += String.valueOf(previousBest);

                } else if (i != setNo) {

                    newScoreList += scoreList.get(i);

                }

                newScoreList += ",";

            }

            //putting the string to shared preferences
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(scoresPrefKey, newScoreList);

            if (improved && wasLowScore && setNo < 11) {

                //Set the level up flag
                editor.putBoolean("LEVEL_UP", true);

            }

            editor.commit();

        }

        // show the result after a delay
        new Handler().postDelayed(new InterQuiz2ResultDialogRunnable(InterQuiz2.this),2000); // (Time to view toast)

    }

    //----------------------------------------------------
    // ONBACK PRESSED
    //----------------------------------------------------

    @Override
    public void onBackPressed()   //back device button
    {

        //build Dialog Button Layout
        LayoutInflater inflater = getLayoutInflater();
        View dialogToQuit = inflater.inflate(R.layout.d_2buttons, null);

        // Get the buttons:
        ImageButton yesButton=(ImageButton)dialogToQuit.findViewById(R.id.byes);
        ImageButton noButton=(ImageButton)dialogToQuit.findViewById(R.id.bno);

        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogToQuit).show();

        //positive button
        yesButton.setOnClickListener(new InterQuiz2OkListener(this, dialog));

        //negative button
        noButton.setOnClickListener(new InterQuiz2DismissListener(this, dialog));
    }

    //----------------------------------------------------
    // ON CLICK
    //----------------------------------------------------
    // register the user's click on the answer and
    //compare it to the correct answer for this question

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bVoice:

                if (!answered) {

                    // Check that sound exists
                    if (soundIds[questionIndex] != 0) {
                        //play sound
                        soundPool.play(soundIds[questionIndex], 1.0f, 1.0f, 0, 0, 1.0f);
                    }

                    updateScore();

                }

                break;

            case R.id.A:

                if (!answered) {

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

        }

    }


    // ON CREATE ---------------------------------------------------------------------
    // Setup the quiz. get resource values.


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadQuizData(); // includes xmlResId

        //load sounds
        int sdkVersion = Build.VERSION.SDK_INT;
        soundIds = new int[questionCount];
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {

            loadSoundsLegacy();

        } else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {

            loadSounds();


        }

        // views
        setupViews();

        // show Question
        showQuestion();

        // listeners
        setListeners();
        updateScore();

        // show instructions
        showInstructions();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

}
