/*
 * Lets the user pick one of 17 interface languages, switch romanisation, reset the word-guess
 * progress and set the music volume. Each choice is saved at once to the "prefs_string" shared
 * preferences. Five parallel arrays, all indexed like langCodes, hold the button names, the
 * language codes and the translated texts for the reset and romanisation buttons. onCreate loads
 * the saved language and romanisation flag and finds and styles every button. It then calls
 * highlightLanguage and refreshLabels, so the screen matches the stored state before any click is
 * handled. Each click stores its preference and redraws the labels or highlight it affects.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

public class Settings extends Activity  implements View.OnClickListener {
    SharedPreferences prefs;
    private Button resetButton;
    private Button englishButton;
    private Button chineseSimplifiedButton;  // simplified
    private Button spanishButton;
    private Button frenchButton;
    private Button romanButton;
    /**
     * Preference key names come from string resources in onCreate; the sp_keylang key is also read
     * by the word search screen to choose which language to list.
     */
    private String langPrefKey;
    private String pagePrefKey;
    private String pageWordPrefKey;
    private String pageHeightPrefKey;
    private String romanPrefKey;
    /**
     * Stored romanisation flag, flipped by each click on bRoman.
     */
    private boolean romanized;
    /**
     * Current language code, one of langCodes; a stored "0" means none chosen yet and is read as
     * "eng" in onCreate.
     */
    private String langCode;
    private String fontName;
    private Typeface typeface;
    /**
     * Button texts, each in its own language, in the same order as langCodes and as buttons
     * blanguage1 to blanguage17.
     */
    private String[] languageLabels = {"English", "中文(简体)","中文(繁體)", "日本語", "한국어", "Español", "Français", "Русский", "Italiano", "Português", "Deutsche", "العربية", "ภาษาไทย", "Tiếng Việt", "Bahasa\nIndonesia", "Türkçe", "हिन्दी"};
    private Button chineseTraditionalButton;  // traditional
    private Button russianButton;
    private Button portugueseButton;
    private Button italianButton;
    private Button germanButton;
    private Button koreanButton;
    private Button japaneseButton;
    private Button arabicButton;
    private Button thaiButton;
    private Button vietnameseButton;
    private Button indonesianButton;
    private Button turkishButton;
    private Button hindiButton;
    /**
     * Codes saved under langPrefKey; index i matches button blanguage(i+1) and entry i of every
     * label array.
     */
    private String[] langCodes = {"eng","chs","cht", "jap", "kor", "spn", "frn", "rus", "ita", "prt", "ger", "arb", "tha", "vet", "ind", "tur", "hin"};
    /**
     * Position of langCode in langCodes, set by refreshLabels; it keeps its previous value, 0 at
     * first, if the code is not found.
     */
    private int langIndex;
    /**
     * Reset button text for each language, indexed by langIndex.
     */
    private String[] resetLabels = {"Reset Word Guess", "猜词 重置", "猜詞 重置", "ゲームをリセット", "리셋 단어 맞추기", "Reiniciar Adivinar la Palabra", "Reinitialisation du jeu Devinez L'Image", "Начать картинки-загадки снова", "Parola Indovina Azzerare il voto", "Suposição Imagem de Reposição", "Ergebnis zurücksetzen für Wörter-Ratespiel", "إعادة تعيين تخمين الصورة", "เริ่มต้นเกมส์ทายรูปภาพอีกครั้ง", "Sắp đặt lại đoán hình", "Ulang Permainan Tebak Kata", "Kelime Tahmini Oyunu Resetle", "शब्द लगता खेल रीसेट"};
    AudioManager audioManager = null;
    private SeekBar volumeBar = null;
    /**
     * Shown on the romanisation button while romanized is true; romanOnLabels is shown while it is
     * false.
     */
    private String[] romanOffLabels = {"Romanisation Off", "拼音开启", "拼音開啟", "ローマ字オフ", "발음 기호 켜기", "Pronunciación Apagado", "Romanisation Off", "Выкл романизацию", "Spegnere i caratteri latini", "Romanização Off", "Phonetische Romanisierung Aus", "ايقاف الرومانية (اخفاء حروف النطق الرومانيه)", "Romanisation ปิด", "Lãng mạn hoá tắt", "Tulisan Cara Basa: Off", "Romanizasyon Kapalı", "Romanisation बंद"};
    private String[] romanOnLabels = {"Romanisation On", "拼音关闭", "拼音關閉", "ローマ字オン", "발음 기호 끄기", "Pronunciación Prendido", "Romanisation On", "Вкл романизацию", "Accendere i caratteri latini", "Romanização On", "Phonetische Romanisierung An", "تشغيل الرومانية (اظهار الحروف لنطقها مثل الانجليزيه)", "Romanisation เปิด", "Lãng mạn hoá bật", "Tulisan Cara Basa: On", "Romanizasyon Açık", "Romanisation पर"};

    /**
     * Looks up langCode in langCodes and uses that index for both button texts, e.g. "spn" gives
     * index 5 and the Spanish texts. Every label array has 17 entries, the same as langCodes, so
     * the index always stays in range.
     */
    private void refreshLabels() {
        for (int i=0;i<langCodes.length;i++) {
            if (langCode.equals(langCodes[i])) {
                langIndex = i;
                break;
            }
        }
        resetButton.setText(resetLabels[langIndex]);
        if (romanized) {
            romanButton.setText(romanOffLabels[langIndex]);
        } else {
            romanButton.setText(romanOnLabels[langIndex]);
        }
    }
    
    /**
     * Called for every language button. commit writes synchronously, so the new code is stored
     * before the labels and highlight are redrawn to match it.
     */
    private void saveLanguage(String newLangCode) {
        langCode = newLangCode;
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPrefKey, langCode);
        editor.commit();
        refreshLabels();
        highlightLanguage();
    }
    
    /**
     * Ties the seek bar to the music stream through SettingsVolumeListener; if any step throws,
     * the remaining steps are skipped and the screen works without a linked bar.
     */
    private void setupVolumeBar(){
        try {
            volumeBar = (SeekBar) findViewById(R.id.seekBar);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeBar.setMax(max);
            volumeBar.setProgress(current);
            volumeBar.setOnSeekBarChangeListener(new SettingsVolumeListener(this));
        } catch (Exception ex) {
        }
    }
    
    /**
     * Sets every language button to the plain background first and then gives only the one
     * matching langCode the highlighted background; a code matching no branch leaves none
     * highlighted.
     */
    private void highlightLanguage() {
        englishButton.setBackgroundResource(R.drawable.xbutton_o);
        chineseSimplifiedButton.setBackgroundResource(R.drawable.xbutton_o);
        chineseTraditionalButton.setBackgroundResource(R.drawable.xbutton_o);
        japaneseButton.setBackgroundResource(R.drawable.xbutton_o);
        koreanButton.setBackgroundResource(R.drawable.xbutton_o);
        spanishButton.setBackgroundResource(R.drawable.xbutton_o);
        frenchButton.setBackgroundResource(R.drawable.xbutton_o);
        russianButton.setBackgroundResource(R.drawable.xbutton_o);
        italianButton.setBackgroundResource(R.drawable.xbutton_o);
        portugueseButton.setBackgroundResource(R.drawable.xbutton_o);
        germanButton.setBackgroundResource(R.drawable.xbutton_o);
        arabicButton.setBackgroundResource(R.drawable.xbutton_o);
        thaiButton.setBackgroundResource(R.drawable.xbutton_o);
        vietnameseButton.setBackgroundResource(R.drawable.xbutton_o);
        indonesianButton.setBackgroundResource(R.drawable.xbutton_o);
        turkishButton.setBackgroundResource(R.drawable.xbutton_o);
        hindiButton.setBackgroundResource(R.drawable.xbutton_o);
        if (langCode.equals("eng")) {
            englishButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("chs")) {
            chineseSimplifiedButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("cht")) {
            chineseTraditionalButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("jap")) {
            japaneseButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("kor")) {
            koreanButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("spn")) {
            spanishButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("frn")) {
            frenchButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("rus")) {
            russianButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("ita")) {
            italianButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("prt")) {
            portugueseButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("ger")) {
            germanButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("arb")) {
            arabicButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("tha")) {
            thaiButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("vet")) {
            vietnameseButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("ind")) {
            indonesianButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("tur")) {
            turkishButton.setBackgroundResource(R.drawable.xbutton_p);
        } else if (langCode.equals("hin")) {
            hindiButton.setBackgroundResource(R.drawable.xbutton_p);
        }
    }
    
    @Override
    public void onBackPressed() {
      super.onBackPressed();
      overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
    
    /**
     * Each blanguageN button saves langCodes[N-1], so the order of these ids must stay in step
     * with langCodes and languageLabels.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.blanguage1) {
            saveLanguage(langCodes[0]);
        } else if (v.getId() == R.id.blanguage2) {
            saveLanguage(langCodes[1]);
        } else if (v.getId() == R.id.blanguage3) {
            saveLanguage(langCodes[2]);
        } else if (v.getId() == R.id.blanguage4) {
            saveLanguage(langCodes[3]);
        } else if (v.getId() == R.id.blanguage5) {
            saveLanguage(langCodes[4]);
        } else if (v.getId() == R.id.blanguage6) {
            saveLanguage(langCodes[5]);
        } else if (v.getId() == R.id.blanguage7) {
            saveLanguage(langCodes[6]);
        } else if (v.getId() == R.id.blanguage8) {
            saveLanguage(langCodes[7]);
        } else if (v.getId() == R.id.blanguage9) {
            saveLanguage(langCodes[8]);
        } else if (v.getId() == R.id.blanguage10) {
            saveLanguage(langCodes[9]);
        } else if (v.getId() == R.id.blanguage11) {
            saveLanguage(langCodes[10]);
        } else if (v.getId() == R.id.blanguage12) {
            saveLanguage(langCodes[11]);
        } else if (v.getId() == R.id.blanguage13) {
            saveLanguage(langCodes[12]);
        } else if (v.getId() == R.id.blanguage14) {
            saveLanguage(langCodes[13]);
        } else if (v.getId() == R.id.blanguage15) {
            saveLanguage(langCodes[14]);
        } else if (v.getId() == R.id.blanguage16) {
            saveLanguage(langCodes[15]);
        } else if (v.getId() == R.id.blanguage17) {
            saveLanguage(langCodes[16]);
        } else if (v.getId() == R.id.bReset) { // reset score
            prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(pageWordPrefKey, 0);
            editor.putInt(pagePrefKey, 0);
            editor.putInt(pageHeightPrefKey, 4);
            editor.commit();
            resetButton.setBackgroundResource(R.drawable.xbkgdr_g);
            resetButton.setEnabled(false);
        } else if (v.getId() == R.id.bRoman) {
            // Flips the flag, stores it, and redraws the romanisation button text in the current
            // language.
            if (romanized) {
                romanized = false;
            } else {
                romanized = true;
            }
            prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(romanPrefKey, romanized);
            editor.commit();
            refreshLabels();
        }
    }

    /**
     * The preference key names and stored values are read before setContentView. Every button is
     * found before highlightLanguage and refreshLabels use them, and the click listeners are
     * attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      pagePrefKey = getResources().getString(R.string.sp_keypg);
      pageWordPrefKey = getResources().getString(R.string.sp_keypgw);
      pageHeightPrefKey = getResources().getString(R.string.sp_keypgh);
      romanPrefKey = getResources().getString(R.string.sp_keyro);
      langPrefKey = getResources().getString(R.string.sp_keylang);
      prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
      romanized = prefs.getBoolean(romanPrefKey, false);
      langCode = prefs.getString(langPrefKey, "0"); // default is "eng"
      // Maps the stored "0" to the first code, so highlightLanguage and refreshLabels always
      // receive a code from langCodes on the first visit.
      if (langCode.equals("0")) {
          langCode = langCodes[0];
      }
      fontName  = getResources().getString(R.string.myfont);
      typeface = Typeface.createFromAsset(getAssets(), fontName);
      setContentView(R.layout.settings);
      resetButton = ((Button) findViewById(R.id.bReset));
      romanButton = ((Button) findViewById(R.id.bRoman));
      englishButton = ((Button) findViewById(R.id.blanguage1));
      chineseSimplifiedButton = ((Button) findViewById(R.id.blanguage2));
      chineseTraditionalButton = ((Button) findViewById(R.id.blanguage3));
      japaneseButton = ((Button) findViewById(R.id.blanguage4));
      koreanButton = ((Button) findViewById(R.id.blanguage5));
      spanishButton = ((Button) findViewById(R.id.blanguage6));
      frenchButton = ((Button) findViewById(R.id.blanguage7));
      russianButton = ((Button) findViewById(R.id.blanguage8));
      italianButton = ((Button) findViewById(R.id.blanguage9));
      portugueseButton = ((Button) findViewById(R.id.blanguage10));
      germanButton = ((Button) findViewById(R.id.blanguage11));
      arabicButton = ((Button) findViewById(R.id.blanguage12));
      thaiButton = ((Button) findViewById(R.id.blanguage13));
      vietnameseButton = ((Button) findViewById(R.id.blanguage14));
      indonesianButton = ((Button) findViewById(R.id.blanguage15));
      turkishButton = ((Button) findViewById(R.id.blanguage16));
      hindiButton = ((Button) findViewById(R.id.blanguage17));
      // The asset font is applied to every button, so the language names and the translated texts
      // show in their own scripts.
      resetButton.setTypeface(typeface);
      romanButton.setTypeface(typeface);
      englishButton.setTypeface(typeface);
      chineseSimplifiedButton.setTypeface(typeface);
      chineseTraditionalButton.setTypeface(typeface);
      japaneseButton.setTypeface(typeface);
      koreanButton.setTypeface(typeface);
      spanishButton.setTypeface(typeface);
      frenchButton.setTypeface(typeface);
      russianButton.setTypeface(typeface);
      italianButton.setTypeface(typeface);
      portugueseButton.setTypeface(typeface);
      germanButton.setTypeface(typeface);
      arabicButton.setTypeface(typeface);
      thaiButton.setTypeface(typeface);
      vietnameseButton.setTypeface(typeface);
      indonesianButton.setTypeface(typeface);
      turkishButton.setTypeface(typeface);
      hindiButton.setTypeface(typeface);
      // Each name comes from languageLabels at the same index as the code that button saves in
      // onClick.
      englishButton.setText(languageLabels[0]);
      chineseSimplifiedButton.setText(languageLabels[1]);
      chineseTraditionalButton.setText(languageLabels[2]);
      japaneseButton.setText(languageLabels[3]);
      koreanButton.setText(languageLabels[4]);
      spanishButton.setText(languageLabels[5]);
      frenchButton.setText(languageLabels[6]);
      russianButton.setText(languageLabels[7]);
      italianButton.setText(languageLabels[8]);
      portugueseButton.setText(languageLabels[9]);
      germanButton.setText(languageLabels[10]);
      arabicButton.setText(languageLabels[11]);
      thaiButton.setText(languageLabels[12]);
      vietnameseButton.setText(languageLabels[13]);
      indonesianButton.setText(languageLabels[14]);
      turkishButton.setText(languageLabels[15]);
      hindiButton.setText(languageLabels[16]);
      // highlightLanguage runs before refreshLabels; both only read langCode and romanized, so
      // their order does not change the result.
      highlightLanguage();
      refreshLabels();
      setupVolumeBar();
      resetButton.setOnClickListener(this);
      romanButton.setOnClickListener(this);
      englishButton.setOnClickListener(this);
      chineseSimplifiedButton.setOnClickListener(this);
      chineseTraditionalButton.setOnClickListener(this);
      japaneseButton.setOnClickListener(this);
      koreanButton.setOnClickListener(this);
      spanishButton.setOnClickListener(this);
      frenchButton.setOnClickListener(this);
      russianButton.setOnClickListener(this);
      italianButton.setOnClickListener(this);
      portugueseButton.setOnClickListener(this);
      germanButton.setOnClickListener(this);
      arabicButton.setOnClickListener(this);
      thaiButton.setOnClickListener(this);
      vietnameseButton.setOnClickListener(this);
      indonesianButton.setOnClickListener(this);
      turkishButton.setOnClickListener(this);
      hindiButton.setOnClickListener(this);
    }
}
