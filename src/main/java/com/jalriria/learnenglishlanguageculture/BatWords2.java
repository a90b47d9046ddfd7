/*
 * Runs a letter-collecting bat game screen. On creation it sizes the layout from the display, sets
 * starting level values, shuffles the word list, decodes every bitmap, creates a SoundPool with
 * its sounds, and then installs a BatWordsView built from this activity. Most game state sits in
 * package-private fields, so classes in the same package can read and change it. The view is
 * stopped and started with the activity's pause and resume, and the sound pool is released on
 * destroy. Back opens a two-button dialog, exitGame gives outside code the default back behaviour,
 * and openEndScreen passes score, words solved and stars to BWEnd.
 */
package com.jalriria.learnenglishlanguageculture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BatWords2 extends Activity {
	
	// Declare an instance of BatWordsView
    BatWordsView gameView;
    /**
     * Static, so one pool is shared by every instance of this activity; it is created in onCreate
     * and released in onDestroy.
     */
    static SoundPool soundPool;

	// Method to initialize SoundPool
	private void legacySoundPool() {
		// Up to four sounds can play at once on the music stream; the last argument is the
		// sample-rate quality.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	// Method to initialize SoundPool in Android 5.0+
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void modernSoundPool() {
		// Same four-stream limit as the legacy pool; this path runs only when onCreate sees API 21
		// or higher.
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				.build();
		soundPool = new SoundPool.Builder()
				.setAudioAttributes(audioAttributes)
				.setMaxStreams(4)
				.build();

		loadSounds();
	}

	/**
	 * Needs soundPool already built, so both pool-building methods call it last; SoundPool.load
	 * decodes in the background, and each call returns an ID with playback priority 1.
	 */
	private void loadSounds() {

		// Load sounds into soundPool
		soundCry = soundPool.load(this, R.raw.cry, 1);
		soundOhNo = soundPool.load(this, R.raw.ohno, 1);
		soundYippee = soundPool.load(this, R.raw.yippee, 1);
		soundWingbeat = soundPool.load(this, R.raw.wingbeat, 1);
		soundWordDone = soundPool.load(this, R.raw.worddone, 1);
		soundStarPickup = soundPool.load(this, R.raw.starpickup, 1);
		soundLifePickup = soundPool.load(this, R.raw.lifepickup, 1);
	}


	// Bats
	Bitmap clumsyBatUp;
	Bitmap clumsyBatDown;
	Bitmap clumsyBatCrashed;

	// Mars
	Bitmap backgroundBitmap;

	// Obstacle block and star
	Bitmap obstacleBitmap;
	Bitmap bonusBitmap;

	// Life icons
	Bitmap lifeBitmap;
	Bitmap livesIcon;

	// letter blocks
	Bitmap wordsIcon;
	Bitmap letterA;
	Bitmap letterB;
	Bitmap letterC;
	Bitmap letterD;
	Bitmap letterE;
	Bitmap letterF;
	Bitmap letterG;
	Bitmap letterH;
	Bitmap letterI;
	Bitmap letterJ;
	Bitmap letterK;
	Bitmap letterL;
	Bitmap letterM;
	Bitmap letterN;
	Bitmap letterO;
	Bitmap letterP;
	Bitmap letterQ;
	Bitmap letterR;
	Bitmap letterS;
	Bitmap letterT;
	Bitmap letterU;
	Bitmap letterV;
	Bitmap letterW;
	Bitmap letterX;
	Bitmap letterY;
	Bitmap letterZ;
	Bitmap letterBitmap;
	Bitmap obstacleBitmap1;
	Bitmap obstacleBitmap2;
	Bitmap obstacleBitmap3;
	Bitmap obstacleBitmap4;
	Bitmap slotBitmap1;
	Bitmap slotBitmap2;
	Bitmap slotBitmap3;
	Bitmap slotBitmap4;
	Bitmap slotBitmap5;
	Bitmap slotBitmap6;
	Bitmap slotBitmap7;
	Bitmap slotBitmap8;
	Bitmap slotBitmap9;
	Bitmap slotBitmap10;
	Bitmap slotBitmap11;
	Bitmap slotBitmap12;
	Bitmap pictureBitmap;

	/**
	 * Both set in initLayout to x positions past the right screen edge.
	 */
	int obstacleStartLeft;
	int obstacleStartRight;

	// Cell sizes
	int tenthHeight;
	int liftAmount;
	int eighthHeight;
	private int quarterHeight;
	private int halfHeight;
	int twelfthHeight;
	int bottomY;
	int bottomMargin;
	int fallSpeed;

	// Level
	private String[] pguessWords;
	/**
	 * Raw list of HashMaps, each holding one word under the key "english", filled and shuffled by
	 * loadWords.
	 */
	ArrayList wordList;
	boolean stopped = false;
	/**
	 * This equals the number of entries in alphabet.
	 */
	int alphabetSize = 26;
	int randomValue = 0;
	int lives = 0;
	int wordsSolved = 0;
	int bonusCount = 0;
	int lifeCount = 0;
	int pendingStars = 0;
	int bonusIndex = 0;
	int lifeIndex = 0;
	int letterLevel;
	int obstacleLevel;
	int speedLevel;
	int scrollSpeed;

	/**
	 * Bonus thresholds rise by 5 from 2 and life thresholds by 5 from 4, 21 entries each; indexesA
	 * and indexesB hold 0 to 20, one value per threshold entry.
	 */
	int[] bonusThresholds = {2,7,12,17,22,27,32,37,42,47,52,57,62,67,72,77,82,87,92,97,102};
	int[] lifeThresholds = {4,9,14,19,24,29,34,39,44,49,54,59,64,69,74,79,84,89,94,99,104};
	private int[] indexesA = new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};
	private int[] indexesB = new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};

	String[] alphabet = new String[]{
			"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z"};

	int slotNumber;

	// Layout positions
	private int smallWidth;
	int tileSize;
	private int twoFifteenthsWidth;
	int spawnRange1;
	int spawnRange2;
	int spawnRange3;

	int thirdRowOffset;
	int fourthRowOffset;
	int letterStartLeft;
	int columnSpacing;
	private int fourFifteenthsWidth;
	int letterStartRight;
	int batLeft;
	int batRight;

	/**
	 * Sent to BWEnd as GAME_SCORE together with wordsSolved and pendingStars.
	 */
	int score;
	int slot1Left;
	int slot1Right;
	int wordLetterWeight;
	int slot1Top;
	int slot1Bottom;
	int slot2Left;
	int slot2Right;
	int slot2Top;
	int slot2Bottom;
	int slot3Left;
	int slot3Right;
	int slot3Top;
	int slot3Bottom;
	int slot4Left;
	int slot4Right;
	int slot4Top;
	int slot4Bottom;
	int slot5Left;
	int slot5Right;
	int slot5Top;
	int slot5Bottom;
	int slot6Left;
	int slot6Right;
	int slot6Top;
	int secondRowOffset;
	int panelTop;

	int slot6Bottom;
	int slot7Left;
	int slot7Right;
	int slot7Top;
	int slot7Bottom;
	int slot8Left;
	int slot8Right;
	int slot8Top;
	int slot8Bottom;
	int slot9Left;
	int slot9Right;
	int slot9Top;
	int slot9Bottom;
	int slot10Left;
	int slot10Right;
	int slot10Top;
	int slot10Bottom;

	int slot11Left;
	int slot11Right;
	int slot11Top;
	int slot11Bottom;
	int slot12Left;
	int slot12Right;
	int slot12Top;
	int slot12Bottom;
	int obstacle1Left;
	int obstacle1Right;
	int obstacle1Top;
	int obstacle1Bottom;
	int obstacle2Left;
	int obstacle2Right;
	int obstacle2Top;
	int obstacle2Bottom;
	int obstacle3Left;
	int obstacle3Right;
	int obstacle3Top;
	int obstacle3Bottom;
	int obstacle4Left;
	int obstacle4Right;
	int obstacle4Top;
	int obstacle4Bottom;
	int bonusLeft;
	int bonusRight;
	int bonusTop;
	int bonusBottom;
	int lifeLeft;
	int lifeRight;
	int lifeTop;
	int lifeBottom;
	int obstacleRow;

	String word;
	String upperWord;
	String guessedWord;
	String pickedLetter;
	String slotLetter1;
	String slotLetter2;
	String slotLetter3;
	String slotLetter4;
	String slotLetter5;
	String slotLetter6;
	String slotLetter7;
	String slotLetter8;
	String slotLetter9;
	String slotLetter10;
	String slotLetter11;
	String slotLetter12;

	Rect wordsIconRect;
	Rect panelRect;

	// Sounds
	int soundCry;
	/**
	 * These and soundCry hold the sound IDs returned by SoundPool.load, not stream IDs; until
	 * loadSounds runs they are 0.
	 */
	int soundOhNo;
	int soundYippee;
	int soundWingbeat;
	int soundWordDone;
	int soundStarPickup;
	int soundLifePickup;
	int soundSpare1;
	int soundSpare2;
	int soundSpare3;
	int soundSpare4;
	int soundSpare5;
	int soundSpare6;
	int soundSpare7;
	int soundSpare8;

	private int spacing;
	int batTop;
	Rect bonusRect;
	Rect batRect;
	/**
	 * Built in initLayout; white and yellow text sizes equal twelfthHeight.
	 */
	Paint whitePaint;
	Paint yellowPaint;
	Paint blackPaint;
	private Paint hudPaint;
	int batBottom;
	int screenWidth;
	int screenHeight;

	Rect topRect;
	Rect lifeRect;
	Rect pictureRect;
	Rect livesIconRect;

	// Starting values for the first level
	private void initLevel() {
		// The first level starts with five lives, letter level 1, obstacle level 0 and speed level
		// 1.
		lives = 5;
		letterLevel = 1;
		obstacleLevel = 0;
		speedLevel = 1;

		// speedLevel was just set to 1, so the first branch runs: at 1080 wide, scrollSpeed is
		// 1080 / 120 = 9 px. The other divisors give 9, 10 and 12 px. Needs screenWidth, so
		// initLayout must run before this method.
		if (speedLevel == 1) {
			scrollSpeed = screenWidth / 120; }
		else if (speedLevel == 2) {
			scrollSpeed = screenWidth / 110; }
		else if (speedLevel == 3) {
			scrollSpeed = screenWidth / 100; }
		else if (speedLevel == 4) {
			scrollSpeed = screenWidth / 90; }
	}

	// Sort out layout
	private void initLayout() {

		// Grab our screen dimensions
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Every size below is derived by integer division from these two values, so this block
		// must come first.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		halfHeight = screenHeight / 2;

		quarterHeight = screenHeight / 4;
		eighthHeight = screenHeight / 8;
		tenthHeight = screenHeight / 10;		// Y size of section at bottom dedicated to controls
		twelfthHeight = screenHeight / 12;
		// Worked example, 1080x1920: tenthHeight 192, bottomY 1728, bottomMargin 1910, panelTop
		// 1718, secondRowOffset 864, fallSpeed 16.
		bottomY = screenHeight - tenthHeight;    // Start of controls
		bottomMargin = screenHeight - 10;
		panelTop = bottomMargin - tenthHeight;

		// At 1920 tall: secondRowOffset 864, thirdRowOffset 576, fourthRowOffset 1152.
		secondRowOffset = bottomY / 2;
		thirdRowOffset = tenthHeight * 3;
		fourthRowOffset = tenthHeight * 6;
		columnSpacing = screenWidth / 3;
		smallWidth = screenWidth / 12;
		// At 1080 wide, tileSize is 72 and smallWidth is 90.
		tileSize = screenWidth / 15;
		twoFifteenthsWidth = 2 * screenWidth / 15;
		// Each spawn range lies one tileSize above a boundary: bottomY, half height and three
		// tenths of height. At 1080x1920 that gives 1656, 888 and 504.
		spawnRange1 = bottomY - tileSize;
		spawnRange2 = halfHeight - tileSize;
		spawnRange3 = (3 * screenHeight / 10) - tileSize;
		fourFifteenthsWidth = 4 * screenWidth / 15;
		// letterStartLeft, letterStartRight, obstacleStartLeft and obstacleStartRight are offset by
		// screenWidth, so they start off the right edge. At 1080 wide: fourFifteenthsWidth 288, letterStartLeft
		// 1368, letterStartRight 1440, obstacleStartLeft 1152, obstacleStartRight 1224.
		letterStartLeft = screenWidth + fourFifteenthsWidth;
		letterStartRight = screenWidth + columnSpacing;

		spacing = screenWidth / 15;
		obstacleStartLeft = screenWidth + spacing;
		obstacleStartRight = screenWidth + twoFifteenthsWidth;

		// The screen splits at bottomY into a lower control panel and the upper play area.
		panelRect = new Rect(0, bottomY, screenWidth, screenHeight);
		topRect = new Rect(0, 0, screenWidth, bottomY);

		// A square of 2 * smallWidth, vertically centred on halfHeight: (10, 870, 190, 1050) at
		// 1080x1920.
		pictureRect = new Rect(10, halfHeight - smallWidth, 10 + (smallWidth * 2), halfHeight + smallWidth);
		// Both HUD icons are twelfthHeight squares ending 5 px above the screen bottom. Lives sit
		// at (10, 1750, 170, 1915); the words icon starts at 13/16 of the width, 1080 * 13 / 16 =
		// 877, and ends at 1037.
		livesIconRect = new Rect(10, bottomMargin - twelfthHeight, twelfthHeight + 10, screenHeight - 5);
		wordsIconRect = new Rect(screenWidth * 13 / 16, bottomMargin - twelfthHeight ,  screenWidth * 13 / 16 + twelfthHeight, screenHeight - 5);

		blackPaint = new Paint();
		blackPaint.setStyle(Paint.Style.FILL);
		blackPaint.setColor(Color.BLACK);

		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setTextSize(twelfthHeight);

		yellowPaint = new Paint();
		yellowPaint.setColor(Color.YELLOW);
		yellowPaint.setTextSize(twelfthHeight);


		fallSpeed = screenHeight / 120;

		// A sixth of the height, 320 px at 1920 tall.
		liftAmount = screenHeight / 6;
		batLeft = columnSpacing;												// Box - left edge
		// The box width uses a height fraction, so with batBottom = batTop + eighthHeight,
		// batRect is a square of eighthHeight (240 px at 1920 tall).
		batRight = columnSpacing + eighthHeight;							// Box - right edge
		
		// Boxes - vertical
		batTop = quarterHeight;
		batBottom = batTop + eighthHeight;
		

		// Hud Boxes
		batRect = new Rect(batLeft, batTop,  batRight, batBottom);

		hudPaint = new Paint();
		hudPaint.setColor(Color.YELLOW);
		// The HUD text is larger than the white and yellow text: tenthHeight against
		// twelfthHeight.
		hudPaint.setTextSize(tenthHeight);

		wordLetterWeight = 4;

	}

	private void loadWords()
	{
		// An empty array leaves wordList empty.
		pguessWords = this.getResources().getStringArray(R.array.pguess);

		wordList = new ArrayList();  // wordList

		for (int i = 0; i < pguessWords.length; i++)
		{
			String targetWord = pguessWords[i];
			// A fresh map is needed per word, since the list stores references.
			HashMap map = new HashMap();
			map.put("english",targetWord);
			wordList.add(map);
		}
		// Random order, so each launch meets the words in a different sequence.
		Collections.shuffle(wordList);
	}

	public void loadBitmaps() {

		// Landscape for background
		backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.mars);

		// Bats
		clumsyBatUp = BitmapFactory.decodeResource(this.getResources(), R.drawable.clumsybatup);
		clumsyBatDown = BitmapFactory.decodeResource(this.getResources(), R.drawable.clumsybatdown);
		clumsyBatCrashed = BitmapFactory.decodeResource(this.getResources(), R.drawable.clumsybatcrashed);

		// Obstacle block and Star
		obstacleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.obstacleblock);
		bonusBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.star);

		// Player/Life icon larger version
		lifeBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.life);
		// Player/Life icon smaller version
		livesIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.lifeicon);

		// Decoded once and used both as the HUD words icon and as letterW.
		wordsIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterw);
		letterA = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettera);
		letterB = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterb);
		letterC = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterc);
		letterD = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterd);
		letterE = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettere);

		letterF = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterf);
		letterG = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterg);
		letterH = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterh);
		letterI = BitmapFactory.decodeResource(this.getResources(), R.drawable.letteri);
		letterJ = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterj);
		letterK = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterk);

		letterL = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterl);
		letterM = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterm);
		letterN = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettern);
		letterO = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettero);
		letterP = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterp);
		letterQ = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterq);

		letterR = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterr);
		letterS = BitmapFactory.decodeResource(this.getResources(), R.drawable.letters);
		letterT = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettert);
		letterU = BitmapFactory.decodeResource(this.getResources(), R.drawable.letteru);
		letterV = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterv);
		letterW = wordsIcon; // Shares the letter W image loaded above
		letterX = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterx);

		letterY = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettery);
		letterZ = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterz);
	}

	// Go to the game over screen
	public void openEndScreen() {

		// Extras are read by key, so these three names must match what BWEnd looks up.
		Intent intent = new Intent(this, BWEnd.class);
		intent.putExtra("GAME_SCORE",score);
		intent.putExtra("GAME_WORDS",wordsSolved);
		intent.putExtra("GAME_STARS",pendingStars);
		startActivity(intent);
	}

	public void onBackPressed() {
		// Inflated with no parent, because the dialog supplies its own container.
		View dialogView = getLayoutInflater().inflate(R.layout.d_2buttons, null);


		ImageButton exitButton = (ImageButton) dialogView.findViewById(R.id.byes);
		ImageButton noButton = (ImageButton) dialogView.findViewById(R.id.bno);
		// show() builds and displays the dialog at once; it is final so both listeners can dismiss
		// it.
		final AlertDialog exitDialog = new AlertDialog.Builder(this).setView(dialogView).show();


		// Both listeners get this activity and the dialog. Leaving goes through exitGame, since
		// this override replaces the default back action.
		exitButton.setOnClickListener(new BatWordsExitListener2(this, exitDialog));

		noButton.setOnClickListener(new BatWordsDismissListener(this, exitDialog));
	}

	// Lets the exit listener run the default back behaviour
	static void exitGame(BatWords2 activity) {
		// superBackPressed is private, so this static helper is the only way for another class to
		// reach Activity.onBackPressed.
		activity.superBackPressed();
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initLayout must come before initLevel, because scrollSpeed depends on screenWidth.
		initLayout();
		initLevel();

		loadWords();
		loadBitmaps();

		// Initialize soundPool depending on android version
		if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			// The two branches cover every SDK level, so soundPool is always set before use.
			legacySoundPool();
		} else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			modernSoundPool();
		}


		// Load the instance of BatWordsView set as the view
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Together with the title request above, this must come before setContentView; requesting
		// a window feature after content is added throws an AndroidRuntimeException.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The activity is passed twice, once as the view's Context and once as the game's state
		// holder.
		gameView = new BatWordsView(this, this);
		setContentView(gameView);
	}

    protected void onPause() {
        super.onPause();

        // Stops the view's updates while the activity is not in the foreground.
        gameView.stop();
    }

    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate, so gameView is always built before start() is called.
        gameView.start();
    }

	private void superBackPressed() {
		// Runs the default back action, which finishes this activity.
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pool is static, so releasing it here affects every instance that shares it.
		soundPool.release();
	}

}
