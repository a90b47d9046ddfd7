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

public class BeginnerQuiz2 extends Activity implements View.OnClickListener{

    private Button choiceAButton, choiceBButton, choiceCButton, choiceDButton;
    private ImageView voiceButton;
    private TextView scoreView, questionView;
    private ArrayList quizItems;
    private int screenHeight, iconSize, bestScore, setNo, itemCount, questionIndex, correctCount, totalCount;
    private int[] soundIds;
    private SoundPool soundPool;
    private Typeface font;
    private String fontName, langKey, scoreKey, language, savedScores, answerWord;
    private String answerInitial, answerTranslation, englishCode;
    private String separator =  " \u25B6   ", choiceAText, choiceBText, choiceCText, choiceDText;
    private boolean finished, answered;
    int stars, percent;
    SharedPreferences prefs;


    {
        // These start values are set before onCreate. loadQuizData may then replace the counts
        // with values from the intent.
        answered = false;
        correctCount = 0;
        totalCount = 0;
        questionIndex = 0;
    }


    /**
     * Binds the objects with the views in the layout XML and displays them on the activity screen.
     * (1) Set the font, choose the right size for the voice button, and the XML layout for the activity.
     * (2) Grab the reference to the views.
     */
    private void bindViews(){

        // (1)
        fontName = getResources().getString(R.string.myfont);
        font = Typeface.createFromAsset(getAssets(), fontName);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The voice button is a twelfth of the screen height, e.g. 1920 px gives 160 px.
        iconSize = screenHeight/12;
        setContentView(R.layout.beg_quiz2);

        // (2)
        questionView = (TextView) findViewById(R.id.tQuestion);
        scoreView = (TextView) findViewById(R.id.tScore);
        voiceButton = (ImageView) findViewById(R.id.bVoice);
        choiceAButton = (Button) findViewById(R.id.A);
        choiceBButton = (Button) findViewById(R.id.B);
        choiceCButton = (Button) findViewById(R.id.C);
        choiceDButton = (Button) findViewById(R.id.D);

        // Set the size of the voice button to be dependent on the height of the screen.
        voiceButton.requestLayout();
        voiceButton.getLayoutParams().height = iconSize;
        voiceButton.getLayoutParams().width = iconSize;

        // Set the typeface for all text on the screen
        questionView.setTypeface(font);
        scoreView.setTypeface(font);
        choiceAButton.setTypeface(font);
        choiceBButton.setTypeface(font);
        choiceCButton.setTypeface(font);
        choiceDButton.setTypeface(font);

    }


    /**
     * Checks the answer made to see whether it is correct or not.
     * (1) Mark the question as answered so further clicks are ignored.
     * (2) Increase the question counter.  Default is 0, hence increase by 1 first.
     * (3) Compare the answer chosen by the user with the correct answer, and update score accordingly.
     * (4) Update total score regardless.
     * (5) Update the score.
     * (6) If still in the middle of the quiz (i.e. number of questions answered is less then the
     * total number of questions), the handler waits for 2 seconds before the next question is shown.
     * (7) Otherwise, disable the voice button and launch the finishQuiz method.
     */
    private void checkAnswer(String selection){

        // (1)
        answered = true;

        // (2)
        questionIndex++;

        // (3)
        if (selection.equals(answerWord)){

            // Points count in tens, matching totalCount.
            correctCount += 10;
            showFeedbackToast(true);
        }else{

            showFeedbackToast(false);
        }

        // (4)
        totalCount += 10;

        // (5)
        updateScore();

        // (6)
        if (questionIndex < quizItems.size()) {

            // Go the next question
            Handler handler = new Handler();
            handler.postDelayed(new BeginnerQuiz2Runnable(this), 2000);

        }else{

            // (7)
            voiceButton.setEnabled(false);
            // finished makes back leave directly instead of offering the retry dialog.
            finished = true;
            finishQuiz();
        }
    }

