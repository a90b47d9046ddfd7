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
     * Static, so there is one pool for every instance of this activity; each onCreate replaces it
     * with a new pool.
     */
    static SoundPool soundPool;

	// Method to initialize SoundPool
	private void legacySoundPool() {
		// At most 4 sounds play at once; a fifth playback stops one already running.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	// Method to initialize SoundPool in Android 5.0+
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void modernSoundPool() {
		// AudioAttributes and SoundPool.Builder exist only from API 21. TargetApi only silences
		// lint and adds no runtime guard, so the SDK check in onCreate must stay.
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
	 * load returns an ID right away but decodes in the background, so playing an ID before loading
	 * finishes can stay silent.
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
	Bitmap marsBitmap;

	// Obstacle block and star
	Bitmap letterU2;
	Bitmap letterZ2;

	// Life icons
	Bitmap letterLeft;
	Bitmap letterRight;

	// letter blocks
	Bitmap letterW3;
	Bitmap letterF2;
	Bitmap letterG3;
	Bitmap letterH3;
	Bitmap letterI3;
	Bitmap letterJ3;
	Bitmap letterK3;
	Bitmap letterL3;
	Bitmap letterM3;
	Bitmap letterN3;
	Bitmap letterO3;
	Bitmap letterP3;
	Bitmap letterQ3;
	Bitmap letterR3;
	Bitmap letterS3;
	Bitmap letterT3;
	Bitmap letterV3;
	Bitmap letterW4;
	Bitmap letterX3;
	Bitmap letterY3;
	Bitmap letterZ3;
	Bitmap letterU4;
	Bitmap letterV2;
	Bitmap letterW2;
	Bitmap letterX2;
	Bitmap letterY2;
	Bitmap letterZ4;
	Bitmap letterG2;
	Bitmap letterH2;
	Bitmap letterI2;
	Bitmap letterJ2;
	Bitmap letterK2;
	Bitmap letterL2;
	Bitmap letterM2;
	Bitmap letterN2;
	Bitmap letterO2;
	Bitmap letterP2;
	Bitmap letterQ2;
	Bitmap letterR2;
	Bitmap letterS2;
	Bitmap letterT2;
	Bitmap letterU3;
	Bitmap letterW5;
	Bitmap letterX4;
	Bitmap letterY4;

	int scoreX;
	int livesX;

	// Cell sizes
	int tenthHeight;
	int sixthHeight;
	int eighthHeight;
	private int quarterHeight;
	private int halfHeight;
	int twelfthHeight;
	int bottomY;
	int bottomMargin;
	int lineHeight;

	// Level
	private String[] pguessWords;
	ArrayList wordList;
	boolean finished = false;
	/**
	 * This equals the number of entries in letters.
	 */
	int maxLetters = 26;
	int endScore = 0;
	int lives = 0;
	int wordsSolved = 0;
	int pendingBonus = 0;
	int pendingCount = 0;
	int pendingStars = 0;
	int pendingDelay = 0;
	int bestWords = 0;
	int level;
	int stage;
	int speedLevel;
	int scrollSpeed;

	/**
	 * Both arrays have 21 values stepping by 5, with B shifted 2 past A. indexesA and indexesB
	 * cover 0..20 to match their length.
	 */
	int[] slotPositionsA = {2,7,12,17,22,27,32,37,42,47,52,57,62,67,72,77,82,87,92,97,102};
	int[] slotPositionsB = {4,9,14,19,24,29,34,39,44,49,54,59,64,69,74,79,84,89,94,99,104};
	private int[] indexesA = new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};
	private int[] indexesB = new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};

	String[] letters = new String[]{
			"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z"};

	int smallWidthPlaceholderUnused;

	// Layout positions
	private int smallWidth;
	int gap;
	private int gap2;
	int lowerGap;
	int upperGap;
	int rowGap;

	int row1Y;
	int row2Y;
	int rightEdge;
	int colA;
	private int colB;
	int colC;
	int colD;
	int colE;

	int score;
	int countA;
	int countB;
	int countC;
	int countD;
	int countE;
	int countF;
	int countG;
	int countH;
	int countI;
	int countJ;
	int countK;
	int countL;
	int countM;
	int countN;
	int countO;
	int countP;
	int countQ;
	int countR;
	int countS;
	int countT;
	int countU;
	int countV;
	int countW;
	int countX;
	int midBottom;
	int panelTop;

	int stepA;
	int stepB;
	int stepC;
	int stepD;
	int stepE;
	int stepF;
	int stepG;
	int stepH;
	int stepI;
	int stepJ;
	int stepK;
	int stepL;
	int stepM;
	int stepN;
	int stepO;
	int stepP;
	int stepQ;

	int slotA;
	int slotB;
	int slotC;
	int slotD;
	int slotE;
	int slotF;
	int slotG;
	int slotH;
	int slotI;
	int slotJ;
	int slotK;
	int slotL;
	int slotM;
	int slotN;
	int slotO;
	int slotP;
	int slotQ;
	int slotR;
	int slotS;
	int slotT;
	int slotU;
	int slotV;
	int slotW;
	int slotX;
	int slotY;
	int slotZ;

	String stringA;
	String stringB;
	String stringC;
	String stringD;
	String stringE;
	String stringF;
	String stringG;
	String stringH;
	String stringI;
	String stringJ;
	String stringK;
	String stringL;
	String stringM;
	String stringN;
	String stringO;
	String stringP;

	Rect playerRect;
	Rect panelRect;

	// Sounds
	int soundCry;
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
	int hudRow;
	Rect bonusRect;
	Rect hudBlock;
	Paint whitePaint;
	Paint yellowPaint;
	Paint blackPaint;
	private Paint hudPaint;
	int hudRowEnd;
	int screenWidth;
	int screenHeight;

	Rect topRect;
	Rect bottomRect;
	Rect leftRect;
	Rect rightRect;

	// Starting values for the first level
	private void initLevel() {
		lives = 5;
		level = 1;
		stage = 0;
		speedLevel = 1;

		if (speedLevel == 1) {
			// speedLevel is always 1 at this point, so only this branch runs. Integer division: a
			// 1080 px wide screen gives 9 px per step, and a width under 120 gives 0.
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
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		halfHeight = screenHeight / 2;

		quarterHeight = screenHeight / 4;
		eighthHeight = screenHeight / 8;
		tenthHeight = screenHeight / 10;		// Y size of section at bottom dedicated to controls
		twelfthHeight = screenHeight / 12;
		// Worked example, 1080x1920: tenthHeight 192, bottomY 1728, bottomMargin 1910, panelTop
		// 1718, midBottom 864, lineHeight 16.
		bottomY = screenHeight - tenthHeight;    // Start of controls
		bottomMargin = screenHeight - 10;
		panelTop = bottomMargin - tenthHeight;

		midBottom = bottomY / 2;
		row1Y = tenthHeight * 3;
		row2Y = tenthHeight * 6;
		colA = screenWidth / 3;
		smallWidth = screenWidth / 12;
		gap = screenWidth / 15;
		gap2 = 2 * screenWidth / 15;
		lowerGap = bottomY - gap;
		upperGap = halfHeight - gap;
		rowGap = (3 * screenHeight / 10) - gap;
		colB = 4 * screenWidth / 15;
		// rightEdge, colC, scoreX and livesX are offset by screenWidth, so they start off the
		// right edge. At 1080 wide: colB 288, rightEdge 1368, colC 1440, scoreX 1152, livesX 1224.
		rightEdge = screenWidth + colB;
		colC = screenWidth + colA;

		spacing = screenWidth / 15;
		scoreX = screenWidth + spacing;
		livesX = screenWidth + gap2;

		bottomRect = new Rect(0, bottomY, screenWidth, screenHeight);
		topRect = new Rect(0, 0, screenWidth, bottomY);

		// This is a square with sides of 2 * smallWidth, centred vertically on halfHeight.
		leftRect = new Rect(10, halfHeight - smallWidth, 10 + (smallWidth * 2), halfHeight + smallWidth);
		rightRect = new Rect(10, bottomMargin - twelfthHeight, twelfthHeight + 10, screenHeight - 5);
		// The left edge sits at 13/16 of the width. The rect is twelfthHeight wide and
		// twelfthHeight + 5 tall, because bottomMargin is screenHeight - 10.
		playerRect = new Rect(screenWidth * 13 / 16, bottomMargin - twelfthHeight ,  screenWidth * 13 / 16 + twelfthHeight, screenHeight - 5);

		blackPaint = new Paint();
		blackPaint.setStyle(Paint.Style.FILL);
		blackPaint.setColor(Color.BLACK);

		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setTextSize(twelfthHeight);

		yellowPaint = new Paint();
		yellowPaint.setColor(Color.YELLOW);
		yellowPaint.setTextSize(twelfthHeight);


		lineHeight = screenHeight / 120;

		sixthHeight = screenHeight / 6;
		colD = colA;												// Box - left edge
		// The box width uses a height fraction, so with hudRowEnd = hudRow + eighthHeight,
		// bonusRect is a square of eighthHeight (240 px at 1920 tall).
		colE = colA + eighthHeight;							// Box - right edge
		
		// Boxes - vertical
		hudRow = quarterHeight;
		hudRowEnd = hudRow + eighthHeight;
		

		// Hud Boxes
		bonusRect = new Rect(colD, hudRow,  colE, hudRowEnd);

		hudPaint = new Paint();
		hudPaint.setColor(Color.YELLOW);
		hudPaint.setTextSize(tenthHeight);

		countC = 4;

	}

	private void loadWords()
	{
		pguessWords = this.getResources().getStringArray(R.array.pguess);

		wordList = new ArrayList();  // wordList

		for (int i = 0; i < pguessWords.length; i++)
		{
			String targetWord = pguessWords[i];
			// Each word is stored under the key "english" only.
			HashMap map = new HashMap();
			map.put("english",targetWord);
			wordList.add(map);
		}
		// The word order is different on every launch. An empty pguess array gives an empty list.
		Collections.shuffle(wordList);
	}

	public void loadBitmaps() {

		// Landscape for background
		marsBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.mars);

		// Bats
		clumsyBatUp = BitmapFactory.decodeResource(this.getResources(), R.drawable.clumsybatup);
		clumsyBatDown = BitmapFactory.decodeResource(this.getResources(), R.drawable.clumsybatdown);
		clumsyBatCrashed = BitmapFactory.decodeResource(this.getResources(), R.drawable.clumsybatcrashed);

		// Obstacle block and Star
		letterU2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.obstacleblock);
		letterZ2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.star);

		// Player/Life icon larger version
		letterLeft = BitmapFactory.decodeResource(this.getResources(), R.drawable.life);
		// Player/Life icon smaller version
		letterRight = BitmapFactory.decodeResource(this.getResources(), R.drawable.lifeicon);

		letterW3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterw);
		// From here on, the resource decides which letter a field shows, not the field name:
		// letterF2 shows A and letterW4 shows Q.
		letterF2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettera);
		letterG3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterb);
		letterH3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterc);
		letterI3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterd);
		letterJ3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettere);

		letterK3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterf);
		letterL3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterg);
		letterM3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterh);
		letterN3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letteri);
		letterO3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterj);
		letterP3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterk);

		letterQ3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterl);
		letterR3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterm);
		letterS3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettern);
		letterT3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettero);
		letterV3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterp);
		letterW4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterq);

		letterX3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterr);
		letterY3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letters);
		letterZ3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettert);
		letterU4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letteru);
		letterV2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterv);
		// Both fields point to one Bitmap, so recycling either one also recycles the other.
		letterW2 = letterW3; // Shares the letter W image loaded above
		letterX2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterx);

		letterY2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.lettery);
		letterZ4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.letterz);
	}

	// Go to the game over screen
	public void openEndScreen() {

		Intent letterComplete = new Intent(this, BWEnd.class);
		// The receiving screen gets these values only under these exact key strings.
		letterComplete.putExtra("GAME_SCORE",endScore);
		letterComplete.putExtra("GAME_WORDS",wordsSolved);
		letterComplete.putExtra("GAME_STARS",pendingStars);
		startActivity(letterComplete);
	}

	/**
	 * Back now opens a yes/no dialog. The default back behaviour runs only through exitGame.
	 */
	public void onBackPressed() {
		View dialog = getLayoutInflater().inflate(R.layout.d_2buttons, null);


		ImageButton exitButton = (ImageButton) dialog.findViewById(R.id.byes);
		ImageButton notbutton = (ImageButton) dialog.findViewById(R.id.bno);
		final AlertDialog show = new AlertDialog.Builder(this).setView(dialog).show();


		exitButton.setOnClickListener(new BatWordsExitListener2(this, show));

		notbutton.setOnClickListener(new BatWordsDismissListener(this, show));
	}

	// Lets the exit listener run the default back behaviour
	static void exitGame(BatWords2 activity) {
		// superBackPressed is private, so this static hook in the same class is how the listener
		// reaches it.
		activity.superBackPressed();
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();
		// initLayout has to run first: initLevel divides screenWidth to get scrollSpeed, and
		// before initLayout screenWidth is still 0, so scrollSpeed would be 0.
		initLevel();

		loadWords();
		loadBitmaps();

		// Initialize soundPool depending on android version
		if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			legacySoundPool();
		} else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			modernSoundPool();
		}


		// Load the instance of BatWordsView set as the view
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature and these flags must stay before setContentView; asking for a
		// window feature after content has been added throws.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gameView = new BatWordsView(this, this);
		setContentView(gameView);
	}

    protected void onPause() {
        super.onPause();

        gameView.stop();
    }

    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so this is where the game view first starts.
        // onPause stops it to match.
        gameView.start();
    }

	private void superBackPressed() {
		super.onBackPressed();
	}

}
