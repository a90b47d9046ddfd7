/*
 * Shows the beginner word sets as a list of rows with star ratings, read from a comma-joined score
 * string in shared preferences. loadSettings reads the chosen language and the saved scores,
 * stores a default score string on first use, builds the rows, and then rebuilds the layout,
 * toolbar and adapter. It runs from both onCreate and onResume, so scores saved by a quiz appear
 * when this screen returns to the front. Tapping a row opens the demo screen for that set, and the
 * options menu opens settings, search, store rating, sharing or email.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class BeginnerMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {

    SharedPreferences prefs;
    private int screenHeight, rowHeight;
    private String scoreData, langKey, language, scoreKey, fontName;
    private String[] setNames;
    private Typeface font;
    private ListView setListView;
    SetAdapter listAdapter;
    private ArrayList sets;


    /**
     * Does the full screen setup, including setContentView, so each call replaces the layout and
     * adapter. On first launch it runs twice, once from onCreate and once from onResume.
     */
    private void loadSettings(){

        scoreKey = getResources().getString(R.string.sp_keybegq);
        langKey = getResources().getString(R.string.sp_keylang);
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

        // The "0" default stands for a missing key, so a stored value of exactly "0" is treated
        // the same way.
        scoreData = prefs.getString(scoreKey, "0");
        language = prefs.getString(langKey, "0");

        // Load set names from the language specific array
        setNames = getResources().getStringArray(getResources().getIdentifier(
                "begsets_" + language, "array", getPackageName()));


        // Seeds the default score string and commits it, so BeginnerQuiz2.finishQuiz later finds a
        // list it can split on commas and index by set number.
        if (scoreData.equals("0")){
            scoreData = getResources().getString(R.string.begquiz_score);

            // Save the scores in shared preferences
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(scoreKey, scoreData);
            editor.commit();
        }

        // Get the images and scores
        sets = SetItem.buildStarRows(setNames, scoreData);

        // Get dimensions
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Each row is one sixteenth of the screen height, so a 1920 px screen gives 120 px rows.
        rowHeight = screenHeight / 16;


        // Get the font
        fontName = getResources().getString(R.string.myfont);
        font = Typeface.createFromAsset(getAssets(), fontName);


        // Set the view
        setContentView(R.layout.beginner_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);

        // Show actionBar navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        setListView = (ListView) findViewById(R.id.listView1);
        // Removing the divider and zeroing its height makes the rows sit flush against each other.
        setListView.setDivider(null);
        setListView.setDividerHeight(0);

        listAdapter = new SetAdapter(this, sets, rowHeight);

        setListView.setAdapter(listAdapter);
        setListView.setOnItemClickListener(this);

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Slides left-in and right-out, the reverse of the transition used when a set is opened.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSettings();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // When a set is clicked, its demo screen opens
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent dIntent = new Intent(this, BeginnerDemo.class);
        // The list position is passed as the set index, so the row order must match the set arrays
        // indexed by SET_NO.
        dIntent.putExtra("SET_NO", position);
        startActivity(dIntent);

        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId())
        {

            case android.R.id.home:
                // The toolbar Up arrow goes through onBackPressed so it uses the same back
                // animation.
                onBackPressed();
                break;

            case R.id.action_settings:

                Intent prefIntent = new Intent(this, Settings.class);
                startActivity(prefIntent);
                break;

            case R.id.action_rate_app:

                try {
                    // The market: scheme needs a store app to handle it. If none does,
                    // ActivityNotFoundException switches to the web store page.
                    Intent rIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + getPackageName()));
                    startActivity(rIntent);
                }
                catch (ActivityNotFoundException anfe) {
                    Intent rIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName()));
                    startActivity(rIntent);

                }
                break;


            case R.id.action_search:

                Intent sIntent = new Intent(this, SearchWord.class);
                startActivity(sIntent);
                break;


            case R.id.action_share:

                String shareSub = getResources().getString(R.string.share_app_text);
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareSub);
                startActivity(Intent.createChooser(shareIntent, "SHARE"));
                break;


            case R.id.action_email:

                String eMail = getResources().getString(R.string.app_email);
                String eSub = getResources().getString(R.string.email_subject);
                // ACTION_SENDTO with a mailto Uri limits the chooser to email apps. The address is
                // also put in EXTRA_EMAIL.
                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", eMail, null));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{eMail});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, eSub);
                startActivity(Intent.createChooser(emailIntent, "EMAIL"));
                break;

            default:
                // Menu ids not handled here return the superclass result.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onResume(){
        super.onResume();
        loadSettings();
    }
}
