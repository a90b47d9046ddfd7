/*
 * Runs one listening quiz over a lesson set. Each question has a sound clip and four text choices,
 * and the best percentage is saved into the shared score string at this set's position. onCreate
 * loads the questions from extras and XML, then loads one SoundPool sample per question using the
 * API-appropriate constructor, builds the views, shows the first question and the instructions. An
 * answer tap goes through checkAnswer: the answered flag blocks further taps, questionIndex moves
 * forward, and either ListenQuizUpdater is posted after 2 s or, after the last question, saveScore
 * stores the result and posts ListenQuizFinishRunnable after 3 s. Pressing back asks for
 * confirmation in a two-button dialog.
 */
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

public class ListenQuiz extends Activity implements View.OnClickListener {

    //SOUND
    private SoundPool soundPool;

    //WIDGETS
    private TextView scoreText;

    /**
     * Four answer buttons whose text is rebuilt in loadQuestion from the current question's
     * choices.
     */
    private Button buttonA, buttonB, buttonC, buttonD;

    /**
     * Sound card that plays the current clip; its background switches to xcard_ig once an answer
     * is given and back to xcard_io for the next question.
     */
    private ImageView voiceButton;

    //PREFERENCES
    private String keyLanguage;
    private String keyQuizScore;
    SharedPreferences prefs;

    /**
     * Index of this set in the comma-separated score list, taken from the "POSITION" extra.
     */
    private int position;
    /**
     * Stored best percentage from the "SCORE" extra; saveScore writes a new value only when it is
     * beaten.
     */
    private int bestScore;

    //FONT
    private String fontName;
    private Typeface font;

    //PREFIX OF ANSWER BUTTONS
    private String playPrefix = " \u25B6   ";

    //SCREEN DIMENSIONS (PIXELS)
    private int screenHeight;

    //SIZE OF WIDGETS, DEPENDENT ON SCREEN HEIGHT
    private int buttonSize;

    /**
     * XML resource id of the set, from the "XML_FILE" extra; it stays 0 if there are no extras.
     */
    private int xmlFile;
   private String setName;
   private String languageCode;

    //VARIABLES FOR LOCALIZED CONTENT
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    /**
     * Compared by exact string equality with the text of the tapped option.
     */
    private String correctAnswer = "";
    /**
     * Text of the question, shown in the feedback toast.
     */
    private String translation;

    /**
     * Incremented in checkAnswer before the next question loads, so while answered is true it
     * already points one past the question on screen.
     */
    private int questionIndex = 0;

    private String savedScores = "";

    /**
     * Both counters grow by 10 per question, so their ratio is the share answered correctly; 7
     * correct of 10 gives 70/100.
     */
    private int totalPoints = 0;
    private int correctPoints = 0;
    /**
     * Blocks repeat answers and sound playback between an answer and the next loadQuestion.
     */
    private boolean answered = false;
    int percent;

    /**
     * Raw list of QuizQuestion objects, cast on each access.
     */
    private ArrayList questions;
    /**
     * One SoundPool ID per question, sized when the questions are loaded.
     */
    private int[] soundIds=new int[10];

//STRINGS FOR LOGGING
    String questionsText="";
    String answersLog="";
    String keysLog="";

    /**
     * Shows the score as "correct/total" in points, for example "30/40".
     */
    private void updateScore(){
        scoreText.setText(correctPoints + "/" + totalPoints);
    }

    /**
     * Called only while answered is false. It marks the question answered, scores it, records the
     * answer and then either schedules the next question or ends the quiz.
     */
    private void checkAnswer(String answer) {
            answered = true;

            voiceButton.setBackgroundResource(R.drawable.xcard_ig);

            questionIndex++;

            if (answer.equals(correctAnswer)) {
                correctPoints=correctPoints+10;
                showToast(true);
            } else {
                showToast(false);
            }
            answersLog=answersLog+answer+",,";

            totalPoints=totalPoints+10;
            updateScore();


            // More questions remain, so ListenQuizUpdater is posted on a Handler bound to the UI
            // thread's looper and runs after 2000 ms, giving the toast time to show.
            if (questionIndex < questions.size()) {

                final Handler handler = new Handler();
                handler.postDelayed(new ListenQuizUpdater(ListenQuiz.this), 2000);

            } else {

                // After the final answer the sound card is disabled and the score is saved, which
                // also schedules the finish runnable.
                voiceButton.setEnabled(false);

                saveScore();
            }
        }

        /**
         * Inflates a custom toast layout with a happy or sad image.
         */
        private void showToast(boolean isCorrect){

            LayoutInflater inflater =  getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_bunny,
                    (ViewGroup) findViewById(R.id.lToast));

            ImageView image = (ImageView) layout.findViewById(R.id.iBunny);
            TextView text = (TextView) layout.findViewById(R.id.toast_text);
            text.setTypeface(font);

            // Learners using English see only the question text; every other language sees the
            // question text and the correct answer on two lines.
            if (languageCode.equals("eng"))
                text.setText(translation);
            else
                text.setText(translation+"\n"+correctAnswer);

