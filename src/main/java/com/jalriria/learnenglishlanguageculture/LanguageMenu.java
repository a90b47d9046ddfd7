package com.jalriria.learnenglishlanguageculture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LanguageMenu extends AppCompatActivity {

    //Activity preferences
    private String scoresPrefKey;
    private String langPrefKey;
    SharedPreferences prefs;
    int[] lengths;

    //mapped data
    ExpandableListAdapter adapter;
    ExpandableListView listView;
    List groupNames;
    List setNames;
    HashMap groupChildren;
    HashMap setScores;
    HashMap lockMap;
    HashMap childNameMap;

    //language and scores
    private String languageCode;
    private String scoresString;

    int[] xmlFiles = {R.xml.greetings, R.xml.interests, R.xml.numbers, R.xml.travel, R.xml.shopping,
            R.xml.adjectives, R.xml.animals, R.xml.body, R.xml.countries, R.xml.food,
            R.xml.language, R.xml.school, R.xml.emergencies, R.xml.directions, R.xml.romance, R.xml.family,
            R.xml.outdoors, R.xml.time, R.xml.verbs, R.xml.work, R.xml.world};

    private int screenHeight;
    private int itemHeight;


    private void loadPrefs() {

        //load xml resource preference keys via R.string
        langPrefKey = getResources().getString(R.string.sp_keylang);
        scoresPrefKey = getResources().getString(R.string.sp_keyls);

        //Get language preference keys
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);

        //String keys for languages and scores
        final String LANGUAGECODE = "0";
        final String SCORES = "0";
        languageCode = prefs.getString(langPrefKey, LANGUAGECODE);
        scoresString = prefs.getString(scoresPrefKey, SCORES);

        // Determine if we need to set default dummy scores
            if (scoresString.equals(SCORES)) {

                scoresString = getResources().getString(R.string.set_scores);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(scoresPrefKey, scoresString);
                editor.commit();

            }

        // Get the length of each lesson
        lengths = getResources().getIntArray(R.array.set_lengths);

    }

    private void setupList() {

        // Length of the item etc. varies between phones, so use variables from metrics

        //get display metrics to set Dp height
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        screenHeight = displayMetrics.heightPixels;
        itemHeight = screenHeight / 16;

        setContentView(R.layout.language_menu);

        //set up custom action bar
        setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ExpandableListView) findViewById(R.id.lvExp);

        //set adapter
       adapter = new SetScoreListAdapter(this,
                setNames, childNameMap, setScores, lockMap, itemHeight);

        listView.setAdapter(adapter);

        //SetGroup Click Listener
        listView.setOnGroupClickListener(new LanguageMenuGroupClickListener(this));

        listView.setOnGroupExpandListener(new LanguageMenuGroupExpandListener(this));

        listView.setOnGroupCollapseListener(new LanguageMenuGroupCollapseListener(this));

        //set child click listener
        listView.setOnChildClickListener(new LanguageMenuChildClickListener(this));

    }

    // load data
    private void loadData() {

        // 1. Add language sets to array
        groupNames = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.setp_eng)));

        //2. lists for the English set names
        groupChildren = DataLoader.getEnglishLessonNames(groupNames, this);

        //set names in the selected language
        setNames = new ArrayList(Arrays.asList(getResources()
                .getStringArray(getResources()
                        .getIdentifier("setp_" + languageCode, "array", getPackageName()))));

        childNameMap = DataLoader.getLessonNamesForLanguage(setNames, languageCode, this);

        setScores = DataLoader.splitLessonScores(scoresString, lengths, setNames);

        lockMap = DataLoader.getLockLists(setNames, this);

    }

    // General Activity Life Cycle ----------------------------------------------------------


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Load preferences (language / best scores)

        loadPrefs();

        loadData();

        setupList();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle item selection
        switch (item.getItemId()) {

            case R.id.action_settings:
                startActivity(new Intent(this, Settings.class));
                return true;

            case R.id.action_search:
                startActivity(new Intent(this, SearchWord.class));
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_share:

                //Get message text (for sharing)
                String smessage = getResources().getString(R.string.share_app_text);

                //build intent
                Intent sintent = new Intent(Intent.ACTION_SEND);
                sintent.setType("text/plain");
                sintent.putExtra(Intent.EXTRA_TEXT, smessage);

                //share intent
                startActivity(Intent.createChooser(sintent, "SHARE"));

                return true;

            case R.id.action_email:

                //Get email address
                String semail = getResources().getString(R.string.app_email);
                String ssubject = getResources().getString(R.string.email_subject);

                //build intent (filter: email only)
                Intent emailintent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",semail, null));
                // Additional data
                emailintent.putExtra(Intent.EXTRA_EMAIL, new String[]{ semail});
                emailintent.putExtra(Intent.EXTRA_SUBJECT, ssubject);

                //launch available email app
                startActivity(Intent.createChooser(emailintent, "EMAIL"));

                return true;

            case R.id.action_rate_app:

                try {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                } catch (ActivityNotFoundException anfe) {

                    //market app not available (link to web url instead)
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                }

                return true;

            default:
                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        loadPrefs();
        loadData();
        setupList();

    }

}
