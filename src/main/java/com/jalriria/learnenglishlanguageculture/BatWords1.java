/*
 * Runs a word game on a full-screen GameView, with this activity holding the shared state.
 * onCreate sets up in a fixed order: screen-derived geometry and paints, then the starting lives
 * and speed (which use screenWidth), then the shuffled word list, the decoded bitmaps and a
 * SoundPool. After that it builds the GameView. Most fields are package-private mutable state for
 * code in this package, such as GameView, which is constructed with this activity. onResume and
 * onPause start and stop the view, openEndScreen passes score, words and stars to BWEnd, and
 * onDestroy releases the sound pool.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BatWords1 extends Activity {

	/**
	 * Each button listener gets this activity and the shown dialog. Because this override replaces
	 * the default back behaviour, superOnBackPressed is the only route other classes have to it.
	 */
	@Override
	public void onBackPressed() {
		// Back opens a yes/no dialog instead of leaving straight away.
		LayoutInflater layoutInflater = getLayoutInflater();
		View view = layoutInflater.inflate(
				R.layout.d_2buttons, null);
		ImageButton bYes = (ImageButton) view.findViewById(R.id.byes);
		ImageButton bNo = (ImageButton) view.findViewById(R.id.bno);
		final AlertDialog exitDialog = new AlertDialog.Builder(BatWords1.this)
				.setView(view)
				.show();
		bYes.setOnClickListener(new BatWordsExitListener(this, exitDialog));
		bNo.setOnClickListener(new BatWords1DismissListener(this, exitDialog));
	}

	/**
	 * Each entry is a one-key map holding a word under "english". loadWordList fills this list and
	 * then shuffles it.
	 */
	ArrayList<Map<String, String>> wordList;
	/**
	 * Static, so one field is shared by every instance of this activity. Each onCreate overwrites
	 * it, and onDestroy releases whatever pool it holds at that moment.
	 */
	static SoundPool soundPool;
	/**
	 * These ids come from SoundPool.load, which loads asynchronously, so playing an id straight
	 * after loading may give no sound until decoding has finished.
	 */
	int starPickupSoundId;
	int lifePickupSoundId;
	int crySoundId;
	int ohNoSoundId;
	int yippeeSoundId;
	int wingbeatSoundId;
	int wordDoneSoundId;
	
	/**
	 * score, stars and wordsCompleted start at 0 and are the values openEndScreen sends on.
	 */
	int score;
	int stars;
	int wordsCompleted;
	/**
	 * initGameSettings sets this to 5.
	 */
	int lives;
	int difficultyLevel;
	int obstacleLevel;

	/**
	 * Raw strings from R.array.pguess, kept alongside their wrapped copies in wordList.
	 */
	private String[] guessWords;
	/**
	 * All of these rectangles are built in initScreenLayout; groundRect and skyRect meet at
	 * bottomY.
	 */
	Rect groundRect;
	Rect skyRect;
	Rect pictureRect;
	Rect leftButtonRect;
	Rect rightButtonRect;
	Rect playerRect;
	Rect starRect;
	Rect lifeRect;

	int bottomMarginY;
	Bitmap skyBitmap;
	Bitmap batUpBitmap;
	Bitmap batDownBitmap;
	Bitmap batCrashedBitmap;
	Bitmap obstacleBlockBitmap;
	Bitmap starBitmap;
	Bitmap heartBitmap;
	Bitmap lifeIconBitmap;
	Bitmap letterWBitmap;
	Bitmap letterImageA;
	Bitmap letterImageB;
	Bitmap letterImageC;
	Bitmap letterImageD;
	Bitmap letterImageE;
	Bitmap letterImageF;
	Bitmap letterImageG;
	Bitmap letterImageH;
	Bitmap letterImageI;
	Bitmap letterImageJ;
	Bitmap letterImageK;
	Bitmap letterImageL;
	Bitmap letterImageM;
	Bitmap letterImageN;
	Bitmap letterImageO;
	Bitmap letterImageP;
	Bitmap letterImageQ;
	Bitmap letterImageR;
	Bitmap letterImageS;
	Bitmap letterImageT;
	Bitmap letterImageU;
	Bitmap letterImageV;
	Bitmap letterImageW;
	Bitmap letterImageX;
	Bitmap letterImageY;
	Bitmap letterImageZ;
	Bitmap spareBitmapG;
	Bitmap spareBitmapH;
	Bitmap spareBitmapI;
	Bitmap spareBitmapJ;
	Bitmap spareBitmapK;
	Bitmap spareBitmapL;
	Bitmap spareBitmapM;
	Bitmap spareBitmapN;
	Bitmap spareBitmapO;
	Bitmap spareBitmapP;
	Bitmap spareBitmapQ;
	Bitmap spareBitmapR;
	Bitmap currentLetterBitmap;
	Bitmap pictureBitmap;
	Bitmap obstacleBitmapA;
	Bitmap obstacleBitmapB;
	Bitmap obstacleBitmapC;
	Bitmap obstacleBitmapD;

	Paint blackPaint;
	Paint whiteTextPaint;
	Paint yellowTextPaint;
	private Paint yellowPaint;

	/**
	 * Both are pixel sizes read from the resources' DisplayMetrics.
	 */
	int screenWidth;
	int screenHeight;

	private int halfHeight;
	private int quarterHeight;
	int eighthHeight;
	int tenthHeight;
	int twelfthHeight;
	int pixelUnitY;

	int fifteenthWidth;
	int thirdWidth;
	private int twelfthWidth;
	private int twoFifteenthsWidth;
	private int fourFifteenthsWidth;

	int liftAmount;
	
	int playerLeft;
	int playerRight;
	int playerTop;
	int playerBottom;

	int bottomY;
	int bottomAdjustedY;
	int halfAdjustedY;
	int tenthsAdjustedY;
	
	int midGroundY;

	int hudTopY;

	int spacing3;
	int spacing6;

	int shiftedRightX;
	int extendedRightX;

	private int widthOffset;
	int rightOffsetWide;
	int rightOffsetNarrow;

	int wordLetterWeight;

	/**
	 * Both arrays have 21 entries rising in steps of 5: A runs from 2 to 102, and each B entry is
	 * the matching A entry plus 2.
	 */
	int[] slotOffsetsA = new int[] { 2, 7, 12, 17, 22, 27, 32, 37, 42, 47, 52, 57, 62, 67, 72, 77, 82, 87, 92, 97, 102 };
	int[] slotOffsetsB = new int[] { 4, 9, 14, 19, 24, 29, 34, 39, 44, 49, 54, 59, 64, 69, 74, 79, 84, 89, 94, 99, 104 };

	/**
	 * Indices 0 to 20, one for each entry of the slot offset arrays.
	 */
	private int[] slotIndicesA =     new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
	private int[] slotIndicesB =     new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};

	int obstacleLeftA;
	int obstacleRightA;
	int obstacleTopA;
	int obstacleBottomA;
	int obstacleLeftB;
	int obstacleRightB;
	int obstacleTopB;
	int obstacleBottomB;
	int obstacleLeftC;
	int obstacleRightC;
	int obstacleTopC;
	int obstacleBottomC;
	int obstacleLeftD;
	int obstacleRightD;
	int obstacleTopD;
	int obstacleBottomD;
	int obstacleSelector;
	int spareIntAZ;
	int spareIntBa;
	int spareIntBb;
	int spareIntBc;
	int spareIntBd;
	int spareIntBe;
	int spareIntBf;
	int spareIntBg;
	int spareIntBh;
	int spareIntBi;
	int spareIntBj;
	int spareIntBk;
	int spareIntBl;
	int spareIntBm;
	int spareIntBn;
	int spareIntBo;
	int spareIntBp;
	int spareIntBq;
	int spareIntBr;
	int spareIntBs;
	int spareIntBt;
	int spareIntBu;
	int spareIntBv;
	int spareIntBw;
	int spareIntBx;
	int spareIntBy;
	int spareIntBz;
	int spareIntBA;
	int spareIntBB;
	int spareIntBC;
	int spareIntBD;
	int spareIntBE;
	int spareIntBF;
	int spareIntBG;
	int spareIntBH;
	int spareIntBI;
	int spareIntBJ;
	int spareIntBK;
	int spareIntBL;
	int spareIntBM;
	int spareIntBN;
	int spareIntBO;
	int spareIntBP;
	int spareIntBQ;
	int spareIntBR;
	int spareIntBS;
	int spareIntBT;
	int spareIntBU;
	int spareIntBW;
	int randomValue;
	int starLeft;
	int starRight;
	int starTop;
	int starBottom;
	int lifeLeft;
	int lifeRight;
	int lifeTop;
	int lifeBottom;
	/**
	 * Spawn counters and indices start at zero on every new activity instance.
	 */
	int starSpawnCount = 0;
	int lifeSpawnCount = 0;
	int starIndex = 0;
	int lifeIndex = 0;

	boolean gameFinished = false;
	/**
	 * Matches the 26 entries of alphabetLetters.
	 */
	int alphabetSize = 26;

	String spareStringCS;
	String spareStringCT;
	String spareStringCU;
	String spareStringCV;
	String spareStringCW;
	String spareStringCX;
	String spareStringCY;
	String spareStringCZ;
	String spareStringDa;
	String spareStringDb;
	String spareStringDc;
	String spareStringDd;
	String pickedLetter;
	String englishWord;
	String guessedWord;
	String targetWord;

	String[] alphabetLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	int speedUnit;
	int speedLevel;

	/**
	 * Uses the pre-Lollipop constructor: at most 4 streams on the music stream, with source
	 * quality 0.
	 */
	@SuppressWarnings("deprecation")
	private void initLegacySoundPool() {
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	/**
	 * Uses the builder available from API 21, keeping the same limit of 4 streams but marking the
	 * audio as media usage with speech content.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initSoundPool() {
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
	 * soundPool must already be assigned, so both init methods set it first. Every sound loads
	 * with priority 1.
	 */
	private void loadSounds() {
		crySoundId = soundPool.load(this, R.raw.cry, 1);
		ohNoSoundId = soundPool.load(this, R.raw.ohno, 1);
		yippeeSoundId = soundPool.load(this, R.raw.yippee, 1);
		wingbeatSoundId = soundPool.load(this, R.raw.wingbeat, 1);
		wordDoneSoundId = soundPool.load(this, R.raw.worddone, 1);
		starPickupSoundId = soundPool.load(this, R.raw.starpickup, 1);
		lifePickupSoundId = soundPool.load(this, R.raw.lifepickup, 1);
	}

	/**
	 * Worked example for a 1920 x 1080 screen: heights 540, 270, 135, 108 and 90 for the half to
	 * the twelfth; thirdWidth 640, twelfthWidth 160, fifteenthWidth 128. Every value uses integer
	 * division, so results round down.
	 */
	private void initScreenLayout() {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		halfHeight = screenHeight / 2;
		quarterHeight = screenHeight / 4;
		eighthHeight = screenHeight / 8;
		tenthHeight = screenHeight / 10;
		twelfthHeight = screenHeight / 12;

		// The ground band is the lowest tenth of the screen; for 1080 px bottomY is 972 and
		// midGroundY is 486.
		bottomY = screenHeight - tenthHeight;
		bottomMarginY = screenHeight - 10;
		// With a 10 px bottom margin this is 1070 - 108 = 962 for 1080 px.
		hudTopY = bottomMarginY - tenthHeight;

		midGroundY = bottomY / 2;

		spacing3 = tenthHeight * 3;
		spacing6 = tenthHeight * 6;

		thirdWidth = screenWidth / 3;
		twelfthWidth = screenWidth / 12;
		fifteenthWidth = screenWidth / 15;
		twoFifteenthsWidth = screenWidth * 2 / 15;
		// Each of these heights is lowered by one fifteenth of the width: for 1920 x 1080 that
		// gives 844, 412 and 324 - 128 = 196.
		bottomAdjustedY = bottomY - fifteenthWidth;
		halfAdjustedY = halfHeight - fifteenthWidth;
		tenthsAdjustedY = screenHeight * 3 / 10 - fifteenthWidth;
		fourFifteenthsWidth = screenWidth * 4 / 15;
		// Both x values lie past the right edge of the screen: 1920 + 512 = 2432 and 1920 + 640 =
		// 2560.
		extendedRightX = screenWidth + fourFifteenthsWidth;
		shiftedRightX = screenWidth + thirdWidth;

		// widthOffset equals fifteenthWidth, so the two right offsets are 2048 and 2176 for 1920
		// px.
		widthOffset = screenWidth / 15;
		rightOffsetWide = screenWidth + widthOffset;
		rightOffsetNarrow = screenWidth + twoFifteenthsWidth;

		groundRect = new Rect(0, bottomY, screenWidth, screenHeight);
		skyRect = new Rect(0, 0, screenWidth, bottomY);
		// A square of side 2 * twelfthWidth, 10 px from the left and centred on halfHeight; for
		// 1920 x 1080 it is (10, 380, 330, 700).
		pictureRect = new Rect(10, halfHeight - twelfthWidth, 10 + (twelfthWidth * 2), halfHeight + twelfthWidth);
		// Both buttons span x by twelfthHeight and run from 1070 - 90 = 980 down to 5 px above the
		// bottom. The right button starts at 13/16 of the width, 1560 for 1920 px.
		leftButtonRect = new Rect(10, bottomMarginY - twelfthHeight, 10 + twelfthHeight, screenHeight - 5);
		rightButtonRect = new Rect(screenWidth * 13 / 16, bottomMarginY - twelfthHeight, screenWidth * 13 / 16 + twelfthHeight, screenHeight - 5);

		blackPaint = new Paint();
		blackPaint.setStyle(Paint.Style.FILL);
		blackPaint.setColor(Color.BLACK);

		whiteTextPaint = new Paint();
		whiteTextPaint.setColor(Color.WHITE);
		// Text height is one twelfth of the screen height, 90 px for 1080.
		whiteTextPaint.setTextSize(twelfthHeight);

		yellowTextPaint = new Paint();
		yellowTextPaint.setColor(Color.YELLOW);
		yellowTextPaint.setTextSize(twelfthHeight);

		// A vertical unit of 1/120 of the height, 9 px for 1080; it is 0 below 120 px.
		pixelUnitY = screenHeight / 120;

		// One sixth of the height, 180 px for 1080.
		liftAmount = screenHeight / 6;

		playerLeft = thirdWidth;
		// The right edge is offset by a height fraction, not a width fraction, so playerRect is a
		// square of side eighthHeight. For 1080 px that is 135, giving (640, 270, 775, 405).
		playerRight = thirdWidth + eighthHeight;
		playerTop = quarterHeight;
		playerBottom = playerTop + eighthHeight;
		playerRect = new Rect(playerLeft, playerTop, playerRight, playerBottom);

		yellowPaint = new Paint();
		yellowPaint.setColor(Color.YELLOW);
		yellowPaint.setTextSize(tenthHeight);

		wordLetterWeight = 4;
	}

	private void initGameSettings() {
		lives = 5;
		// initGameSettings must follow initScreenLayout, because speedUnit is derived from
		// screenWidth. Here speedLevel is always 1, so speedUnit = screenWidth / 120; e.g.
		// 1920 px gives 16. Integer division means a width under 120 gives 0.
		difficultyLevel = 1;
		obstacleLevel = 0;
		speedLevel = 1;
		// A speedLevel outside 1 to 4 leaves speedUnit at its previous value, which is 0 on
		// a fresh instance.
		if (speedLevel == 1) {
			speedUnit = screenWidth / 120;
		} else if (speedLevel == 2) {
			speedUnit = screenWidth / 110;
		} else if (speedLevel == 3) {
			speedUnit = screenWidth / 100;
		} else if (speedLevel == 4) {
			speedUnit = screenWidth / 90;
		}
	}

	/**
	 * Each string becomes its own map, so later changes to a map don't touch guessWords. An empty
	 * resource array gives an empty list, and the shuffle gives a new order on each launch.
	 */
	private void loadWordList() {
		guessWords = getResources().getStringArray(R.array.pguess);
		wordList = new ArrayList();
		for (int i = 0; i < guessWords.length; i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("english", guessWords[i]);
			wordList.add(item);
		}
		Collections.shuffle(wordList);
	}

	GameView gameView;

	/**
	 * Runs on the UI thread during onCreate. BitmapFactory.decodeResource returns null when a
	 * resource can't be decoded.
	 */
	public void loadBitmaps () {
		skyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sunrise);
		batUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clumsybatup);
		batDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clumsybatdown);
		batCrashedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clumsybatcrashed);
		obstacleBlockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.obstacleblock);
		starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star);
		heartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.life);
		lifeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lifeicon);
		letterWBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterw);
		letterImageA = BitmapFactory.decodeResource(getResources(), R.drawable.lettera);
		letterImageB = BitmapFactory.decodeResource(getResources(), R.drawable.letterb);
		letterImageC = BitmapFactory.decodeResource(getResources(), R.drawable.letterc);
		letterImageD = BitmapFactory.decodeResource(getResources(), R.drawable.letterd);
		letterImageE = BitmapFactory.decodeResource(getResources(), R.drawable.lettere);
		letterImageF = BitmapFactory.decodeResource(getResources(), R.drawable.letterf);
		letterImageG = BitmapFactory.decodeResource(getResources(), R.drawable.letterg);
		letterImageH = BitmapFactory.decodeResource(getResources(), R.drawable.letterh);
		letterImageI = BitmapFactory.decodeResource(getResources(), R.drawable.letteri);
		letterImageJ = BitmapFactory.decodeResource(getResources(), R.drawable.letterj);
		letterImageK = BitmapFactory.decodeResource(getResources(), R.drawable.letterk);
		letterImageL = BitmapFactory.decodeResource(getResources(), R.drawable.letterl);
		letterImageM = BitmapFactory.decodeResource(getResources(), R.drawable.letterm);
		letterImageN = BitmapFactory.decodeResource(getResources(), R.drawable.lettern);
		letterImageO = BitmapFactory.decodeResource(getResources(), R.drawable.lettero);
		letterImageP = BitmapFactory.decodeResource(getResources(), R.drawable.letterp);
		letterImageQ = BitmapFactory.decodeResource(getResources(), R.drawable.letterq);
		letterImageR = BitmapFactory.decodeResource(getResources(), R.drawable.letterr);
		letterImageS = BitmapFactory.decodeResource(getResources(), R.drawable.letters);
		letterImageT = BitmapFactory.decodeResource(getResources(), R.drawable.lettert);
		letterImageU = BitmapFactory.decodeResource(getResources(), R.drawable.letteru);
		letterImageV = BitmapFactory.decodeResource(getResources(), R.drawable.letterv);
		// W is not decoded twice: letterImageW and letterWBitmap refer to the same Bitmap object.
		letterImageW = letterWBitmap;
		letterImageX = BitmapFactory.decodeResource(getResources(), R.drawable.letterx);
		letterImageY = BitmapFactory.decodeResource(getResources(), R.drawable.lettery);
		letterImageZ = BitmapFactory.decodeResource(getResources(), R.drawable.letterz);
	}
	
	/**
	 * The order matters: geometry first, then settings that use screenWidth. requestWindowFeature
	 * must come before setContentView, or the framework throws.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initScreenLayout();
		initGameSettings();
		loadWordList();
		loadBitmaps();

		// API levels below 21 use the deprecated constructor, and all others use the builder.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			initLegacySoundPool();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			initSoundPool();
		}

		// Hide status (battery/time) bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gameView = new GameView(this, this);
		setContentView(gameView);
	}
	
	/**
	 * onResume always comes after onCreate, so gameView is set before start is called.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		gameView.start();
	}
	
	/**
	 * Stopping on every pause is paired with starting on every resume, so the view runs only while
	 * the activity is in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		gameView.stop();
	}

	/**
	 * The extras are read by key, so GAME_SCORE, GAME_WORDS and GAME_STARS must match the names
	 * BWEnd uses. This activity is not finished here.
	 */
	public void openEndScreen() {
		Intent intent = new Intent(this, BWEnd.class);
		intent.putExtra("GAME_SCORE", score);
		intent.putExtra("GAME_WORDS", wordsCompleted);
		intent.putExtra("GAME_STARS", stars);
		startActivity(intent);
	}

	// Runs the default back handling.
	void superOnBackPressed() {
		super.onBackPressed();
	}

	/**
	 * After release, the sound ids loaded into this pool can no longer be played.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}

}
