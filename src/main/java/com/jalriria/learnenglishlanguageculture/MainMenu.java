/*
 * Main start screen that settles the learner's language and builds the localized main menu from
 * the string array "menu_" + language code. On first run (keySo false), the device locale's
 * two-letter code is mapped to a three-letter app code. A known code is stored through loadData
 * and followed by a welcome dialog. An unknown code falls back to "eng", builds the menu and opens
 * a language picker whose listeners get this activity. Later launches and onResume read the stored
 * code and rebuild the menu. The options menu offers the same share, email, rate, search and
 * settings actions as the lesson menu.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

public class MainMenu extends AppCompatActivity {

    /**
     * Menu labels resolved from "menu_" + languageCode in setupView.
     */
    String[] menuItems;
    int[] menuIcons = {R.drawable.mi_grammar, R.drawable.mi_expressions, R.drawable.mi_phrasebook,
            R.drawable.mi_games, R.drawable.mi_search, R.drawable.mi_favorites, R.drawable.mi_grammar,
            R.drawable.mi_flashcards, R.drawable.mi_favorites, R.drawable.mi_settings, R.drawable.mi_koreanf,
            R.drawable.mi_japanesef, R.drawable.mi_frenchf, R.drawable.mi_spanishf, R.drawable.mi_germanf,
            R.drawable.mi_portuguesef, R.drawable.mi_chinesef, R.drawable.mi_thaif, R.drawable.mi_vietnamesef,
            R.drawable.mi_guesshistory, R.drawable.facebook};
    private ListView menuList;

    /**
     * Three-letter language code that is also stored under keyLanguage for the other screens.
     */
    String languageCode;

    int[] cardImages = {R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, R.drawable.xcard_io,
            R.drawable.xcard_ip, R.drawable.xcard_ipp, R.drawable.xcard_io, R.drawable.xcard_ip,
            R.drawable.xcard_ipp, R.drawable.xcard_io, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    //Screen dimensions
    private int screenHeight;

    private String fontName;
    Typeface font;

    String keyLanguage;

    /**
     * Welcome texts indexed by DataLoader.getLanguageIndex(languageCode).
     */
    private String[] welcomes;
    /**
     * Names listed in the language picker; languages holds the matching codes array loaded
     * alongside.
     */
    private String[] languageNames;
    String[] languages;

    /**
     * Key of the boolean preference that records whether a language has been stored.
     */
    String keySo;

    SharedPreferences prefs;

    private SetsAdapter menuAdapter;

    boolean soundOn;

    boolean languageSet;

    /**
     * Picker OK button size, one sixteenth of the screen height; 1920 px gives 120 px.
     */
    int buttonSize;

    private int welcomeIndex;
    /**
     * Launch counter read from "OPEN_COUNT" and used by shouldShowInfo.
     */
    int openCount;

    /**
     * Flags read from the preferences "INFO_SENTX" and "WARNING_SHOWN".
     */
    boolean infoSent;
    boolean warningShown;

    /**
     * Recreates the whole content view, so it can be called repeatedly. languageCode must name an
     * existing "menu_" array, because getIdentifier returns 0 otherwise and getStringArray then
     * throws.
     */
    private void setupView(){

        //FONT
        fontName = getResources().getString(R.string.myfont);
        font = Typeface.createFromAsset(this.getAssets(), fontName);

        setContentView(R.layout.main_menu);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.actionBar);

        setSupportActionBar(myToolbar);

        //ICON ON TOOLBAR
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        menuList = (ListView) findViewById(R.id.listView1);
        // Removes the divider and its height so menu rows sit flush.
        menuList.setDivider(null);
        menuList.setDividerHeight(0);

        menuItems = getResources().getStringArray(getResources().getIdentifier("menu_" + languageCode, "array", this.getPackageName()));

        // The adapter gets the activity twice along with the row layout and the label strings.
        menuAdapter = new SetsAdapter(this, this, R.layout.sets_row, menuItems);

        menuList.setAdapter(menuAdapter);

        menuList.setOnItemClickListener(new MainItemClickListener(this));

    }

    /**
     * Keeps languageCode in the prefs that the other screens read and builds the menu in it.
     */
    void loadData(){
        // A single chained edit stores the code and sets keySo to true, committing synchronously
        // before the menu is built, so onResume and later launches take the stored-language path.
        prefs.edit().putString(keyLanguage, languageCode).putBoolean(keySo, true).commit();
        setupView();
    }

    /**
     * The picker's OK button starts disabled; MainMenuItemClickListener receives the button and
     * MainMenuDialogOkListener receives the dialog.
     */
    private void showLanguageDialog(){

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.d_language, null);
        ListView listView=(ListView) dialogView.findViewById(R.id.listView1);

        ImageButton okButton=(ImageButton) dialogView.findViewById(R.id.bOk);

        //SIZE OF OK BUTTON
        okButton.requestLayout();
        // requestLayout is called first, then the layout params are given the screen-based size
        // directly.
        okButton.getLayoutParams().height = buttonSize;
        okButton.getLayoutParams().width = buttonSize;

        okButton.setEnabled(false);

        ArrayAdapter<String> langAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, languageNames);

        listView.setAdapter(langAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog dialog=builder.create();

        // The window animation is set before show so that it applies when the dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();
        listView.setOnItemClickListener(new MainMenuItemClickListener(this, okButton));
        //Close dialog
        okButton.setOnClickListener(new MainMenuDialogOkListener(this, dialog));

    }

    /**
     * welcomeIndex must fall inside the welcomes array for the chosen code.
     */
    final void showWelcomeDialog(){
        welcomes=getResources().getStringArray(R.array.welcomes);

        welcomeIndex=DataLoader.getLanguageIndex(languageCode);

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.d_1button, null);
        TextView description = (TextView) dialogView.findViewById(R.id.tdialog);

        description.setTypeface(font);

        ImageButton closeButton=(ImageButton) dialogView.findViewById(R.id.bdialog);

        description.setText(welcomes[welcomeIndex]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog dialog=builder.create();

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();
        //Close dialog
        closeButton.setOnClickListener(new MainMenuDialogDismissListener(this, dialog));

    }

    /**
     * Same one-button layout as the welcome dialog, with a warning icon drawn above the text and a
     * cancel listener on close.
     */
    final void showWarningDialog(){

        String warning=getResources().getString(R.string.language_w);

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.d_1button, null);
        TextView description = (TextView) dialogView.findViewById(R.id.tdialog);

        description.setTypeface(font);

        ImageButton closeButton=(ImageButton) dialogView.findViewById(R.id.bdialog);

        description.setText(warning);
        description.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.warning, 0, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog dialog=builder.create();

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();
        //Close dialog
        closeButton.setOnClickListener(new MainMenuDialogCancelListener(this, dialog));

    }

    /**
     * Only defers to the default behaviour, which closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SCREEN DIMENSIONS (PIXELS)
        screenHeight= getResources().getDisplayMetrics().heightPixels;
        // The same screen-based size is used for the picker's OK button.
        buttonSize = screenHeight / 16;

        languageNames = getResources().getStringArray(R.array.language_names);
        languages = getResources().getStringArray(R.array.languages);

        keyLanguage=getResources().getString(R.string.sp_keylang);
        keySo=getResources().getString(R.string.sp_keyso);

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);

        // false on first launch, and also while only the unknown-locale fallback has run, because
        // setupView alone stores nothing.
        languageSet = prefs.getBoolean(keySo, false);

        openCount=prefs.getInt("OPEN_COUNT", 0);

        infoSent=prefs.getBoolean("INFO_SENTX", false);

        warningShown=prefs.getBoolean("WARNING_SHOWN", false);

        // Only the first two letters of the device language are compared; each known code maps to
        // a three-letter app code.
        if (!languageSet) {

            //Determine user's language
            String appLanguage = Locale.getDefault().getLanguage().substring(0, 2);

            boolean languageUnknown = false;

            if (appLanguage.equals("en"))
                languageCode = "eng";
            else if (appLanguage.equals("ja"))
                languageCode= "jap";
            else if (appLanguage.equals("ko"))
                languageCode= "kor";
            else if (appLanguage.equals("es"))
                languageCode= "spn";
            else if (appLanguage.equals("fr"))
                languageCode= "frn";
            else if (appLanguage.equals("ru"))
                languageCode= "rus";
            else if (appLanguage.equals("pt"))
                languageCode= "prt";
            else if (appLanguage.equals("ar"))
                languageCode= "arb";
            else if (appLanguage.equals("th"))
                languageCode= "tha";
            else if (appLanguage.equals("vi"))
                languageCode= "vet";

            else if (appLanguage.equals("in"))
                languageCode= "ind";
            else if (appLanguage.equals("tr"))
                languageCode= "tur";
            else if (appLanguage.equals("hi"))
                languageCode= "hin";
            else if (appLanguage.equals("de"))
                languageCode= "ger";
            else if (appLanguage.equals("it"))
                languageCode= "ita";

            else {
                // An unmatched locale defaults to English for display but is marked unknown, so
                // the learner is asked to choose.
                languageCode = "eng";
                languageUnknown = true;
            }

            // A known language is saved right away and greeted. An unknown one gets an English
            // menu plus the picker, without saving anything, so detection repeats until a choice
            // is stored.
            if (!languageUnknown) {

                loadData();

                showWelcomeDialog();
            }
            else {
                setupView();
                showLanguageDialog();
            }
        }
        else if (languageSet) {

            // "0" would only appear if keySo were true without a stored language.
            languageCode = prefs.getString(keyLanguage, "0");

            setupView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            // Up navigation behaves like back and leaves this screen.
            case android.R.id.home:

                onBackPressed();

                return true;

            case R.id.action_share:
                String shareMessage = getResources().getString(R.string.share_app_text);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(sendIntent, "SHARE"));

                return true;

            case R.id.action_email:
                String subject=getResources().getString(R.string.email_subject);
                String address=getResources().getString(R.string.app_email);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", address, null));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(Intent.createChooser(emailIntent, "EMAIL"));

                return true;

            // If no app handles the market: URI, the web page for the same package is opened
            // instead.
            case R.id.action_rate_app:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;

            case R.id.action_search:
                Intent intent = new Intent(this, SearchWord.class);
                startActivity(intent);
                return true;

            case R.id.action_settings:
                Intent settings = new Intent(this, Settings.class);
                startActivity(settings);
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * True for the first five opens (openCount up to 5). From openCount 6 on, the answer comes
     * from DataLoader.isOriginalInstall; 5 returns true, 6 is delegated.
     */
    final boolean  shouldShowInfo(){

        if (openCount > 5)
        return DataLoader.isOriginalInstall(this);
        else
            return true;
    }

    /**
     * Re-reads the preferences and rebuilds the menu only once a language is stored. This picks up
     * a choice made in Settings or in the picker, and leaves the unknown-locale first run
     * untouched.
     */
    @Override
    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        languageSet = prefs.getBoolean(keySo, false);
        openCount=prefs.getInt("OPEN_COUNT", 0);

        infoSent=prefs.getBoolean("INFO_SENTX", false);

        if (languageSet){
            languageCode=prefs.getString(keyLanguage, "0");
            setupView();
        }
    }

}
