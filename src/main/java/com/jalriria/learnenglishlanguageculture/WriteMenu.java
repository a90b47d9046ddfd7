/*
 * Builds an expandable list of the current language's lesson sets and hands the set names, per-set
 * maps and scores to a SetScoreListAdapter. Each build runs three steps in order. loadPrefs reads
 * the language code and the score string from shared preferences. loadSetData turns them into set
 * names and maps through DataLoader. setupList inflates the layout and binds the adapter. The
 * sequence runs in onCreate and again in onResume, so a language or score change saved elsewhere
 * appears when the user returns. Group clicks, expansion, collapse and child clicks go to listener
 * objects that receive this activity.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class WriteMenu extends AppCompatActivity {

    /**
     * Raw maps filled by loadSetData and passed to the adapter; each build replaces them.
     */
    HashMap lockLists, setInfo, setScores, englishSetInfo;
    List<String> setNames, englishSetNames;
    int[] xmlFiles = { R.xml.greetings, R.xml.interests, R.xml.numbers,
            R.xml.travel, R.xml.shopping, R.xml.adjectives, R.xml.animals,
            R.xml.body, R.xml.countries, R.xml.food, R.xml.language,
            R.xml.school, R.xml.emergencies, R.xml.directions, R.xml.romance,
            R.xml.family, R.xml.outdoors, R.xml.time, R.xml.verbs, R.xml.work,
            R.xml.world };
    private String scoresString, languageCode, scoreKey, languageKey;
    private int rowHeight, screenHeight;
    ExpandableListAdapter adapter;
    SharedPreferences prefs;
    ExpandableListView elv1;
    /**
     * Per-set lengths from an integer array resource, used with setNames to split the flat score
     * string into per-set scores.
     */
    int[] setLengths;

    /**
     * When the score key is absent it reads as "0". The default score string from resources is
     * then written back with a synchronous commit, so later readers of the same key, including
     * WriteQuiz's save, find a full comma-separated list.
     */
    private void loadPrefs() {
        scoreKey = getResources().getString(R.string.sp_keywq);
        languageKey = getResources().getString(R.string.sp_keylang);
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // Defaults to "0" when no language is stored. loadSetData looks up the array named setp_
        // plus this code, which must exist; getIdentifier otherwise returns 0 and getStringArray
        // throws.
        languageCode = prefs.getString(languageKey, "0");
        scoresString = prefs.getString(scoreKey, "0");
        if (scoresString.equals("0")) {
            scoresString = getResources().getString(R.string.set_scores);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(scoreKey, scoresString);
            editor.commit();
        }
        setLengths = getResources().getIntArray(R.array.set_lengths);
    };

    private void setupList() {

        // screen size calculations
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Rows take a sixteenth of the screen height, e.g. 1920 px gives 120 px.
        rowHeight = screenHeight / 16;

        // set the view
        setContentView(R.layout.language_menu);

        // retrieve toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // find the list view in the layout
        elv1 = (ExpandableListView) findViewById(R.id.lvExp);

        // get the adapter
        adapter = new SetScoreListAdapter(this, setNames, lockLists, setScores,
                setInfo, rowHeight);
        elv1.setAdapter(adapter);

        elv1.setOnGroupClickListener(new WriteMenuGroupClickListener(this));

        elv1.setOnGroupExpandListener(new WriteMenuGroupExpandListener(this));

        elv1.setOnGroupCollapseListener(new WriteMenuGroupCollapseListener(this));

        elv1.setOnChildClickListener(new WriteMenuChildClickListener(this));

    }

    private void loadSetData() {

        ArrayList<String> strings;

        // load the English set names
        strings = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.setp_eng)));
        englishSetNames = strings;
        // Built from the English names whatever language is chosen.
        englishSetInfo = DataLoader.getEnglishLessonNames(englishSetNames, this);

        // load the current active language set names
        strings = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(
                        getResources().getIdentifier("setp_" + languageCode,
                                "array", getPackageName()))));
        // setNames feeds every DataLoader call below, so it must be assigned first.
        setNames = strings;

        // load the set data for the current language
        lockLists = DataLoader.getLessonNamesForLanguage(setNames, languageCode,
                this);

        // load the set scores
        setScores = DataLoader.splitLessonScores(scoresString, setLengths,
                setNames);

        // load the set info
        setInfo = DataLoader.getLockLists(setNames, this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the options menu
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    /**
     * Returns true for every item handled here and passes any other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle action bar item clicks here.

        boolean result = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_rate_app:
                // Tries the store app's market scheme first; if no activity handles it, the catch
                // opens the store's web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                break;

            // App Preferences
            case R.id.action_settings:
                startActivity(new Intent(this, Settings.class));
                break;

            // app email feature
            case R.id.action_email:

                String email = getResources().getString(R.string.app_email), subject = getResources()
                        .getString(R.string.email_subject);

                // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the address
                // also goes in EXTRA_EMAIL.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", email, null));
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[] { email });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(Intent.createChooser(emailIntent, "EMAIL"));

                break;

            // share app feature
            case R.id.action_share:

                String shareBody = getResources().getString(
                        R.string.share_app_text);
                // A plain-text send, so any app that accepts shared text is offered.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "SHARE"));

                break;

            case R.id.action_search:
                startActivity(new Intent(this, SearchWord.class));
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;

        }

        return result;

    }

    @Override
    public void onBackPressed() {
        // The transition is set after super.onBackPressed has finished the activity, giving a
        // slide to the right on exit.
        super.onBackPressed();
        // apply a scroll right animation
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload prefs possibly for changing language options, get set data for
        // the current language, reset the view
        loadPrefs();
        loadSetData();
        setupList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load sets and scores
        loadPrefs();
        loadSetData();
        setupList();

    }

}
