/*
 * Runs the setup for a word-spelling game with a bat, then hosts it. onCreate works out layout
 * values as fractions of the screen, sets lives and difficulty, loads and shuffles the word list,
 * decodes the bitmaps, and builds a SoundPool. It does these steps in that order, then hands
 * itself to a WordGameView that becomes the content view. onPause and onResume stop and start that
 * view, and onDestroy releases the sound pool. Back press opens a yes/no dialog whose listeners
 * get this activity and the dialog. openEndScreen passes the score, word count and star count to
 * BWEnd.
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

public class BatWords3 extends Activity {
    // define variables
    // screen/media
    static SoundPool soundPool;
    int wingbeatSoundId;
    int crySoundId;
    int ohNoSoundId;
    int slot1Left;
    int slot1Right;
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
    int obstacleSpawnLeft;
    int obstacleSpawnRight;
    int eighthHeight;
    int tenthHeight;
    int twelfthHeight;
    int bottomRowY;
    int bottomMargin;
    int spawnRange3;
    int spawnRange1;
    int spawnRange2;
    int rowGap;
    private int halfTwelfthWidth;
    private int twelfthWidth;
    int blockSize;

    int rowOffsetOne;
    int rowOffsetThree;
    int rowOffsetTwo;
    int lowerRowY;

    int slot5Right;
    int slot5Top;
    int slot5Bottom;
    int slot6Left;
    int slot6Right;
    int slot6Top;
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

    int scrollStep;
    private int fifteenthWidth;
    int slot11Top;
    int slot11Bottom;
    int slot12Left;
    int slot12Right;
    int slot12Top;
    int slot12Bottom;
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
    int bonusOneLeft;
    int bonusOneRight;
    int bonusOneTop;
    int wordLetterWeight;
    int slotBaseLeft;
    int slotBaseRight;
    int slotCount;
    int obstacleRows;
    int difficulty;
    int yippeeSoundId;
    int playerLeft;
    int playerRight;
    int playerTop;
    int playerBottom;
    int wordDoneSoundId;
    int bonusOneCount = 0;
    int bonusTwoCount = 0;
    int bonusOneBottom;
    int bonusTwoLeft;
    int bonusTwoRight;
    int bonusTwoTop;
    int bonusTwoBottom;
    int obstacleSelector;
    int slotSelector;
    int pickedIndex;
    int starCount = 0;
    int starPickupSoundId;
    int lifePickupSoundId;
    /**
     * Twenty-one values stepping by 5 from 2 up to 102.
     */
    int[] bonusOneWords = new int[] { 2, 7, 12, 17, 22, 27, 32, 37, 42, 47, 52, 57, 62, 67, 72, 77, 82, 87, 92, 97, 102 };
    /**
     * Also steps by 5, but starts at 4, so no value here matches one in bonusOneWords (these are 4
     * mod 5, those are 2 mod 5).
     */
    int[] bonusTwoWords = new int[] { 4, 9, 14, 19, 24, 29, 34, 39, 44, 49, 54, 59, 64, 69, 74, 79, 84, 89, 94, 99, 104 };

    Bitmap currentLetterBitmap;
    Bitmap obstacleBitmapA;
    Bitmap obstacleBitmapB;
    Bitmap obstacleBitmapC;
    Bitmap obstacleBitmapD;
    Bitmap slot1Bitmap;
    Bitmap slot2Bitmap;
    Bitmap slot3Bitmap;
    Bitmap slot4Bitmap;
    Bitmap slot5Bitmap;
    Bitmap slot6Bitmap;
    Bitmap slot7Bitmap;
    Bitmap slot8Bitmap;
    Bitmap slot9Bitmap;
    Bitmap slot10Bitmap;
    Bitmap slot11Bitmap;
    Bitmap slot12Bitmap;
    Bitmap wordImageBitmap;

    /**
     * Both row index arrays start as the identity sequence 0..20, 21 entries each.
     */
    private int rowIndexesA[] = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
    private int rowIndexesB[] = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
    int bonusOneIndex = 0;
    int bonusTwoIndex = 0;
    Rect bonusTwoRect;
    Bitmap marsBitmap;
    Rect bonusOneRect;
    Paint fillPaint;
    int screenWidth;
    int screenHeight;
    private int halfHeight;
    private int quarterHeight;
    private int fourFifteenthsWidth;
    private int twoFifteenthsWidth;
    int liftAmount;
    // game play
    int lives = 0;
    int score = 0;
    int wordCount = 0;
    boolean gameStopped = false;
    /**
     * Starts at 26, which matches the number of entries in alphabet.
     */
    int poolCount = 26;
    String targetWord;
    String slotLetter1;
    String englishWord;
    String answerBuffer;
    String pickedLetter;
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
    WordGameView gameView;
    String[] alphabet = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U","V", "W", "X","Y","Z" } ;
    Paint textPaint;
    Paint highlightPaint;
    Bitmap clumsyBatUpBitmap;
    Bitmap clumsyBatDownBitmap;
    Bitmap clumsyBatCrashedBitmap;
    Bitmap obstacleBlockBitmap;
    Bitmap starBitmap;
    Bitmap lifeBitmap;
    Bitmap lifeIconBitmap;
    Bitmap letterABitmap;
    Bitmap letterBBitmap;
    Bitmap letterCBitmap;
    Bitmap letterDBitmap;
    Bitmap letterEBitmap;
    Bitmap letterFBitmap;
    Bitmap letterGBitmap;
    Bitmap letterHBitmap;
    Bitmap letterIBitmap;
    Bitmap letterJBitmap;
    Bitmap letterKBitmap;
    Bitmap letterLBitmap;
    Bitmap letterMBitmap;
    Bitmap letterNBitmap;
    Bitmap letterOBitmap;
    Bitmap letterPBitmap;
    Bitmap letterQBitmap;
    Bitmap letterRBitmap;
    Bitmap letterSBitmap;
    Bitmap letterTBitmap;
    Bitmap letterUBitmap;
    Bitmap letterVBitmap;
    Bitmap letterWBitmap;
    Bitmap letterWAlias;  // bitmap used for W

    Bitmap letterXBitmap;
    Bitmap letterYBitmap;
    Bitmap letterZBitmap;
    Bitmap questionMarkBitmap;

    Rect topRect;
    Rect bottomRect;
    Rect pictureRect;
    Rect questionMarkRect;

    Rect livesRect;
    Rect wordsIconRect;
    Rect playerRect;
    private Paint levelPaint;
    int fallSpeed;
    /**
     * Raw list of HashMaps, each holding a single "english" key; loadWords fills it and shuffles
     * it.
     */
    ArrayList wordList;
    private String[] wordStrings;

    private void initSoundPoolLegacy() {
        // Legacy constructor used below API 21: up to 4 simultaneous streams on the music stream,
        // sample-rate quality 0.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        loadSounds();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initSoundPoolModern() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        // Same 4-stream limit as the legacy path, so both API levels behave alike for overlapping
        // effects.
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(4).build();
        loadSounds();
    }

    private void loadSounds() {
        // Each load returns the id that later play calls need; the last argument is the load
        // priority, 1 for every sound.
        crySoundId = soundPool.load(this, R.raw.cry,1);
        ohNoSoundId=soundPool.load(this,R.raw.ohno,1);
        yippeeSoundId=soundPool.load(this,R.raw.yippee,1);
        wingbeatSoundId=soundPool.load(this,R.raw.wingbeat,1);
        wordDoneSoundId=soundPool.load(this,R.raw.worddone,1);
        starPickupSoundId=soundPool.load(this,R.raw.starpickup,1);
        lifePickupSoundId=soundPool.load(this, R.raw.lifepickup,1);
    }


    /**
     * All layout values are fractions of the screen in pixels, truncated by integer division. For
     * 1080x1920: tenthHeight=192, bottomRowY=1728, rowOffsetTwo=864 (half of bottomRowY, not of
     * the screen), twelfthWidth=90, halfTwelfthWidth=45.
     */
    private void setupLayout() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels; // screen width
        screenHeight = dm.heightPixels;  // screen height

        halfHeight = screenHeight / 2;
        quarterHeight = screenHeight / 4;
        eighthHeight = screenHeight / 8;
        tenthHeight = screenHeight / 10;
        twelfthHeight = screenHeight / 12;
        bottomRowY = screenHeight - tenthHeight;
        // Ten pixels above the bottom edge; for height 1920 this is 1910, which makes lowerRowY
        // 1718.
        bottomMargin = screenHeight - 10;
        lowerRowY=bottomMargin-tenthHeight;
        rowOffsetTwo = bottomRowY / 2;
        // Row offsets are multiples of a tenth of the height: for height 1920, rowOffsetOne=576
        // and rowOffsetThree=1152.
        rowOffsetOne=tenthHeight*3;
        rowOffsetThree=tenthHeight*6;


        // For width 1080 this is 360, which also becomes the player's left edge.
        rowGap=screenWidth/3;

        twelfthWidth=screenWidth/12;
        halfTwelfthWidth=twelfthWidth/2;
        blockSize=screenWidth/15;
        // Multiplies before dividing so the fraction is not lost: 1080*2/15 = 144, whereas
        // (1080/15)*2 would also be 144 here but can differ when the width is not a multiple of
        // 15.
        twoFifteenthsWidth=screenWidth*2/15;
        // Spawn limits sit one blockSize above three heights; for 1080x1920 (blockSize 72) they
        // are 1656, 888 and 504.
        spawnRange1=bottomRowY-blockSize;
        spawnRange2=halfHeight-blockSize;
        spawnRange3=screenHeight*3/10-blockSize;
        fourFifteenthsWidth=screenWidth*4/15;
        // These X values lie past screenWidth, i.e. off the right edge. For width 1080:
        // slotBaseLeft=1368, slotBaseRight=1440, obstacleSpawnLeft=1152, obstacleSpawnRight=1224.
        slotBaseLeft=screenWidth+fourFifteenthsWidth;
        slotBaseRight=screenWidth+rowGap;
        fifteenthWidth=screenWidth/15;
        obstacleSpawnLeft=screenWidth+fifteenthWidth;
        obstacleSpawnRight=screenWidth+twoFifteenthsWidth;

        // setup rectangles for use on canvas:
        bottomRect=new Rect(0,bottomRowY, screenWidth ,screenHeight); //bottom
        topRect=new Rect(0,0,screenWidth,bottomRowY);
        // Square of side 2*twelfthWidth centred vertically on halfHeight; for 1080x1920 it spans x
        // 10..190 and y 870..1050.
        pictureRect=new Rect(10,halfHeight-twelfthWidth,10+2*twelfthWidth,halfHeight+twelfthWidth);
        // Square of side twelfthWidth centred inside pictureRect. For width 1080 it spans x 55..145,
        // so both rects share the centre x=100.
        questionMarkRect=new Rect(10+halfTwelfthWidth,halfHeight-halfTwelfthWidth,10+halfTwelfthWidth+twelfthWidth,halfHeight+halfTwelfthWidth);
        // For 1080x1920 this spans x 10..170 and y 1750..1915.
        livesRect=new Rect(10,bottomMargin-twelfthHeight,10+twelfthHeight,screenHeight-5);
        // Left edge is 13/16 of the width, truncated: 1080*13/16 = 877, so for height 1920 the
        // rect spans x 877..1037.
        wordsIconRect=new Rect(screenWidth*13/16,bottomMargin-twelfthHeight,(screenWidth*13/16)+twelfthHeight,screenHeight-5);

        //setup paint objects for use on canvas:
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
        textPaint=new Paint();
        textPaint.setColor(Color.WHITE);
        // Text size is a twelfth of the height, 160 px on a 1920-tall screen.
        textPaint.setTextSize(twelfthHeight);
        highlightPaint=new Paint();
        highlightPaint.setColor(Color.YELLOW);
        highlightPaint.setTextSize(twelfthHeight);

        // For height 1920, fallSpeed is 16 px and liftAmount is 320 px.
        fallSpeed=screenHeight/120;
        liftAmount=screenHeight/6;
        playerLeft=rowGap;
        // Width and height both use eighthHeight, so playerRect stays square whatever the aspect
        // ratio.
        playerRight=playerLeft+eighthHeight;
        // The player starts a quarter of the way down; for 1080x1920 playerRect is x 360..600, y
        // 480..720.
        playerTop=quarterHeight;
        playerBottom=playerTop+eighthHeight;
        playerRect=new Rect(playerLeft,playerTop,playerRight,playerBottom);
        levelPaint=new Paint();
        levelPaint.setColor(Color.YELLOW);
        // A tenth of the height, so level text is larger than textPaint's twelfth.
        levelPaint.setTextSize(tenthHeight);
        wordLetterWeight=4;

    }

    /**
     * Must run after setupLayout, because scrollStep is derived from screenWidth. A higher
     * difficulty gives a smaller divisor and faster falling. With difficulty 1 on a 1080-wide
     * screen, scrollStep is 9 px.
     */
    private void setupDifficulty() {
        // lives and difficulty:
        lives=5;
        // Starting values: one slot and no obstacle rows.
        slotCount=1;
        obstacleRows=0;
        difficulty = 1;
        // difficulty is assigned 1 on the line above, so this branch is the one taken here; for
        // width 1080 the other divisors would give 9, 10 and 12.
        if (difficulty == 1) {
            scrollStep = screenWidth / 120;
        }else if (difficulty==2){
            scrollStep=screenWidth/110;
        }else if (difficulty==3) {
            scrollStep = screenWidth / 100;
        }else if (difficulty==4) {
            scrollStep = screenWidth / 90;
        }
    }
    private void loadWords(){
        // Each string in the pguess array becomes one map keyed "english"; an empty array leaves
        // an empty list.
        wordStrings = getResources().getStringArray(R.array.pguess);
                wordList = new ArrayList();
        for (int i = 0; i < wordStrings.length; i++) {
            HashMap item = new HashMap();
            item.put("english", wordStrings[i]);
            wordList.add(item);
        }
        // Shuffled on every onCreate, so the word order changes between launches.
        Collections.shuffle(wordList);
    }
    public void loadBitmaps() {

        // Each resource is decoded once per onCreate; BitmapFactory returns null for a resource it
        // cannot decode.
        marsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mars);
        questionMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.questionmark);
        clumsyBatUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clumsybatup);
        clumsyBatDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clumsybatdown);
        clumsyBatCrashedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clumsybatcrashed);
        obstacleBlockBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.obstacleblock);
        starBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.star);
        lifeBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.life);
        lifeIconBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.lifeicon);
        letterWBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterw);
        letterABitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lettera);
        letterBBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterb);
        letterCBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterc);
        letterDBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterd);
        letterEBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lettere);
        letterFBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterf);
        letterGBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterg);
        letterHBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterh);
        letterIBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letteri);
        letterJBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterj);
        letterKBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterk);
        letterLBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterl);
        letterMBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterm);
        letterNBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lettern);
        letterOBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lettero);
        letterPBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterp);
        letterQBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterq);
        letterRBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterr);
        letterSBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letters);
        letterTBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lettert);
        letterUBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letteru);
        letterVBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterv);
        // Points at the same Bitmap object as letterWBitmap rather than decoding again, so it
        // depends on letterWBitmap having been decoded above.
        letterWAlias = letterWBitmap;
        letterXBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterx);
        letterYBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lettery);
        letterZBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.letterz);

    }

    public void openEndScreen(){
        Intent i = new Intent(this, BWEnd.class);
        i.putExtra("GAME_SCORE",score);
        i.putExtra("GAME_WORDS",wordCount);
        i.putExtra("GAME_STARS",starCount);
        // This activity is not finished here, so it stays on the back stack beneath BWEnd.
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        LayoutInflater li = getLayoutInflater();
        // Inflated with a null root because the AlertDialog supplies the parent.
        View dialogView = li.inflate(R.layout.d_2buttons, null);
        final ImageButton yesButton = (ImageButton) dialogView.findViewById(R.id.byes);
        final ImageButton noButton=(ImageButton) dialogView.findViewById(R.id.bno);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // show() both builds and displays the dialog, and returns it so the button listeners can
        // dismiss it.
        final AlertDialog exitDialog= builder.show();
        // The listeners receive both the activity and the dialog; exitGame is the route by which
        // confirming reaches the default back behaviour.
        yesButton.setOnClickListener(new BatWords3ExitConfirmListener(this, exitDialog));
        noButton.setOnClickListener(new BatWords3ExitCancelListener(this, exitDialog));

    }

    // Runs the default back behaviour; called by the exit confirm listener.
    void exitGame() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setupLayout has to come before setupDifficulty, since scrollStep is computed from
        // screenWidth.
        setupLayout();
        setupDifficulty();
        loadWords();
        loadBitmaps();

        // version check for loading soundPool (method changed in SDK21):
        int sdkVersion = Build.VERSION.SDK_INT;
        // The two branches cover every SDK level, so exactly one initialiser runs and soundPool is
        // set before the view is built.
        if(sdkVersion<Build.VERSION_CODES.LOLLIPOP) {
            initSoundPoolLegacy();
        }else if (sdkVersion>=Build.VERSION_CODES.LOLLIPOP) {
            initSoundPoolModern();
        }
            // requestWindowFeature must be called before setContentView, which is why the window
            // flags are set before the view is attached.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The activity is passed twice to the view's constructor.
            gameView = new WordGameView(this, this);
            setContentView(gameView);

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the game view while the activity is not in the foreground.
        gameView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this start call begins play on first launch as well
        // as after a pause.
        gameView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared static pool built in onCreate.
        soundPool.release();
    }
}
