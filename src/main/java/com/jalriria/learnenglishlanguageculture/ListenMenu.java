/*
 * Shows the lesson sets for listening practice as an expandable list, in the learner's chosen
 * language, with each set's stored quiz scores and lock state. Each build runs three steps in a
 * fixed order. loadPreferences reads the language code and the comma-separated score string from
 * the shared "prefs_string" file, and seeds that string on first use. loadData then turns those
 * values into the set lists and maps. setupView passes the maps to a SetScoreListAdapter and
 * attaches the group and child listeners. onCreate and onResume both repeat the whole sequence, so
 * scores saved by a quiz show up when the learner returns.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ListenMenu extends AppCompatActivity {

    //Screen dimensions
    private int screenHeight;
    /**
     * One sixteenth of the screen height, handed to the adapter for row sizing; a 1920 px screen
     * gives 120 px rows.
     */
    private int rowHeight;

    //PREFERENCES
    private String keyLanguage;
    /**
     * Both keys come from string resources, so every activity that reads them uses the same
     * entries in "prefs_string".
     */
    private String keyQuizScore;
    SharedPreferences prefs;

    //List view
    ExpandableListAdapter setAdapter;
    ExpandableListView listView;
    /**
     * These raw collections are filled by loadData and only then handed to the adapter, so
     * setupView must run after loadData.
     */
    HashMap localCategories;
    HashMap scoreMap;
    HashMap lockMap;
    HashMap englishCategories;
    List localSets;
    List englishSets;

    // XML files of the sets
    int[] xmlResources = {R.xml.greetings, R.xml.interests, R.xml.numbers, R.xml.travel, R.xml.shopping,
            R.xml.adjectives, R.xml.animals, R.xml.body, R.xml.countries, R.xml.food, R.xml.language,
            R.xml.school, R.xml.emergencies, R.xml.directions, R.xml.romance, R.xml.family, R.xml.outdoors,
            R.xml.time, R.xml.verbs, R.xml.work, R.xml.world};

    /**
     * Three-letter code such as "eng"; it is "0" when nothing is stored, and it selects the
     * "setp_" + code string array.
     */
    private String languageCode;
    /**
     * Flat comma-separated list of best quiz percentages, one per quiz position, which ListenQuiz
     * rewrites at its own index.
     */
    private String scoresString;
    int[] setLengths;

    private void loadPreferences(){

        keyLanguage=getResources().getString(R.string.sp_keylang);
        keyQuizScore = getResources().getString(R.string.sp_keylq);


        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        languageCode = prefs.getString(keyLanguage, "0");
        scoresString = prefs.getString(keyQuizScore, "0");

        // "0" is the default returned when the key is absent. In that case the default list from
        // R.string.set_scores is stored with a synchronous commit, so later readers always find a
        // full list.
        if (scoresString.equals("0")){

            scoresString=getResources().getString(R.string.set_scores);

            SharedPreferences.Editor updates = prefs.edit();
            updates.putString(keyQuizScore, scoresString);
            updates.commit();
        }

        // Passed to splitLessonScores together with the flat score string to group the scores by
        // set.
        setLengths = getResources().getIntArray(R.array.set_lengths);
    }

    /**
     * Calls setContentView again on every run, so a rebuild from onResume replaces the whole list
     * and its listeners rather than adding to them.
     */
    private void setupView(){

        //SCREEN DIMENSIONS (PIXELS)
        screenHeight= getResources().getDisplayMetrics().heightPixels;

        //ROW HEIGHT
        rowHeight=screenHeight/16;

        //SET LAYOUT (XML LAYOUT)
        setContentView(R.layout.language_menu);

        //SET TOOLBAR
        Toolbar myToolbar = (Toolbar) findViewById(R.id.actionBar);
        // The toolbar must be installed as the action bar before getSupportActionBar is used to
        // enable the up arrow.
        setSupportActionBar(myToolbar);

        //ICON ON TOOLBAR
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //LIST VIEW INITIALISATION
        listView = (ExpandableListView) findViewById(R.id.lvExp);

        //SET ADAPTER
        setAdapter= new SetScoreListAdapter(this, localSets, localCategories, scoreMap, lockMap, rowHeight);

        //APPLY ADAPTER
        listView.setAdapter(setAdapter);

        //GROUP CLICK LISTENER
        listView.setOnGroupClickListener(new ListenMenuGroupClickListener(this));

        //EXPAND LISTENER
        listView.setOnGroupExpandListener(new ListenMenuGroupExpandListener(this));

        //COLLAPSE LISTENER
        listView.setOnGroupCollapseListener(new ListenMenuGroupCollapseListener(this));


        //START LESSON (CHILD CLICK LISTENER)
        listView.setOnChildClickListener(new ListenMenuChildClickListener(this));
    }

    /**
     * The English set names come from the fixed array setp_eng, while the local names come from
     * "setp_" + languageCode. getIdentifier returns 0 for a name that does not exist, and
     * getStringArray(0) then throws, so the code must match an existing array.
     */
    private void loadData(){

        englishSets = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.setp_eng)));

        englishCategories=DataLoader.getEnglishLessonNames(englishSets, this);

        localSets = new ArrayList<String>(Arrays.asList(getResources().getStringArray(getResources().getIdentifier("setp_" + languageCode, "array", getPackageName()))));

        localCategories=DataLoader.getLessonNamesForLanguage(localSets, languageCode, this);

        // Builds the per-set score map from the flat string, the set lengths and the local set
        // names; it depends on scoresString, which loadPreferences set.
        scoreMap = DataLoader.splitLessonScores(scoresString, setLengths, localSets);

        lockMap = DataLoader.getLockListsCopy(localSets, this);
    }

    /**
     * The slide animation is applied after super.onBackPressed so that it replaces the default
     * close transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //OVERRIDE TRANSITION
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    /**
     * The order matters. Preferences supply languageCode and scoresString to loadData, and
     * loadData supplies the maps that setupView needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadPreferences();

        loadData();

        setupView();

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


            // Up navigation is sent through onBackPressed so that it plays the same slide
            // transition.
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

            // A mailto URI with ACTION_SENDTO limits the chooser to mail apps; the address is also
            // placed in EXTRA_EMAIL.
            case R.id.action_email:
                String subject=getResources().getString(R.string.email_subject);
                String address=getResources().getString(R.string.app_email);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", address, null));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(Intent.createChooser(emailIntent, "EMAIL"));

                return true;

            // The market: URI is tried first. If no installed app can handle it,
            // ActivityNotFoundException is caught and the web page for the same package is opened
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
     * onResume also follows onCreate on first launch, so the list is built twice then. When the
     * learner comes back from a quiz, this rebuild reads the newly saved scores.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPreferences();
        loadData();
        setupView();
    }

}
