/*
 * Shows the saved favorites as a list in which tapping a row selects it, and lets the user play
 * the selected row's sound or delete it. onCreate calls initSoundPool, loadData and setupViews in
 * that order: the pool must exist before any row can load a sound, and the rows and the
 * translation flag must be read before setupViews builds the adapter from them. onItemClick
 * records the selection in shared fields (row id, list position, loaded sound id, highlighted
 * card), and onClick acts on them. The options menu opens share, email, settings, search and
 * store-rating screens.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.util.ArrayList;

public class FView extends AppCompatActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	AudioManager audioManager = null;
	private SeekBar volumeBar = null;
	private SoundPool soundPool;
	private FavoritesAdapter adapter;
	private ArrayList favorites;
	private boolean showTranslation;
	private ImageView listenButton, deleteButton;
	/**
	 * soundId is the pool id of the last selected row's sound, and 0 means nothing has been loaded
	 * yet, which onClick checks before playing; position is that row's index in favorites, used to
	 * remove it after a delete.
	 */
	private int soundId, position;
	private String soundName, prefKey;
	SharedPreferences prefs;
	private ListView listView;
	/**
	 * Database row id of the selection, parsed from the record's row string in onItemClick and
	 * passed to deleteRow.
	 */
	private long itemId;
	/**
	 * Kept so that the next selection can restore this card's normal background before
	 * highlighting another one.
	 */
	private RelativeLayout selectedLayout;
	private int screenHeight, buttonSize;

	/**
	 * Reads every stored row into favorites through the database adapter, opening and closing it
	 * around the read. A SQLiteException is caught and ignored, and the preference read below
	 * still runs.
	 */
	private void loadData() {
		
		try {

		  LanguageDbAdapter db = new LanguageDbAdapter(this);

		  db.open();

		  favorites = db.getAllRows();

		  db.close();

		}

		catch (SQLiteException e) {

		}
		
		prefKey = getResources().getString(R.string.sp_keyro);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// The flag defaults to false when the key has never been stored; it is handed to the
		// adapter in setupViews.
		showTranslation = prefs.getBoolean(prefKey, false);
		
	}

	/**
	 * Chooses how the pool is built by API level: below Lollipop the old constructor allows one
	 * stream on the music stream, and from Lollipop on the builder is used.
	 */
	private void initSoundPool() {			
		
		int version = Build.VERSION.SDK_INT;
		
		if (version < Build.VERSION_CODES.LOLLIPOP) { 
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		} else if (version >= Build.VERSION_CODES.LOLLIPOP) {
			initSoundPoolApi21();
		}
		
	}

	/**
	 * The attributes mark the sounds as speech played as media.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initSoundPoolApi21() {
		
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
		.setUsage(AudioAttributes.USAGE_MEDIA)
		.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
		.build();
		
		soundPool = new SoundPool.Builder()
		.setAudioAttributes(audioAttributes)
		.build();		
				
	}
	
	/**
	 * Buttons are sized to a twelfth of the screen height, e.g. 1920 px gives 160 px squares.
	 * Listen and delete start disabled until a row is chosen.
	 */
	private void setupViews() {
		
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		buttonSize = screenHeight/12;
		
		setContentView(R.layout.favs_view);
		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);	
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	listenButton = (ImageView) findViewById(R.id.bListen);
    	deleteButton = (ImageView) findViewById(R.id.bDelete);
    	listView = (ListView) findViewById(R.id.listView1);
		listenButton.setEnabled(false);
		deleteButton.setEnabled(false);
		listenButton.requestLayout();
		listenButton.getLayoutParams().height = buttonSize;
		listenButton.getLayoutParams().width = buttonSize;
		deleteButton.requestLayout();
		deleteButton.getLayoutParams().height = buttonSize;
		deleteButton.getLayoutParams().width = buttonSize;

    	// Hardware volume keys then adjust the music stream, the same stream the seek bar reads.
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	setupVolumeControl();
    	adapter = new FavoritesAdapter(this, favorites, showTranslation);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listenButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
	}

	/**
	 * The seek bar's range is set to the music stream's maximum and its position to the current
	 * level; any exception is swallowed, so the screen still opens without a working bar.
	 */
	private void setupVolumeControl() {
        try{
            volumeBar = (SeekBar) findViewById(R.id.seekBar);
            audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            volumeBar.setOnSeekBarChangeListener(new FViewVolumeListener(this));

        }catch (Exception e){}
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.bListen:
			
			// play selected sound file
			if (soundId != 0) {
				// Plays at full left and right volume, priority 0, no loop, normal rate 1.
				soundPool.play(soundId, 1, 1, 0, 0, 1);				
			}
			
			break;
			
		case R.id.bDelete:
			
			// delete selected row from database
			
			try {
				
				  // The row is removed from the database by itemId and then from the in-memory
				  // list by position, so that list and database stay in step; notifyDataSetChanged
				  // redraws the list.
				  LanguageDbAdapter db = new LanguageDbAdapter(this);

				  db.open();

				  db.deleteRow(itemId);

				  db.close();
				  
				  favorites.remove(position);
				  
				  adapter.notifyDataSetChanged();

				}

				catch (SQLiteException e) {

				}
			
			// After a delete both buttons are disabled and greyed until another row is tapped.
			listenButton.setEnabled(false);
			deleteButton.setEnabled(false);
			listenButton.setBackgroundResource(R.drawable.xcard_ig);
			deleteButton.setBackgroundResource(R.drawable.xcard_ig);
			
			
			break;


		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);		
				
		initSoundPool();
		loadData();
		setupViews();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView p, View v, int pos, long id) {
		
		// Each tap loads the row's sound into the pool by looking up a raw resource with the
		// stored file name; getIdentifier returns 0 when no resource has that name.
		itemId = Long.parseLong(((LanguageRecord)favorites.get(pos)).getRow());
		soundName = ((LanguageRecord)favorites.get(pos)).getSoundFile();
		int resId = getResources().getIdentifier(soundName, "raw", getPackageName());
		soundId = soundPool.load(this, resId, 1);
		position = pos;
		
		// Tapping a row toggles whether its foreign-language text is shown.
		if (v.findViewById(R.id.foreignlanguage).getVisibility() == View.INVISIBLE) {
			v.findViewById(R.id.foreignlanguage).setVisibility(View.VISIBLE);
		} else {
			v.findViewById(R.id.foreignlanguage).setVisibility(View.INVISIBLE);
		}
		
		// Restores the previously highlighted card before the new one is marked.
		if (selectedLayout != null) {
			selectedLayout.setBackgroundResource(R.drawable.xcard_b10);
		}
		
		selectedLayout = (RelativeLayout) v.findViewById(R.id.relLayout);
		
		v.findViewById(R.id.relLayout).setBackgroundResource(R.drawable.xcard_o10);
		
		listenButton.setEnabled(true);
		deleteButton.setEnabled(true);
		
		listenButton.setBackgroundResource(R.drawable.xcard_io);
		deleteButton.setBackgroundResource(R.drawable.xcard_ip);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		switch (id) {
			
			case R.id.action_share:
				String title = getResources().getString(R.string.share_app_text);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, title);
				startActivity(Intent.createChooser(shareIntent, "SHARE"));
				return true;

			case R.id.action_email:
				String email = getResources().getString(R.string.app_email);
				String subject = getResources().getString(R.string.email_subject);
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",email, null));
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				startActivity(Intent.createChooser(emailIntent, "EMAIL"));
				return true;

			case R.id.action_settings:
				Intent settingsIntent = new Intent(this, Settings.class);
				startActivity(settingsIntent);
				return true;
				
			case R.id.action_search:
				Intent searchIntent = new Intent(this, SearchWord.class);
				startActivity(searchIntent);
				return true;
			
			// Tries the store app's market URI first and falls back to the web store page when no
			// app can handle it.
			case R.id.action_rate_app:
				try {
		            startActivity(new Intent(Intent.ACTION_VIEW,
		                    Uri.parse("market://details?id=" + getPackageName())));
		        } catch (ActivityNotFoundException anfe) {
		            startActivity(new Intent(Intent.ACTION_VIEW,
		                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		        }
				return true;
			
			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
			}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool and every sound loaded into it.
		soundPool.release();
	}

}
