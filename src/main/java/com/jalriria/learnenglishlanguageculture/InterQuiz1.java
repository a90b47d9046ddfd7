/*
 * Runs a picture quiz over one intermediate set: the entries are shuffled, each is asked once, and
 * the player picks its picture among four. onCreate loads and shuffles the questions, loads one
 * clip per question in that shuffled order, builds the views, shows the first question and then
 * the instructions. A tap on a picture goes to checkAnswer, which advances questionIndex, scores,
 * shows a toast and posts InterQuiz1StartRunnable after two seconds. After the last question it
 * posts InterQuiz1OpenQuiz2Runnable after three seconds instead. questionIndex, correctOption,
 * correctPic, score and maxScore are the state these steps share.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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

//picture quiz: hear (or read) a word, pick its picture of four

public class InterQuiz1 extends Activity implements View.OnClickListener {

    /**
     * Entries of the set in shuffled order; each is asked once, in this order.
     */
    private ArrayList<HashMap<String, String>> questions;
    /**
     * checkAnswer advances it right after an answer, so from then on it names the next question,
     * or equals questions.size() after the last one.
     */
    private int questionIndex = 0;
    /**
     * The slot, 0 to 3, that holds the right picture; checkAnswer compares the tapped slot with
     * it.
     */
    private int correctOption;
    private int[] soundIds;
    private SoundPool soundPool;
    private String language;
    /**
     * Kept in a field because showToast runs after questionIndex has moved on and must still show
     * the answered question's picture.
     */
    private String correctPic;

    private Typeface typeface;
    private TextView wordView;
    private TextView scoreView;
    private ImageView hintIcon;
    private ImageButton[] picButtons;

    int setNo;
    int score = 0;
    /**
     * Both rise in steps of 10 per answer, so three questions with two right show 20/30.
     */
    int maxScore = 0; //score out of a possible

    //----------------------------------------------------
    // LOAD QUIZ DATA
    //----------------------------------------------------

    private void loadQuizData() {

        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        // Stored language code, or "0" if none; it is the key for the user-language word.
        language = prefs.getString(getResources().getString(R.string.sp_keylang), "0");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setNo = extras.getInt("SET_NO");
        }

        // same two resources as InterQuiz2; the set needs at least four pictures
        int xmlResId = setNo < 40 ? R.xml.int_quiz1 : R.xml.int_quiz2;
        String[] setNames = getResources().getStringArray(R.array.intsets_eng);
        questions = DataLoader.filterXmlEntriesFourAttrs(this, xmlResId, "item", setNames[setNo],
                DataLoader.getLanguageSlotIndex(language));
        // Shuffling here fixes the question order before loadSounds, which builds soundIds in that
        // same order.
        Collections.shuffle(questions);
    }

    private void loadSounds() {

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();

        // ids in question order, so soundIds[questionIndex] is the current word
        soundIds = new int[questions.size()];
        for (int i = 0; i < questions.size(); i++) {
            soundIds[i] = soundPool.load(this, getResources().getIdentifier(
                    questions.get(i).get("sf"), "raw", getPackageName()), 1);
        }
    }

    //----------------------------------------------------
    // SET UP VIEWS
    //----------------------------------------------------

    private void setupViews() {

        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
        // Pictures are square at 4/10 of screen width and the hint at 1/10 of height; on a 1080 x
        // 1920 screen that is 432 px and 192 px.
        int picSize = getResources().getDisplayMetrics().widthPixels * 4 / 10;
        int hintSize = getResources().getDisplayMetrics().heightPixels / 10;

        setContentView(R.layout.pic_quizac);

        wordView = (TextView) findViewById(R.id.tWord);
        scoreView = (TextView) findViewById(R.id.tScore);
        hintIcon = (ImageView) findViewById(R.id.bhearhint);
        picButtons = new ImageButton[] {(ImageButton) findViewById(R.id.bPic1),
                (ImageButton) findViewById(R.id.bPic2), (ImageButton) findViewById(R.id.bPic3),
                (ImageButton) findViewById(R.id.bPic4)};

        wordView.setTypeface(typeface);
        scoreView.setTypeface(typeface);
        hintIcon.getLayoutParams().height = hintSize;
        hintIcon.getLayoutParams().width = hintSize;
        hintIcon.setOnClickListener(this);
        for (ImageButton button : picButtons) {
            button.getLayoutParams().height = picSize;
            button.getLayoutParams().width = picSize;
            button.setOnClickListener(this);
        }
        // Shows 0/0 before the first answer.
        scoreView.setText(score + "/" + maxScore);
    }

    //----------------------------------------------------
    // SHOW QUESTION
    //----------------------------------------------------

    final void showQuestion() {

        correctPic = questions.get(questionIndex).get("pic");

        // three wrong pictures from the rest of the set
        ArrayList<String> pictures = new ArrayList<>();
        for (HashMap<String, String> item : questions) {
            pictures.add(item.get("pic"));
        }
        // remove drops only the first equal name, so a picture listed twice in the set can still
        // appear as a wrong choice.
        pictures.remove(correctPic);
        Collections.shuffle(pictures);

        // the correct picture goes to a random slot (0-3)
        correctOption = new Random().nextInt(4);
        // add shifts later items right: with correctOption 2, slots 0, 1 and 3 get the first three
        // shuffled wrong pictures and slot 2 gets the right one.
        pictures.add(correctOption, correctPic);

        for (int i = 0; i < 4; i++) {
            picButtons[i].setBackgroundResource(getResources().getIdentifier(pictures.get(i), "drawable", getPackageName()));
            // Re-enables the buttons that checkAnswer disabled after the previous answer.
            picButtons[i].setEnabled(true);
        }

        wordView.setText(questions.get(questionIndex).get("eng"));
        // The hint background is xcard_io while a question is open and xcard_ig once it is
        // answered.
        hintIcon.setBackgroundResource(R.drawable.xcard_io);
    }

    //----------------------------------------------------
    // CHECK ANSWER
    //----------------------------------------------------

    private void checkAnswer(int option) {

        // Both words are read before questionIndex moves on, so they belong to the answered
        // question.
        String englishWord = questions.get(questionIndex).get("eng");
        String answerWord = questions.get(questionIndex).get(language);
        questionIndex++;

        hintIcon.setBackgroundResource(R.drawable.xcard_ig);
        // Disabling all four stops a second answer during the pause before the next question.
        for (ImageButton button : picButtons) {
            button.setEnabled(false);
        }

        boolean correct = option == correctOption;
        if (correct) {
            score += 10;
        }
        maxScore += 10;
        scoreView.setText(score + "/" + maxScore);

        // With language "eng" the user word is already the English word, so it is shown once;
        // otherwise the toast shows the English word above the user-language word.
        showToast(correct, language.equals("eng") ? answerWord : englishWord + "\n" + answerWord);

        if (questionIndex < questions.size()) {
            // The Handler is made on the UI thread inside onClick, so the runnable runs there
            // after 2000 ms.
            new Handler().postDelayed(new InterQuiz1StartRunnable(this), 2000);
        } else {
            // the hint is off so onClick cannot read soundIds past its end
            hintIcon.setEnabled(false);
            new Handler().postDelayed(new InterQuiz1OpenQuiz2Runnable(this), 3000);
        }
    }

    private void showToast(boolean correct, String text) {

        View layout = getLayoutInflater().inflate(R.layout.toast_pquiz, (ViewGroup) findViewById(R.id.rLayout));
        ((ImageView) layout.findViewById(R.id.iBunny)).setImageResource(correct ? R.drawable.i_bunnysml : R.drawable.i_bunnysad);
        layout.findViewById(R.id.tImage).setBackgroundResource(getResources().getIdentifier(correctPic, "drawable", getPackageName()));
        TextView wordText = (TextView) layout.findViewById(R.id.tWord);
        wordText.setTypeface(typeface);
        wordText.setText(text);

        Toast toast = new Toast(getApplicationContext());
        // A long custom toast, centred vertically, showing the bunny image for right or wrong, the
        // correct picture and the word text.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    private void showInstructions() {

        SingleButtonDialog dialog = new SingleButtonDialog(this, R.drawable.inst_pq);
        // A transparent window background leaves only the dialog's own content visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    //----------------------------------------------------
    // ONBACK PRESSED: leave or stay
    //----------------------------------------------------

    @Override
    public void onBackPressed() {

        // Back asks whether to leave or stay through a two-button dialog; its listeners get this
        // activity and the dialog.
        View dialogView = getLayoutInflater().inflate(R.layout.d_2buttons, null);
        ImageButton yesButton = (ImageButton) dialogView.findViewById(R.id.byes);
        ImageButton noButton = (ImageButton) dialogView.findViewById(R.id.bno);

        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();

        yesButton.setOnClickListener(new InterQuiz1OkListener(this, dialog));
        noButton.setOnClickListener(new InterQuiz1DismissListener(this, dialog));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each button passes its slot number, matching the order of picButtons.
            case R.id.bPic1: checkAnswer(0); break;
            case R.id.bPic2: checkAnswer(1); break;
            case R.id.bPic3: checkAnswer(2); break;
            case R.id.bPic4: checkAnswer(3); break;

            case R.id.bhearhint:
                // Plays the current question's clip; an id of 0 is skipped.
                if (soundIds[questionIndex] != 0) {
                    soundPool.play(soundIds[questionIndex], 1.0f, 1.0f, 0, 0, 1.0f);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadQuizData();
        loadSounds();
        setupViews();
        showQuestion();
        // Instructions come last, so their dialog opens over the first question, which is already
        // drawn.
        showInstructions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees all clips loaded for this quiz.
        soundPool.release();
    }
}
