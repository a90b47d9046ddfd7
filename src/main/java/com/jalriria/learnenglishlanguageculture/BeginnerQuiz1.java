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
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class BeginnerQuiz1 extends Activity implements View.OnClickListener{

    private Typeface font;
    private TextView wordView, scoreView;
    private ImageView hintIcon;
    private ImageButton pic1Button, pic2Button, pic3Button, pic4Button;
    private ArrayList<HashMap<String, String>> questions;
    private int screenWidth, screenHeight, picSize, hintSize;
    /**
     * roundsDone counts finished passes through the question list. checkAnswer
     * uses it to run three passes.
     */
    private int setResId, questionIndex = 0, questionCount, correctOption, chosenOption, bunnyImageRes, roundsDone = 0;
    private int[] soundIds;
    private SoundPool soundPool;
    private String fontName, langKey, language, separator = " ", correctPicName, correctPic;
    private String englishWord, answerWord, option1Pic = "", option2Pic = "", option3Pic = "", option4Pic = "";
    int score = 0, totalPoints = 0, setNo;
    SharedPreferences prefs;



    // **************
    // ***LOAD QUIZ***
    // **************
    /**
     * Get quiz info:
     * (1) Get the saved language selection from the user's shared preferences.
     * (2) Get the set number passed in with the intent.  It will be used
     * to get the right set of words to display.
     * (3) Get the array of all sets.  Then use the passed in setNo to get the words for
     * that individual set.
     * (4) Shuffle the items so they come back in random order.
     */
    private void loadQuizData(){

        // (1)
        langKey = getResources().getString(R.string.sp_keylang);
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        language = prefs.getString(langKey, "0");

        // (2)
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            // Without extras setNo stays 0 and the first set is used.
            setNo = extras.getInt("SET_NO");
        }

        // (3)
        setResId = R.xml.beg_quiz;
        String tag = "item";
        int langNo = DataLoader.getLanguageIndex(language);
        String[] engSets = getResources().getStringArray(R.array.begsets_eng);
        // The set is looked up by its English name whatever language is selected. The language
        // index is passed separately.
        ArrayList<HashMap<String, String>> set = DataLoader.loadSet(this, setResId, tag,
                engSets[setNo], langNo);

        // We only need 5 items for each quiz
        questions = new ArrayList();
        // Only the first five items of the set are used, so the set must hold at least five.
        // showNextQuestion also needs at least four distinct pictures among them.
        for (int j = 0; j < 5; j++) {
            questions.add(set.get(j));
        }

        // (4)
        Collections.shuffle(questions);

        questionCount = questions.size();

    }


    // ******************
    // ***CHECK ANSWER***
    // ******************
    /**
     * Checks the answer made to see whether it is correct or not.
     * (1) The question index counter needs to be increased first.
     * (2) Buttons are disabled after an answer is chosen so the user must wait for the next question.
     * (3) Compare the option chosen by the user with the correct option, and update score accordingly.
     * (4) Launch the toast.
     * (5) Increase the total score.
     * (6) Update the displayed score.
     * (7) If questioned have not been exhausted, run the Handler to move on to the next one.
     * (8) Otherwise, count the finished round.
     * (9) If the user has completed 3 rounds, the quiz ends.
     * (10) When the user has completed 2 rounds, the word is shown again and the hint icon is hidden.
     * (11) If the user has done 1 round, the word is hidden so only the spoken prompt is left.
     */
    private void checkAnswer(int answer, String selected){

        // (1)
        questionIndex++;

        // (2)
        hintIcon.setBackgroundResource(R.drawable.xcard_ig);
        // The buttons stay disabled until showNextQuestion re-enables them after the 2 second
        // delay, so a question cannot be answered twice.
        pic1Button.setEnabled(false);
        pic2Button.setEnabled(false);
        pic3Button.setEnabled(false);
        pic4Button.setEnabled(false);


        // (3)
        if (answer == correctOption){
            bunnyImageRes = R.drawable.i_bunnysml;
            // A correct answer scores 10 and every answer adds 10 to totalPoints, so three right
            // out of five reads 30/50.
            score += 10;
        }else {
            bunnyImageRes = R.drawable.i_bunnysad;
        }

        // (4)
        showFeedbackToast();

        // (5)
        totalPoints +=10;

        // (6)
        scoreView.setText(score + "/" + totalPoints);

        // (7)
        if (questionIndex < questionCount) {
            scheduleNextQuestion();
        } else {

            // (8)
            roundsDone++;

            // (9)
            // If we have done 3 rounds, end the quiz entirely.
            if (roundsDone == 3) {
                // questionIndex stays at questionCount after the last pass. The hint is disabled
                // so onClick cannot read soundIds past its end.
                hintIcon.setEnabled(false);
                scheduleQuizEnd();

            // (10)
            }else if (roundsDone == 2){
                // Each new pass restarts at the first question. The questions keep their shuffled
                // order, so soundIds still lines up by index. Three passes of five questions bring
                // totalPoints to 150.
                questionIndex = 0;
                hintIcon.setVisibility(View.INVISIBLE);
                wordView.setVisibility(View.VISIBLE);
                scheduleNextQuestion();

            // (11)
            }else if (roundsDone == 1){
                questionIndex = 0;
                wordView.setVisibility(View.INVISIBLE);
                // Run the handler
                scheduleNextQuestion();
            }
        }
    }

    /**
     * Displays the 4 pictures as clickable options on the screen
     */
    private void setPictures(String pic1, String pic2, String pic3, String pic4){

        pic1Button.setBackgroundResource(getResources().getIdentifier(pic1,
                "drawable", getPackageName()));
        pic2Button.setBackgroundResource(getResources().getIdentifier(pic2,
                "drawable", getPackageName()));
        pic3Button.setBackgroundResource(getResources().getIdentifier(pic3,
                "drawable", getPackageName()));
        pic4Button.setBackgroundResource(getResources().getIdentifier(pic4,
                "drawable", getPackageName()));

        // These names are kept so onClick can pass along the picture on the clicked button.
        option1Pic = pic1;
        option2Pic = pic2;
        option3Pic = pic3;
        option4Pic = pic4;

    }

    /**
     * For devices older than API 21.
     */
    @SuppressWarnings("deprecation")
	private void loadSoundsLegacy(){

        // With one stream, only one clip plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        for (int i = 0; i < questionCount; i++) {

            soundIds[i] = soundPool.load(this, getResources().getIdentifier(questions.get(i)
                    .get("sf"), "raw", getPackageName()), 1);
        }
    }

    /**
     * To be run in SDK 21 and above
     */
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    private void loadSoundsApi21() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(1)
                .build();

        for (int i = 0; i<questionCount; i++){

            soundIds[i] = soundPool.load(this, getResources().getIdentifier(questions.get(i)
                    .get("sf"), "raw", getPackageName()), 1);

        }
    }




    // ******************
    // *** OTHER CODE***
    // ******************
    final void showNextQuestion(){

        englishWord = questions.get(questionIndex).get("eng");
        answerWord = questions.get(questionIndex).get(language);

        // Get all pictures from the set to choose 3 random wrong ones from
        ArrayList<String> allPictures = new ArrayList<>();
        for (int i = 0; i < questionCount; i++){
            allPictures.add(questions.get(i).get("pic"));
        }

        // Question item
        correctPic = questions.get(questionIndex).get("pic");

        // Remove correct pic and scramble the rest
        allPictures.remove(correctPic);
        Collections.shuffle(allPictures);

        correctPicName = correctPic;

        // 3 wrong pictures
        String wPic1 = allPictures.get(0);
        String wPic2 = allPictures.get(1);
        String wPic3 = allPictures.get(2);

        // Generate a random number between 1-4 to determine which position
        // will display the correct picture
        Random ran = new Random();
        // nextInt(4) gives 0 to 3, so the placement is 1 to 4 and exactly one branch below runs.
        // correctOption must name the slot that receives correctPicName.
        int correctPlacement = ran.nextInt(4) + 1;

        if (correctPlacement == 1){
            setPictures(correctPicName, wPic1, wPic2, wPic3);
            correctOption = 1;
        }else if (correctPlacement == 2){
            setPictures(wPic3, correctPicName, wPic1, wPic2);
            correctOption = 2;
        }else if (correctPlacement == 3){
            setPictures(wPic2, wPic3, correctPicName, wPic1);
            correctOption = 3;
        }else if (correctPlacement == 4){
            setPictures(wPic1, wPic2, wPic3, correctPicName);
            correctOption = 4;
        }

        wordView.setText(englishWord);
        hintIcon.setBackgroundResource(R.drawable.xcard_io);
        pic1Button.setEnabled(true);
        pic2Button.setEnabled(true);
        pic3Button.setEnabled(true);
        pic4Button.setEnabled(true);

    }

    private void bindViews(){


        // Get font for Typeface
        fontName = getResources().getString(R.string.myfont);
        font = Typeface.createFromAsset(getAssets(), fontName);

        // Measure screen and set image sizes
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        // Picture buttons are 40% of the screen width, e.g. 1080 px gives 432 px. The hint icon is
        // a tenth of the height, e.g. 1920 px gives 192 px.
        picSize = screenWidth*4/10;
        hintSize = screenHeight/10;

        setContentView(R.layout.pic_quizac);


        wordView = (TextView) findViewById(R.id.tWord);
        scoreView = (TextView) findViewById(R.id.tScore);
        hintIcon = (ImageView) findViewById(R.id.bhearhint);
        pic1Button = (ImageButton) findViewById(R.id.bPic1);
        pic2Button = (ImageButton) findViewById(R.id.bPic2);
        pic3Button = (ImageButton) findViewById(R.id.bPic3);
        pic4Button = (ImageButton) findViewById(R.id.bPic4);


        wordView.setTypeface(font);
        scoreView.setTypeface(font);


        hintIcon.requestLayout();
        hintIcon.getLayoutParams().height = hintSize;
        hintIcon.getLayoutParams().width = hintSize;


        pic1Button.requestLayout();
        pic1Button.getLayoutParams().height = picSize;
        pic1Button.getLayoutParams().width = picSize;

        pic2Button.requestLayout();
        pic2Button.getLayoutParams().height = picSize;
        pic2Button.getLayoutParams().width = picSize;

        pic3Button.requestLayout();
        pic3Button.getLayoutParams().height = picSize;
        pic3Button.getLayoutParams().width = picSize;

        pic4Button.requestLayout();
        pic4Button.getLayoutParams().height = picSize;
        pic4Button.getLayoutParams().width = picSize;

        scoreView.setText(score + "/" + totalPoints);

    }

    private void showInstructions(){

        SingleButtonDialog dialog = new SingleButtonDialog(this, R.drawable.inst_pq);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    private void setClickListeners(){

        hintIcon.setOnClickListener(this);
        pic1Button.setOnClickListener(this);
        pic2Button.setOnClickListener(this);
        pic3Button.setOnClickListener(this);
        pic4Button.setOnClickListener(this);
    }

    private void scheduleNextQuestion(){

        Handler handler = new Handler();
        handler.postDelayed(new BeginnerQuiz1Runnable(this), 2000);
    }

    private void showFeedbackToast(){

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_pquiz, (ViewGroup) findViewById(R.id.rLayout));

        ImageView bunnyImage = (ImageView) layout.findViewById(R.id.iBunny);
        TextView pictureView = (TextView) layout.findViewById(R.id.tImage);
        TextView wordText = (TextView) layout.findViewById(R.id.tWord);

        wordText.setTypeface(font);
        bunnyImage.setImageResource(bunnyImageRes);
        pictureView.setBackgroundResource(getResources().
                getIdentifier(correctPicName, "drawable", getPackageName()));

        // For English only the word is shown. Other languages show the English word above the
        // translation.
        if (language.equals("eng")) {

            wordText.setText(answerWord);

        }else{

            wordText.setText(englishWord + "\n" + answerWord);

        }

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    private void scheduleQuizEnd(){

        Handler handler = new Handler();
        handler.postDelayed(new BeginnerQuiz1NextRunnable(this), 3000);
    }


    @Override
    public void onBackPressed() {

        // Back always opens the retry/exit dialog here instead of leaving directly.
        final View quitView = getLayoutInflater().inflate(R.layout.d_2buttons, null);
        ImageButton yesButton = (ImageButton) quitView.findViewById(R.id.byes);
        ImageButton noButton = (ImageButton) quitView.findViewById(R.id.bno);

        AlertDialog myDialog = new AlertDialog.Builder(this).setView(quitView).show();

        yesButton.setOnClickListener(new BeginnerQuiz1RetryListener(this, myDialog));
        noButton.setOnClickListener(new BeginnerQuiz1DismissListener(this, myDialog));

    }

    @Override
    public void onClick(View v){
        switch(v.getId()){

            case R.id.bPic1:
                chosenOption = 1;
                checkAnswer(chosenOption, option1Pic);
                break;

            case R.id.bPic2:
                chosenOption = 2;
                checkAnswer(chosenOption, option2Pic);
                break;

            case R.id.bPic3:
                chosenOption = 3;
                checkAnswer(chosenOption, option3Pic);
                break;

            case R.id.bPic4:
                chosenOption = 4;
                checkAnswer(chosenOption, option4Pic);
                break;

            case R.id.bhearhint:
                // A zero sound id is skipped rather than played.
                if (soundIds[questionIndex] != 0) {
                    soundPool.play(soundIds[questionIndex], 1.0f, 1.0f, 0, 0, 1.0f);
                }
                break;
        }
    }



    // *****************
    // ***ON CREATE***
    // *****************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadQuizData();


        // Sound pool differs depending on whether the device is an older or recent version
        int sdkVersion = android.os.Build.VERSION.SDK_INT;

        // Initialize sound IDs
        soundIds = new int[questionCount];


        // soundIds must be allocated after loadQuizData sets questionCount and before either
        // loader fills it. Ids are stored in question order, so soundIds[questionIndex] is the
        // clip for the current question.
        if (sdkVersion < android.os.Build.VERSION_CODES.LOLLIPOP){

            loadSoundsLegacy();

        }else if (sdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP){

            loadSoundsApi21();

        }

        // Bind views and show 1st question
        bindViews();
        // Views must be bound before showNextQuestion writes to them.
        showNextQuestion();

        setClickListeners();

        showInstructions();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

}
