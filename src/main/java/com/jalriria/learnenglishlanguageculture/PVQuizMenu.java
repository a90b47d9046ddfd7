/*
 * Lists the twelve phrasal-verb quiz sets with the best percentage stored for each, and opens
 * PVerbQuiz for the chosen set. Scores are read from one comma-separated string in
 * SharedPreferences under the sp_keypvq key, the same key PVerbQuiz rewrites when a set's best is
 * beaten. onCreate seeds that string with twenty zeros the first time. Each row is a map with a
 * setname and a score, handed to PVQuizAdapter, and the toolbar menu opens search, sharing, email,
 * settings and the store page.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.ActivityNotFoundException;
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
import java.util.HashMap;

public class PVQuizMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {

	private String scores;
	private String[] scoreParts;
	private ListView lv;
	
	private String myfont;
	Typeface font;
	SharedPreferences prefs;
	int rowHeight;
	
	static int[] cardBackgrounds = {
    	R.drawable.xcard_io,
	R.drawable.xcard_ip,
	R.drawable.xcard_ipp,
    	R.drawable.xcard_io,
    	R.drawable.xcard_ip,
    	R.drawable.xcard_ipp,
    	R.drawable.xcard_io,
    	R.drawable.xcard_ip,
    	R.drawable.xcard_ipp,
    	R.drawable.xcard_io,
    	R.drawable.xcard_ip,
    	R.drawable.xcard_ipp,
    	};
	
	static int[] icons = {
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star,
    	R.drawable.mi_star
    	};
	
	private int screenHeight;

    // List of quiz set names
    private String[] setnames = {
    "Phrasal Verbs 1",
    "Phrasal Verbs 2",
    "Phrasal Verbs 3",
    "Phrasal Verbs 4",
    "Phrasal Verbs 5",
    "Phrasal Verbs 6",
    "Phrasal Verbs 7",
    "Phrasal Verbs 8",
    "Phrasal Verbs 9",
    "Phrasal Verbs 10",
    "Phrasal Verbs 11",
    "Phrasal Verbs 12"
};

    int cupBackground;
    /**
     * Raw list of HashMap<String, String> rows, one per set, in setnames order.
     */
    ArrayList quiz;

	private String scoresKey;
	
@Override
public void onBackPressed() {
    super.onBackPressed();

    // Slides out to the right, mirroring the slide-in used when a quiz is opened.
    overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    scoresKey = getResources().getString(R.string.sp_keypvq);

    prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
    scores = prefs.getString(scoresKey, "0");

    if (scores.equals("0")){
    	// scores is 0 if the key was not found
    	// in the shared preferences file
    	scores="0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    	// If it doesn't already exist create the SharedPreferences
    	// entry.
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString(scoresKey, scores);
    	editor.commit();
    }

    // Needs at least setnames.length entries, or scoreParts[i] throws.
    scoreParts = scores.split(",");

    quiz = new ArrayList(); //for storing list names + scores in a single list

    for (int i =0; i < setnames.length; i++){

        HashMap<String, String> hm = new HashMap<String, String>();

        hm.put("setname", setnames[i]);
        hm.put("score", scoreParts[i]);

        quiz.add(hm);
    }

    myfont = getResources().getString(R.string.myfont);

    // Set the font of the views
    font = Typeface.createFromAsset(getAssets(),myfont);

    // dynamic layout
    screenHeight = getResources().getDisplayMetrics().heightPixels;
    // One sixteenth of the screen height, e.g. a 1920 px screen gives 120 px.
    rowHeight = screenHeight/16;

    setContentView(R.layout.the_menu);
    Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
    setSupportActionBar(toolbar);
    // The up arrow is handled in onOptionsItemSelected as a back press.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    lv = (ListView) findViewById(R.id.listView1);

    lv.setDivider(null);
    lv.setDividerHeight(0);
    
    
    PVQuizAdapter adapt = new PVQuizAdapter(this,this,R.layout.quiz_row, quiz);

    lv.setAdapter(adapt);

    lv.setOnItemClickListener(this);

}

@Override
public boolean onCreateOptionsMenu(Menu menu) 
{
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Only the first twelve positions start a quiz, matching the twelve entries in setnames.
    if (position < 12)
    {
    	Intent intent = new Intent(PVQuizMenu.this, PVerbQuiz.class);
    	intent.putExtra("SET_NO",position);
    	startActivity(intent);
    	overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}

@Override
public boolean onOptionsItemSelected(MenuItem item) 
{
    boolean res = true;

    switch (item.getItemId()) 
    {
    case android.R.id.home: 
        {
        	// Routed through onBackPressed so the up arrow gets the same slide-out transition.
        	onBackPressed();
            break;
        }

    case R.id.action_search: {
        startActivity(new Intent(this,SearchWord.class));
        break;
    }

    case R.id.action_share: {
        String shareText = getResources().getString(R.string.share_app_text);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,shareText);
        startActivity(Intent.createChooser(shareIntent, "SHARE") );
        break;
    }

    case R.id.action_email: {
        String emailto = getResources().getString(R.string.app_email);
        String subject = getResources().getString(R.string.email_subject);

        // A mailto URI with ACTION_SENDTO limits the chooser to email apps; the address is also
        // put in EXTRA_EMAIL.
        Intent email = new Intent(Intent.ACTION_SENDTO,
                              Uri.fromParts("mailto",emailto, null));

        email.putExtra(Intent.EXTRA_EMAIL, new String[] {emailto});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(Intent.createChooser(email, "EMAIL")); // Choose an email app
        break;
    }

    case R.id.action_settings: 
    {
        startActivity(new Intent(this, Settings.class));
        break;
    }

    case R.id.action_rate_app:
    {
		try {

			// Tries the store app's market: link first; if no activity can handle it,
			// ActivityNotFoundException falls back to the store web page.
			Intent rateApp = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + this.getPackageName()));
			startActivity(rateApp);
		}catch (ActivityNotFoundException e){
			Intent rateApp = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="  + this.getPackageName()));
			startActivity(rateApp);
		}

		break;
    }

    default:
        // Any item not listed above goes to the superclass, and its result is returned.
        res = super.onOptionsItemSelected(item);
    break;

    }
    return res;
}

}