    /**
     * Displays a toast with the correct word and a happy or sad bunny.
     */
    private void showFeedbackToast(boolean correct) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_bunny, (ViewGroup) findViewById(R.id.lToast));
        ImageView bunnyImage = (ImageView) layout.findViewById(R.id.iBunny);
        TextView wordText = (TextView) layout.findViewById(R.id.toast_text);
        wordText.setTypeface(font);

        // For English only the answer word is shown. Otherwise the question text sits above it.
        if (language.equals("eng")){
            wordText.setText(answerWord);
        }else{
            wordText.setText(answerTranslation + "\n" + answerWord);
        }
        if (correct) {
            bunnyImage.setImageResource(R.drawable.i_bunnysml);
        } else {
            bunnyImage.setImageResource(R.drawable.i_bunnysad);
        }

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Loads the data for this quiz.
     * (1) Get the shared preference keys.
     * (2) Recall from the user's shared preferences which language has been selected.
     * (3) Retrieve the set number and the score carried over from the intent.
     * (4) Get the questions for the selected set and randomizing the questions.
     * (5) Add the items to the array list that will be used for the quiz.
     */
    private void loadQuizData(){

        // (1)
        scoreKey = getResources().getString(R.string.sp_keybegq);
        langKey = getResources().getString(R.string.sp_keylang);

        // (2)
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        language = prefs.getString(langKey, "0");

        // (3)
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            setNo = extras.getInt("SET_NO");
            // SCORE and TOTAL carry points over from an earlier quiz, so the count continues
            // instead of starting at 0/0. Without extras the zeros from the instance initializer
            // stay.
            correctCount = extras.getInt("SCORE");
            totalCount = extras.getInt("TOTAL");
        }

        // (4)
        int langNo = DataLoader.getLanguageIndex(language);
        String[] engSets = getResources().getStringArray(R.array.begsets_eng);
        ArrayList<HashMap<String, String>> allWords = DataLoader.loadSet(this,
                R.xml.beg_quiz, "item", engSets[setNo], langNo);
        // Words are shuffled before quiz items are built, so the question order differs each time.
        Collections.shuffle(allWords);

        itemCount = allWords.size();

        // (5)
        englishCode = "eng";
        quizItems = QuizQuestion.buildQuizQuestions(allWords, englishCode, language);

    }


    /**
     * For older than SDK 21.
     */
    @SuppressWarnings("deprecation")
	private void loadSoundsLegacy(){

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // This loop indexes quizItems up to itemCount, the number of loaded words, so
        // buildQuizItems must return at least that many items. Ids are stored in quiz order, so
        // soundIds[questionIndex] matches the shown question.
        for (int i = 0; i < itemCount; i++) {

            soundIds[i] = soundPool.load(this, getResources().getIdentifier(((QuizQuestion) quizItems.get(i))
                    .getSoundFile(), "raw", getPackageName()), 1);
        }
    }

    /**
     * To be run in SDK 21 and above.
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

        for (int i = 0; i<itemCount; i++){

            soundIds[i] = soundPool.load(this, getResources().getIdentifier(((QuizQuestion) quizItems.get(i))
                    .getSoundFile(), "raw", getPackageName()), 1);

        }
    }


    /**
     * Retrieves the next question and its answers from the quizzes ArrayList
     */
    final void showQuestion(){

        QuizQuestion quizQuestion = (QuizQuestion) quizItems.get(questionIndex);
        choiceAText = quizQuestion.getChoice1();
        choiceBText = quizQuestion.getChoice2();
        choiceCText = quizQuestion.getChoice3();
        choiceDText = quizQuestion.getChoice4();
        answerWord = quizQuestion.getCorrectAnswer();
        answerInitial = answerWord.substring(0,1).toUpperCase();
        answerTranslation = quizQuestion.getQuestion();

        questionView.setText(answerTranslation);
        choiceAButton.setText(separator + choiceAText);
        choiceBButton.setText(separator + choiceBText);
        choiceCButton.setText(separator + choiceCText);
        choiceDButton.setText(separator + choiceDText);

        choiceAButton.setBackgroundResource(R.drawable.xbutton_o);
        choiceBButton.setBackgroundResource(R.drawable.xbutton_o);
        choiceCButton.setBackgroundResource(R.drawable.xbutton_o);
        choiceDButton.setBackgroundResource(R.drawable.xbutton_o);

        answered = false;

        // Arabic choices are right-aligned. The gravity is never switched back, because the
        // language is read only once per activity.
        if (language.equals("arb")){
            choiceAButton.setGravity(Gravity.RIGHT);
            choiceBButton.setGravity(Gravity.RIGHT);
            choiceCButton.setGravity(Gravity.RIGHT);
            choiceDButton.setGravity(Gravity.RIGHT);
        }
    }



    /**
     * Updates the score displayed on top
     */
    private void updateScore(){

        scoreView.setText(correctCount + "/" + totalCount);

    }



    /**
     * Opens a dialog with instructions.
     */
    private void showInstructions() {

        SingleButtonDialog dialog = new SingleButtonDialog(this, R.drawable.inst_mq);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }


    private void setClickListeners(){

        voiceButton.setOnClickListener(this);
        choiceAButton.setOnClickListener(this);
        choiceBButton.setOnClickListener(this);
        choiceCButton.setOnClickListener(this);
        choiceDButton.setOnClickListener(this);

    }

    /**
     * Wraps all necessary tasks to be done before ending the quiz.
     */
    private void finishQuiz(){

        // Change scores to percentage
        percent = correctCount*100/totalCount;
        // totalCount is at least 10 here because checkAnswer adds 10 before calling finishQuiz, so
        // the division above is never by zero. E.g. a carried 40/50 plus 40/50 here gives 80/100,
        // which is 80 percent.
        if (percent < 0){
            percent = 0;
        }

        stars = DataLoader.getScoreIcon(percent);

        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        savedScores = prefs.getString(scoreKey, "0");


        String[] scoreArray = savedScores.split(",");
        // The saved string holds one comma-separated percentage per set, indexed by setNo. It
        // relies on the default list that BeginnerMenu writes, since the bare "0" default only has
        // index 0.
        bestScore = Integer.parseInt(scoreArray[setNo]);
        ArrayList<String> aList = new ArrayList<>(Arrays.asList(scoreArray));

        // If the new score is better than the previously achieved high score
        if(percent > bestScore){
            // Keep a new record
            bestScore = percent;

            // Only a strictly higher percentage is saved. An equal or lower score leaves the
            // stored list untouched.
            String newScores = "";
            // The rebuilt string ends with a comma, e.g. "40,80,0,". split drops trailing empty
            // strings, so it reads back with the same number of entries.
            for(int x = 0; x < (scoreArray.length); x++){

                if(x == setNo){
                    newScores = newScores + String.valueOf(bestScore);

                }else if(x != setNo){
                    newScores = newScores + aList.get(x);
                }
                newScores = newScores + ",";
            }

            // Save the scores in shared preferences
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(scoreKey, newScores);
            editor.commit();
        }

        // Run the result runnable after 2 seconds.
        Handler handler = new Handler();
        handler.postDelayed(new BeginnerQuiz2ResultRunnable(this), 2000);

    }


    @Override
    public void onBackPressed() {
        if (!finished) {
            final View quitView = getLayoutInflater().inflate(R.layout.d_2buttons, null);
            ImageButton yesButton = (ImageButton) quitView.findViewById(R.id.byes);
            ImageButton noButton = (ImageButton) quitView.findViewById(R.id.bno);

            AlertDialog myDialog = new AlertDialog.Builder(this).setView(quitView).show();

            yesButton.setOnClickListener(new BeginnerQuiz2RetryListener(this, myDialog));
            noButton.setOnClickListener(new BeginnerQuiz2DismissListener(this, myDialog));

        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }

    @Override
    public void onClick(View v){

        switch(v.getId()){

            case R.id.bVoice:

                // answered is set in checkAnswer and cleared only in showQuestion, so clicks are
                // ignored during the 2 second wait. For the voice button this also keeps soundIds
                // from being read at the advanced index, which equals the list size after the last
                // answer.
                if (!answered) {
                    if (soundIds[questionIndex] != 0) {
                        soundPool.play(soundIds[questionIndex], 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    updateScore();
                }

                break;

            case R.id.A:

                if (!answered) {
                    checkAnswer(choiceAText);
                    // The chosen button is marked after checkAnswer. showQuestion resets all four
                    // backgrounds for the next question.
                    choiceAButton.setBackgroundResource((R.drawable.xbutton_g));

                }
                break;

            case R.id.B:

                if (!answered) {
                    checkAnswer(choiceBText);
                    choiceBButton.setBackgroundResource((R.drawable.xbutton_g));
                }
                break;

            case R.id.C:

                if (!answered) {
                    checkAnswer(choiceCText);
                    choiceCButton.setBackgroundResource((R.drawable.xbutton_g));
                }
                break;

            case R.id.D:

                if (!answered) {
                    checkAnswer(choiceDText);
                    choiceDButton.setBackgroundResource((R.drawable.xbutton_g));
                }
                break;
        }
    }



    // ********************
    // ***ON CREATE***
    // ********************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadQuizData();

        // Sound pool differs depending on whether the device is an older or recent version
        int sdkVersion = android.os.Build.VERSION.SDK_INT;

        // Initialize sound IDs
        soundIds = new int[itemCount];

        // soundIds must be sized after loadQuizData sets itemCount and before a loader fills it.
        if (sdkVersion < android.os.Build.VERSION_CODES.LOLLIPOP){

            loadSoundsLegacy();

        }else if (sdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP){

            loadSoundsApi21();

        }

        // Bind views and show 1st question
        bindViews();
        // Views must be bound before showQuestion sets their text.
        showQuestion();
        setClickListeners();
        updateScore();

        showInstructions();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }
}
