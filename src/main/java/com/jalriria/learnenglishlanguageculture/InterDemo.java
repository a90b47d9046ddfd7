/*
 * Loads the chosen intermediate set and one sound per word, then steps through the words with
 * Next. onCreate needs the order loadSet, loadSounds, setupViews, showWord: soundIds is sized from
 * words, and showWord writes into views that setupViews looks up. The same wordIndex picks both
 * the entry that showWord displays and the clip that Listen plays. Each entry is a HashMap read by
 * the keys "sf", "pic", "eng" and the stored language code.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one intermediate set word by word (picture, user-language text, English text, audio).
 * After the last word it moves on to InterQuiz1 with the same set.
 */
public class InterDemo extends Activity implements View.OnClickListener {

    /**
     * Read from the SET_NO extra; with no extras it stays 0. It picks the XML resource and indexes
     * intsets_eng, so the caller must pass a number within that array.
     */
    private int setNo;
    /**
     * Index into words from 0 up to words.size() - 1; only the Next button moves it forward.
     */
    private int wordIndex = 0;
    /**
     * soundIds[i] is the clip for words.get(i).
     */
    private int[] soundIds;
    private SoundPool soundPool;
    /**
     * Language code from preferences, or "0" when none is stored; it is the key for the
     * user-language text in each entry.
     */
    private String language;
    private ArrayList words;

    private ImageView picView;
    private TextView userLangView;
    private TextView learnLangView;

    //----------------------------------------------------
    // LOAD SET
    //----------------------------------------------------

    private void loadSet() {

        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = prefs.getString(getResources().getString(R.string.sp_keylang), "0");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setNo = extras.getInt("SET_NO");
        }

        // same two resources as InterQuiz2
        int xmlResId = setNo < 40 ? R.xml.int_quiz1 : R.xml.int_quiz2;
        // For example, setNo 12 reads int_quiz1 and setNames[12], while setNo 45 reads int_quiz2
        // and setNames[45].
        String[] setNames = getResources().getStringArray(R.array.intsets_eng);
        words = DataLoader.filterXmlEntriesFourAttrs(this, xmlResId, "item", setNames[setNo],
                DataLoader.getLanguageSlotIndex(language));
    }

    private void loadSounds() {

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        // With one stream, at most one clip plays at a time.
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();

        soundIds = new int[words.size()];
        for (int i = 0; i < words.size(); i++) {
            // The "sf" name is looked up among raw resources; SoundPool loads in the background,
            // and onClick skips an id of 0.
            soundIds[i] = soundPool.load(this, getResources().getIdentifier(
                    (String) ((HashMap) words.get(i)).get("sf"), "raw", getPackageName()), 1);
        }
    }

    //----------------------------------------------------
    // VIEWS
    //----------------------------------------------------

    private void setupViews() {

        Typeface typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
        // Buttons are square at one twelfth of screen height and the picture is square at half the
        // width; a 1080 x 1920 screen gives 160 px buttons and a 540 px picture.
        int buttonSize = getResources().getDisplayMetrics().heightPixels / 12;
        int picSize = getResources().getDisplayMetrics().widthPixels / 2;

        setContentView(R.layout.beg_demo);

        picView = (ImageView) findViewById(R.id.iPic);
        userLangView = (TextView) findViewById(R.id.tUserLang);
        learnLangView = (TextView) findViewById(R.id.tLearnLang);
        ImageView listenButton = (ImageView) findViewById(R.id.bListen);
        ImageView nextButton = (ImageView) findViewById(R.id.bNext);

        listenButton.getLayoutParams().height = buttonSize;
        listenButton.getLayoutParams().width = buttonSize;
        nextButton.getLayoutParams().height = buttonSize;
        nextButton.getLayoutParams().width = buttonSize;
        picView.getLayoutParams().height = picSize;
        picView.getLayoutParams().width = picSize;

        userLangView.setTypeface(typeface);
        learnLangView.setTypeface(typeface);
        listenButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void showWord() {

        // Reads words.get(wordIndex), so the set needs at least one entry.
        HashMap word = (HashMap) words.get(wordIndex);
        // The "pic" name is lowercased because Android resource names are lowercase, so a
        // mixed-case value in the data still finds its drawable.
        picView.setBackgroundResource(getResources().getIdentifier(
                ((String) word.get("pic")).toLowerCase(), "drawable", getPackageName()));
        // The language code itself is the key for the user-language text, shown beside the fixed
        // "eng" text.
        userLangView.setText((CharSequence) word.get(language));
        learnLangView.setText((CharSequence) word.get("eng"));
    }

    //----------------------------------------------------
    // BACK: leave or stay
    //----------------------------------------------------

    @Override
    public void onBackPressed() {

        // Back does not leave at once: it shows a two-button dialog and hands the dialog and this
        // activity to the yes and no listeners.
        View dialogView = getLayoutInflater().inflate(R.layout.d_2buttons, null);
        ImageButton yesButton = (ImageButton) dialogView.findViewById(R.id.byes);
        ImageButton noButton = (ImageButton) dialogView.findViewById(R.id.bno);

        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();

        yesButton.setOnClickListener(new InterDemoOkListener(this, dialog));
        noButton.setOnClickListener(new InterDemoDismissListener(this, dialog));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bListen:
                // A sound id of 0 is skipped, not played.
                if (soundIds[wordIndex] != 0) {
                    soundPool.play(soundIds[wordIndex], 1f, 1f, 0, 0, 1f);
                }
                break;

            case R.id.bNext:
                // on the last word Next opens the first quiz on the same set
                if (wordIndex < words.size() - 1) {
                    // Before the last word, Next only advances and redraws.
                    wordIndex++;
                    showWord();
                } else {
                    Intent quiz = new Intent(this, InterQuiz1.class);
                    quiz.putExtra("SET_NO", setNo);
                    // finish comes first so this demo leaves the back stack, and Back from
                    // InterQuiz1 does not return to it.
                    finish();
                    startActivity(quiz);
                    overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadSet();
        loadSounds();
        setupViews();
        showWord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the clips loaded in loadSounds.
        soundPool.release();
    }
}