                if (isCorrect)
                    image.setImageResource(R.drawable.i_bunnysml);
                else
                    image.setImageResource(R.drawable.i_bunnysad);

                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();

        }


    /**
     * Must run before sound loading and view setup, because both use questions and languageCode.
     */
    private void loadSettings() {

        keyLanguage=getResources().getString(R.string.sp_keylang);
        keyQuizScore=getResources().getString(R.string.sp_keylq);
        //Read selected language
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        languageCode = prefs.getString(keyLanguage, "0");

        //GET EXTRAS FROM BUNDLE
        Bundle extras = getIntent().getExtras();
        // When the extras are present, "SCORE" must hold a numeric string or parseInt throws
        // NumberFormatException.
        if (extras != null) {

            //Set resources
            xmlFile = extras.getInt("XML_FILE");

            setName = extras.getString("SET_NAME");

            String bestPoints = extras.getString("SCORE");

            bestScore = Integer.parseInt(bestPoints);

            position = (extras.getInt("POSITION"));
        }

        //modifier for the selected language
        int modifier = DataLoader.getLanguageIndexOffset(languageCode);

        //Returns list of maps
        ArrayList setArray = DataLoader.filterXmlEntriesThreeAttrs(this, xmlFile, "item", setName, modifier);

        //(4 answers + question + correct answer + sound)
        questions = QuizQuestion.buildQuizQuestions(setArray, "eng", languageCode);
        // Replaces the initial 10-slot array with one slot per question, so the sound loaders and
        // soundIds[questionIndex] stay in range for any set size.
        soundIds = new int[questions.size()];

        //FOR LOG
        for (int i=0; i<questions.size();i++){

            // Each question and each key is appended with a ",," separator, for example
            // "q1,,q2,,".
            questionsText=questionsText+((QuizQuestion)questions.get(i)).getQuestion() +",,";
            keysLog = keysLog+((QuizQuestion)questions.get(i)).getCorrectAnswer() +",,";
        }

    }

    /**
     * Must run after loadSettings because the right-alignment check reads languageCode.
     */
    private void initViews() {

        fontName = getResources().getString(R.string.myfont);
        font = Typeface.createFromAsset(this.getAssets(), fontName);

        //SCREEN DIMENSIONS (PIXELS)
        screenHeight= getResources().getDisplayMetrics().heightPixels;

        // The sound card is one tenth of the screen height; 1920 px gives 192 px.
        buttonSize = screenHeight / 10;

        setContentView(R.layout.listening);

        scoreText = (TextView) findViewById(R.id.tScore);
        voiceButton = (ImageView) findViewById(R.id.bVoice);

        buttonA=(Button) findViewById(R.id.A);
        buttonB=(Button) findViewById(R.id.B);
        buttonC=(Button) findViewById(R.id.C);
        buttonD=(Button) findViewById(R.id.D);

        //SIZE OF BUTTONS (DEPENDENT ON SCREEN HEIGHT)
        voiceButton.requestLayout();

        voiceButton.getLayoutParams().height=buttonSize;
        voiceButton.getLayoutParams().width=buttonSize;

        scoreText.setTypeface(font);
        buttonA.setTypeface(font);
        buttonB.setTypeface(font);
        buttonC.setTypeface(font);
        buttonD.setTypeface(font);

        // For "arb" the answer text is right-aligned to suit right-to-left reading.
        if (languageCode.equals("arb")){

            buttonA.setGravity(Gravity.RIGHT);
            buttonB.setGravity(Gravity.RIGHT);
            buttonC.setGravity(Gravity.RIGHT);
            buttonD.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Path for versions before Lollipop, using the constructor with one stream.
     */
    private void initSoundsLegacy(){

        // The legacy constructor takes one stream at a time on the music stream. soundIds is
        // already sized to the question count.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        for (int i = 0; i < questions.size(); i++) {

            // Resolves the question's sound file name to a raw resource id, loads it, and keeps
            // the returned sample id at the question's index for play().
            soundIds[i] = soundPool.load(this, this.getResources().getIdentifier(((QuizQuestion)questions.get(i)).getSoundFile(), "raw", this.getPackageName()), 1);


        }
    }

    /**
     * Builder-based setup, used from Lollipop on, with media usage, speech content type and a
     * single stream.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initSoundsModern(){

// Configure the SoundPool
        AudioAttributes attr = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

// Create the SoundPool
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attr)
                .setMaxStreams(1)
                .build();

// Load sounds

        for (int i = 0; i < questions.size(); i++) {

            soundIds[i] = soundPool.load(this, this.getResources().getIdentifier(((QuizQuestion)questions.get(i)).getSoundFile(), "raw", this.getPackageName()), 1);
        }
    }

    /**
     * Reads questions[questionIndex], so questionIndex must be below questions.size(); checkAnswer
     * only schedules this while that holds.
     */
    final void loadQuestion() {

        //FOR EACH QUIZ QUESTION
        QuizQuestion currentQuestion = (QuizQuestion) (questions.get(questionIndex));

        optionA=currentQuestion.getChoice1();
        optionB=currentQuestion.getChoice2();
        optionC=currentQuestion.getChoice3();
        optionD=currentQuestion.getChoice4();

        correctAnswer = currentQuestion.getCorrectAnswer();
        translation = currentQuestion.getQuestion();

        // Each choice is prefixed with a play symbol and spaces for display. checkAnswer still
        // receives the bare option text, so the prefix never affects matching.
        buttonA.setText(playPrefix+optionA);
        buttonB.setText(playPrefix+optionB);
        buttonC.setText(playPrefix+optionC);
        buttonD.setText(playPrefix+optionD);

        //DEFAULT CHOICE COLOR
        buttonA.setBackgroundResource(R.drawable.xbutton_o);
        buttonB.setBackgroundResource(R.drawable.xbutton_o);
        buttonC.setBackgroundResource(R.drawable.xbutton_o);
        buttonD.setBackgroundResource(R.drawable.xbutton_o);

        voiceButton.setBackgroundResource(R.drawable.xcard_io);

        // Re-enables answer and sound taps only after the new choices are on screen.
        answered = false;
    }

    //Leaves the quiz without the confirmation dialog
    void leaveQuiz() {
        // Calls the superclass directly and so skips this class's confirmation dialog.
        super.onBackPressed();
    }

    private void showInstructions(){

        SingleButtonDialog makeDialog=new SingleButtonDialog(ListenQuiz.this, R.drawable.inst_lq);
        // A transparent window background lets the instruction image's own shape show.
        makeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        makeDialog.show();

    }

    private void setListeners() {

        voiceButton.setOnClickListener(this);
        buttonA.setOnClickListener(this);
        buttonB.setOnClickListener(this);
        buttonC.setOnClickListener(this);
        buttonD.setOnClickListener(this);

    }

    /**
     * loadSettings must come first, since the sound loaders need the questions and the resized
     * soundIds. Views must exist before loadQuestion fills them and before listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSettings();

        int sdkVersion = Build.VERSION.SDK_INT;

        // The API level chooses between the deprecated SoundPool constructor and
        // SoundPool.Builder.
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            initSoundsLegacy();
        }
        else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {

            initSoundsModern();
        }

        initViews();

        loadQuestion();

        setListeners();

        updateScore();

        showInstructions();
    }


    /**
     * Integer division truncates: 30 of 40 points gives 3000 / 40 = 75. totalPoints is at least 10
     * here because checkAnswer adds to it first.
     */
    private void saveScore() {

        percent=correctPoints*100/totalPoints;

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        savedScores=prefs.getString(keyQuizScore, "0");

        // A missing key gives the default "0", which splits into a single entry.
        String[] scores = savedScores.split(",");
        ArrayList scoresList =new ArrayList(Arrays.asList(scores));

        // The whole string is rebuilt with the new best at position and a trailing comma after
        // each entry; "50,0,0," with position 1 and 80 becomes "50,80,0,". split drops trailing
        // empty strings, so the trailing comma adds no entry. If position is beyond the list,
        // nothing is replaced.
        if (percent>bestScore){

            bestScore=percent;

            String modifiedString="";

            for (int i=0; i< scores.length; i++){

                if (i==position)
                    modifiedString=modifiedString+String.valueOf(bestScore)+",";
                else if (i!=position)
                    modifiedString=modifiedString+(String)scoresList.get(i)+",";

            }

            // commit writes synchronously, so the menu reads the new score when it resumes.
            SharedPreferences.Editor updates = prefs.edit();
            updates.putString(keyQuizScore, modifiedString);
            updates.commit();

        }

        // The 3000 ms delay lets the last feedback toast show before ListenQuizFinishRunnable
        // runs.
        final Handler handler = new Handler();
        handler.postDelayed(new ListenQuizFinishRunnable(this), 3000);

    }

    /**
     * Back shows a two-button dialog; the yes button gets ListenQuizRestartListener and the no
     * button gets ListenQuizDismissListener, both holding the dialog.
     */
    @Override
    public void onBackPressed() {

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.d_2buttons, null);
        ImageButton yesButton = (ImageButton) dialogView.findViewById(R.id.byes);
        ImageButton noButton = (ImageButton) dialogView.findViewById(R.id.bno);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();

        yesButton.setOnClickListener(new ListenQuizRestartListener(this, dialog));

        noButton.setOnClickListener(new ListenQuizDismissListener(this, dialog));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bVoice:


                if (!answered) {

                    // A zero sample id is skipped. With one stream, a new play takes the place of
                    // any clip still sounding.
                    if  (soundIds[questionIndex]!=0)
                        soundPool.play(soundIds[questionIndex], 1.0f, 1.0f, 0, 0, 1.0f);

                }

                break;

            case R.id.A:

                    // The tapped button turns green after checkAnswer whether the answer was right
                    // or wrong, marking the learner's choice.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the loaded samples; soundPool is always created in onCreate before any destroy.
        soundPool.release();
    }
}
