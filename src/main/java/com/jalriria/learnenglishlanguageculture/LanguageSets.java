/*
 * Shows one vocabulary set as an expandable list, where each group header is a word in the
 * learner's chosen language and its child holds the English word. loadData reads the language,
 * saved scores and first-run volume flag from shared preferences, and reads the set's XML
 * resource, name, score and position from the launching intent. It then builds the list maps from
 * the first ten filtered XML items. Sound clips for those same ten items go into a single-stream
 * SoundPool whose soundIds slots line up with group positions. onCreate and onResume both rebuild
 * data, sounds and list, and saveFavorite copies one word into the LanguageDbAdapter database.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LanguageSets extends AppCompatActivity {

	//prefs
	String scoresPrefKey;
	SharedPreferences prefs;
	private String volumePrefKey;
	private String langPrefKey;
	boolean favorite0;
	
	//Views
	AudioManager audioManager = null;
	/**
	 * One sound id per listed word, indexed like groupNames; ten slots because only the first ten
	 * items are shown.
	 */
	int[] soundIds = new int[10];
	private SeekBar volumeBar = null;
	boolean favorite1, favorite2, favorite3;
	
	//preferences
	private String setName;
	/**
	 * Comma-separated saved scores, or "0" when nothing is stored yet.
	 */
	private String scoresString;
	private String languageKey;
	/**
	 * False until the first-run volume step has run once; after that it is stored as true under
	 * volumePrefKey.
	 */
	private boolean volumeSet;

	//data arrays
	private ArrayList items;
	private int xmlFile;
	
	//sounds
	SoundPool soundPool;
	/**
	 * Ten entries, one per word, each starting as "0" from defaultScores.
	 */
	ArrayList seenFlags;
		
	//score data parts and score array
	String[] scoreParts;
	int score;
	int position;
	
	ExpandableListAdapter adapter;
	ExpandableListView listView;
			
	List groupNames;
	HashMap groupChildren;
	HashMap childMap;
	
	private int langIndex;

	private String[] defaultScores = new String[]{"0","0","0","0","0","0","0","0","0","0"};
	boolean favorite4;
	boolean favorite5, favorite6, favorite7, favorite8, favorite9;

	//add the word at this index to the database
	void saveFavorite(int wordIndex) {
		
		//insert row
		try {
			
			LanguageDbAdapter languageDbAdapter;
	        languageDbAdapter = new LanguageDbAdapter(this);
	        languageDbAdapter.open();

			// Each item is a map keyed by attribute: "eng" gives the English word, languageKey
			// gives the translation and "sf" gives the raw sound file name. The second column
			// always gets "nophn". wordIndex must be a valid index into items.
			languageDbAdapter.insertRow((String) ((HashMap) items.get(wordIndex)).get("eng"), "nophn",
					(String) ((HashMap) items.get(wordIndex)).get(languageKey),
					(String) ((HashMap) items.get(wordIndex)).get("sf"));
			languageDbAdapter.close();
		} catch (SQLiteException mSQLiteException) { //database
			// On a database error the stack trace is printed and the word is not saved, but the
			// activity keeps running.
			mSQLiteException.printStackTrace();
		}
		
	}
	
	//LOAD DATA
	private void loadData() {
		
		//Load preference keys
        langPrefKey = getResources().getString(R.string.sp_keylang);
        scoresPrefKey = getResources().getString(R.string.sp_keyls);
        volumePrefKey = getResources().getString(R.string.sp_keysl);
            
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        
        //default value returned if preference not stored
        String LANGUAGE = "0";
		// This value is both the stored preference and the map key used to read each item's
		// translation, so it must match an attribute name in the XML items.
		languageKey = prefs.getString(langPrefKey, LANGUAGE);
        
        String SCORES = "0";
        scoresString = prefs.getString(scoresPrefKey, SCORES);

        boolean VOLUMESET = false;
        volumeSet = prefs.getBoolean(volumePrefKey, VOLUMESET);
        
        // For example, "40,0,100" becomes three strings, while the default "0" gives one.
        scoreParts = scoresString.split(",");
        
        //Get selected set (name and xml resource) and score
        Bundle extras = getIntent().getExtras();

        // Without extras, xmlFile and position stay 0, score stays 0 and setName stays null.
        if (extras != null) {
            
        	xmlFile = extras.getInt("XML_FILE");    
            setName = extras.getString("SET_NAME");
            // SCORE arrives as a String, not an int, and must parse as an integer or parseInt
            // throws NumberFormatException.
            score = Integer.parseInt(extras.getString("SCORE"));
            position = extras.getInt("POSITION");
            
        }
        
        //get language code from preference
		langIndex = DataLoader.getLanguageIndexOffset(languageKey);

        // Indices 0 to 9 are read below and in both sound loaders, so the filtered set must hold
        // at least ten items.
        items = DataLoader.filterXmlEntriesThreeAttrs(this, xmlFile, "item", setName, langIndex);
        
		//list filled with default values
        seenFlags = new ArrayList(Arrays.asList(defaultScores));
        
        // Group headers are the translated words of the first ten items, kept in filter order.
        groupNames = new ArrayList();
        
      //add group items
        for (int i = 0; i < 10; i++) {
        	
        	//adds the word in the selected language
        	groupNames.add(((HashMap) items.get(i)).get(languageKey));

        } //End for.
        
        // Maps each translated word to a one-element list holding its English word. Because the
        // key is the displayed word, two equal words would share one entry.
        childMap = new HashMap();
        
        // Maps each translated word to a one-element list holding "nophn".
        groupChildren = new HashMap();    

        for (int i = 0; i < 10; i++) {
        	
        	List<String> engs = new ArrayList<String>();
        	engs.add((String) ((HashMap) items.get(i)).get("eng"));
        	
        	List<String> phns = new ArrayList<String>();
        	phns.add("nophn");
        	
        	//assign
        	childMap.put(groupNames.get(i), engs);
        	groupChildren.put(groupNames.get(i), phns);
        	
        }

	}

	private void loadSounds() {

		// The pre-Lollipop constructor puts the pool on the music stream with one stream, so at
		// most one clip plays at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// load the soundIds Array
		for (int i = 0; i < 10; i++) {
			// getIdentifier finds the raw resource by the item's "sf" name, and the returned sound
			// id is stored at the same index as that word's group.
			soundIds[i] = soundPool.load(this,
					getResources().getIdentifier((String)((HashMap) items.get(i)).get("sf"), "raw", this.getPackageName()), 1);
		}
	}

	/**
	 * Loads the same clips as loadSounds, but through the builder API available from Lollipop on,
	 * tagging the audio as media speech.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundsLollipop() {

		AudioAttributes mAudioAttributes = new AudioAttributes.Builder() //sets audio attributes
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				.build();

		soundPool = new SoundPool.Builder()
				.setAudioAttributes(mAudioAttributes)
				.setMaxStreams(1)
				.build();

		// load the soundIds Array
		for (int i = 0; i < 10; i++) {
			soundIds[i] = soundPool.load(this,
					getResources().getIdentifier((String)((HashMap)items.get(i)).get("sf"), "raw", this.getPackageName()), 1);
		}
	}

	//SET UP list

	private void setupList() {

		setContentView(R.layout.language_menu2);

		//set up custom action bar
		setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView = (ExpandableListView) findViewById(R.id.lvExp);

		// Setting the divider height to zero removes the lines between rows.
		listView.setDividerHeight(0);

		// The adapter takes the three structures built in loadData, so loadData must have run
		// first.
		adapter = new LanguageSetsAdapter(this,
		groupNames, childMap, groupChildren);

		listView.setAdapter(adapter);

		//SetGroup Click Listener
		listView.setOnGroupClickListener(new LanguageSetsGroupClickListener(this));

		listView.setOnGroupExpandListener(new LanguageSetsGroupExpandListener(this));
		listView.setOnGroupCollapseListener(new LanguageSetsGroupCollapseListener(this));

		listView.setOnChildClickListener(new LanguageSetsChildClickListener(this));

	}

	private void setupVolume() {

		// Any exception in this block is caught and ignored, so the screen still opens even if the
		// bar or audio service cannot be set up.
		try{

			volumeBar = (SeekBar)findViewById(R.id.seekBar);
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

			// On first run only, the music volume is raised to maximum before the bar reads it, so
			// the bar starts full.
			if (!volumeSet) {

			audioManager.setStreamVolume(
					AudioManager.STREAM_MUSIC,
					audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
					0);
			}

			// The bar's range matches the stream's own volume steps, so a progress value maps
			// directly to a volume index.
			volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

			volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

			volumeBar.setOnSeekBarChangeListener(new LanguageSetsVolumeListener(this));

		} catch(Exception e) {
			}

	}

	private void showVolumeInstructions() {

		SingleButtonDialog dialog = new SingleButtonDialog(this, R.drawable.inst_volume);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();

	}

	//other callbacks

	@Override
	public void onBackPressed() {
	        super.onBackPressed();
	        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		//GET SOUNDS & SCORES FROM PREFERENCES

		loadData();

		//add sounds to soundPool array
        int sdkVersion = Build.VERSION.SDK_INT;
        
		// The else-if branch is the exact complement of this test, so exactly one loader runs.
		if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
	        	
			loadSounds();
	        	
		} else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
	        	
			loadSoundsLollipop();

		} //End if/else.

		// Must follow loadData, because the adapter uses the maps that loadData builds.
		setupList();
        
		//***** VOLUME *************************************************************************************
	        	    		
		//volume keys control the media volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
		// Runs after setupList because the seek bar lives in the layout set there.
		setupVolume();
				
        // The flag is committed synchronously, so the onResume that follows rereads it as true.
        if (!volumeSet) {
        	
			showVolumeInstructions();
			
			//set new volume preference (not the first time run).
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(volumePrefKey, true);
            editor.commit();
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
		// Handle item selection
		switch (item.getItemId()) {
		
		case R.id.action_settings:
			startActivity(new Intent(this, Settings.class));
		return true;
		
		case R.id.action_search:
			
			startActivity(new Intent(this, SearchWord.class));
				
		return true;
		
		case android.R.id.home:
		
				// The toolbar's up arrow behaves like the back key, including the slide animation.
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
        
		// The mailto URI keeps the chooser to apps that handle email.
		case R.id.action_email:
			
			//Get email address
		    String semail = getResources().getString(R.string.app_email);
		    String ssubject = getResources().getString(R.string.email_subject);
	        
	      //build intent (filter: email only)
	        Intent emailintent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
	                "mailto",semail, null));
	        //Additional data
	        emailintent.putExtra(Intent.EXTRA_EMAIL, new String[]{ semail});
	        emailintent.putExtra(Intent.EXTRA_SUBJECT, ssubject);
	        
	        //launch available email app
	        startActivity(Intent.createChooser(emailintent, "EMAIL"));
 
       return true;
       
	   case R.id.action_rate_app:
						
		try {
				// Opens the store app by package name; if no activity handles the market URI, the
				// web page for the same package is opened instead.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} 
		catch (ActivityNotFoundException anfe) {	
				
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
	    // onResume also runs right after onCreate, so on first open the data, sounds and list are
	    // built twice. On this second pass volumeSet has already been committed as true, so the
	    // max-volume step and the instructions are not repeated.
	    loadData();
	    
	    //add sounds to a new soundPool array, releasing the one it replaces
	    soundPool.release();
        int sdkVersion = Build.VERSION.SDK_INT;
        
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
        	
        	loadSounds();
        	
		} else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
	        	
			loadSoundsLollipop();
	        	
		} //End if/else.
	   
        setupList();
        
	//***** VOLUME *************************************************************************************
    	    		
		//volume keys control the media volume
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        
		setupVolume();
					
        if (!volumeSet) {
            	
			showVolumeInstructions();
				
			//set new volume preference (not the first time run).
	        SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(volumePrefKey, true);
            editor.commit();
			}
	    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool created by the most recent load.
		soundPool.release();
	}

}
