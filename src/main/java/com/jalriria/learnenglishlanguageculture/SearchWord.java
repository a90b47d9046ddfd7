/*
 * Shows a numbered list of words in the language saved in shared preferences, lets the user tap
 * one to see it above its English form, and plays that word's raw sound through a one-stream
 * SoundPool. onCreate runs loadWords before setupViews, because the list adapter is built on the
 * labels loadWords fills. It also creates the SoundPool before any row can be tapped. A row tap
 * loads the word's sound and records whether one exists. The speaker button stays disabled until
 * that first tap and then replays the sound, while the volume bar and the hardware keys both act
 * on the music stream.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SearchWord is activity for searching English and Translated Words.
 */

public class SearchWord extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView speakerButton;
    ArrayAdapter adapter;
    private ListView listView;
    private EditText searchBox;
    private TextView wordView;
    private SoundPool soundPool;
    /**
     * True when the last tapped word had no matching raw resource; onClick then plays nothing.
     */
    private boolean soundMissing;
    /**
     * Id that SoundPool returned for the last loaded word; it is 0 before any load.
     */
    private int soundId;
    /**
     * Row texts of the form "n)  word", with n counted from 1; onItemClick reads n back to find
     * the entry in words.
     */
    private ArrayList wordLabels;
    private String langKeyValue;
    /**
     * One HashMap per entry, keyed by language code, plus "eng" for the English text and "sf" for
     * the sound resource name.
     */
    private ArrayList words;
    private String langKeyName;
    SharedPreferences prefs;
    private String fontName;
    private Typeface typeface;
    /**
     * largeSize is one twelfth and smallSize one eighth of the screen height in pixels, so a
     * height of 1920 gives 160 and 240.
     */
    private int screenHeight, largeSize, smallSize;

    AudioManager audioManager = null;
    private SeekBar volumeBar = null;

    /**
     * Reads the language code (default "0") from the same prefs file and key that Settings writes,
     * then builds one label per entry, e.g. the third entry becomes "3)  " followed by its text in
     * that language.
     */
    private void loadWords() {
        langKeyName = getResources().getString(R.string.sp_keylang);
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        langKeyValue = prefs.getString(langKeyName, "0");
        words = DataLoader.getAllXmlEntries(this, "item", DataLoader.getLanguageIndexOffset(langKeyValue));
        wordLabels = new ArrayList();
        for (int n = 0; n < words.size(); n++) {
            wordLabels.add(String.valueOf(n + 1) + ")  " + ((HashMap) words.get(n)).get(langKeyValue));
        }
    }

    /**
     * Used below API 21; it allows one stream at a time on the music stream.
     */
    @SuppressWarnings("deprecation")
    private void createSoundPoolLegacy() {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Used from API 21 on: the same single stream, tagged as media speech.
     */
    @TargetApi(21)
    private void createSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(1)
                .build();
    }

    /**
     * The root layout's tag chooses the sizes: normal and large layouts get largeSize, small
     * layouts get smallSize, and any other tag keeps the sizes set in XML.
     */
    private void setupViews() {
        fontName = getResources().getString(R.string.myfont);
        typeface = Typeface.createFromAsset(getAssets(), fontName);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        largeSize = screenHeight / 12;
        smallSize = screenHeight / 8;

        setContentView(R.layout.search_word);

        RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.relLayout);
        listView = (ListView) findViewById(R.id.listView1);
        speakerButton = (ImageView) findViewById(R.id.bSpeaker);
        searchBox = (EditText) findViewById(R.id.eSearch);
        wordView = (TextView) findViewById(R.id.tWord);
        wordView.setTypeface(typeface);

        String tag = (String) relLayout.getTag();
        if (tag.equals("normalLayout") || tag.equals("largeLayout")) {
            speakerButton.requestLayout();
            speakerButton.getLayoutParams().height = largeSize;
            speakerButton.getLayoutParams().width = largeSize;
            searchBox.requestLayout();
            searchBox.getLayoutParams().height = largeSize;
        } else if (tag.equals("smallLayout")) {
            speakerButton.requestLayout();
            speakerButton.getLayoutParams().height = smallSize;
            speakerButton.getLayoutParams().width = smallSize;
            searchBox.requestLayout();
            searchBox.getLayoutParams().height = smallSize;
        }
        // Disabled until a row is tapped, so onClick never runs before soundId and soundMissing
        // are set.
        speakerButton.setEnabled(false);
        speakerButton.setOnClickListener(this);
        adapter = new ArrayAdapter(this, R.layout.search_row, wordLabels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Ties the seek bar to the music stream that the sounds play on; if any step throws, the
     * remaining steps are skipped and the screen opens without a linked bar.
     */
    private void setupVolumeBar() {
        try {
            volumeBar = (SeekBar) findViewById(R.id.seekBar);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeBar.setMax(maxVolume);
            volumeBar.setProgress(currentVolume);
            volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
    
    @Override
    public void onClick(View v) {
        if (soundMissing) {
        } else {
            // Full left and right volume, priority 0, no loop, normal rate.
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadWords();
        // Chooses the SoundPool construction by API level, so the pool exists before setupViews
        // makes rows tappable.
        int i = Build.VERSION.SDK_INT;
        if (i < Build.VERSION_CODES.LOLLIPOP) {
            createSoundPoolLegacy();
        } else if (i >= Build.VERSION_CODES.LOLLIPOP) {
            createSoundPool();
        }
        setupViews();
        // The hardware volume keys then change the same stream that the bar and the SoundPool use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setupVolumeBar();
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        String label = ((TextView) v.findViewById(R.id.text1)).getText().toString();
        String numberText = "";
        for (int charIndex = 0; charIndex < label.length(); charIndex++) {
            String letter = label.substring(charIndex, charIndex + 1);
            if (letter.equals(")")) {
                break;
            }
            numberText = numberText + letter;
        }
        int n = Integer.parseInt(numberText) - 1;
        wordView.setText((String) ((HashMap) words.get(n)).get(langKeyValue) + '\n' + (String) ((HashMap) words.get(n)).get("eng"));
        // getIdentifier returns 0 when no raw resource has the name stored under "sf", and that
        // marks the word as having no sound.
        int resId = getResources().getIdentifier((String) ((HashMap) words.get(n)).get("sf"), "raw", getPackageName());
        if (resId != 0) {
            // load returns an id at once and decodes in the background, so a tap before loading
            // finishes may play nothing. The word tapped before is unloaded first.
            soundPool.unload(soundId);
            soundId = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) words.get(n)).get("sf"), "raw", getPackageName()), 1);
            soundMissing = false;
        } else {
            soundMissing = true;
        }

        // Enabled after any tap, whether or not a sound was found.
        speakerButton.setBackgroundResource(R.drawable.xcard_io);
        speakerButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool and its loaded sounds when the screen is destroyed.
        soundPool.release();
    }
}
