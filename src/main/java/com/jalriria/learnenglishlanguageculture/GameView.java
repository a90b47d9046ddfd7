/*
 * Runs a side-scrolling letter-catching game on a SurfaceView, which a dedicated thread both draws
 * and advances. Each pass of run locks the canvas and draws the sky, the word and HUD, the
 * obstacles, the letter rows, the bonuses, the picture and the bat. It then advances at most one
 * fixed 25 ms step, which moves the bat, scrolls obstacles, bonuses and letters, and checks
 * collisions in update. Collected letters go through onLetterTyped, which uncovers matching
 * positions of the target word and either scores points or costs a life. Nearly all game state
 * lives in fields of the shared BatWords1 object, while the view keeps hit flags, rectangles and
 * timing. Touches arrive on the UI thread and are handed over through flags read under the view's
 * lock, and start must precede stop, which joins the thread.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

/**
 * Implements Runnable so the view itself is the body of gameThread, with run as the game loop.
 */
class GameView extends SurfaceView implements Runnable{

    /**
     * Shared state holder: the view reads screen metrics, bitmaps, paints, sound ids and the word
     * list from it, and writes score, lives, positions and level values back into it.
     */
    final BatWords1 words;

    /**
     * Created anew by each start call and joined by stop.
     */
    private Thread gameThread = null;
    private SurfaceHolder surfaceHolder;
    /**
     * Written on the UI thread by start and stop and read by the game thread's loop, so volatile
     * makes a stop request visible to the loop without extra locking.
     */
    volatile boolean running = false;
    /**
     * Holds a usable canvas only between lockCanvas and unlockCanvasAndPost in run; every draw
     * helper writes to this field rather than taking a parameter.
     */
    private Canvas canvas;

    /**
     * True until the first frame has loaded a word and its picture. While it is true, run also
     * performs the one-time obstacle and row setup.
     */
    private boolean needsImageLoad = true;

    /**
     * Set by a tap and consumed by the next movePlayer step, so each tap lifts the bat exactly
     * once.
     */
    private boolean touched = false;
    /**
     * Set when the bat leaves the screen, hits an obstacle or lives reach 0. Once set, run stops
     * stepping and counts idle frames toward the end screen.
     */
    private boolean gameOver = false;
    /**
     * Set when guessedWord equals targetWord. The next drawWordAndHud loads a new word while it is
     * true, and loadImage clears it after loading that word's picture.
     */
    private boolean wordSolved = false;
    /**
     * One flag per letter position, numbered like rowRect and placeLetter positions. True means
     * the letter was collected: it is no longer drawn or counted until placeLetter recycles it and
     * clears the flag.
     */
    private boolean hit1 = false;
    private boolean hit2 = false;
    private boolean hit3 = false;
    private boolean hit4 = false;
    private boolean hit5 = false;
    private boolean hit6 = false;
    private boolean hit7 = false;
    private boolean hit8 = false;
    private boolean hit9 = false;
    private boolean hit10 = false;
    private boolean hit11 = false;
    private boolean hit12 = false;
    /**
     * Once set it is never cleared; bonusTextFrames alone decides whether the last bonus text is
     * still shown.
     */
    private boolean hintShown = false;
    /**
     * Left means the heart that adds a life and right means the star; each is true from spawn
     * until it is collected or scrolls off the left edge.
     */
    private boolean leftBonusActive = false;
    private boolean rightBonusActive = false;
    /**
     * True for the five drawn frames after a tap, during which drawPlayer shows the wing-down
     * bitmap.
     */
    private boolean flashing = false;
    /**
     * Stays false until the first touch, and movePlayer does nothing before then, so the bat hangs
     * still at its start position.
     */
    private boolean started = false;

    /**
     * Counts frames drawn after play ended.
     */
    private int idleCount = 0;
    /**
     * Drawn frames of the current flash, reset to 0 by each tap.
     */
    private int flashCount = 0;
    /**
     * Guards the crash sound so it plays on the first game-over frame only.
     */
    private int endSoundCount = 0;
    /**
     * Set by loadWord from targetWord. It is the loop bound for uncovering and drawing letters and
     * a factor in randomLetter's draw range.
     */
    private int wordLength;

    /**
     * Frames the current bonus text has been shown. It is reset to 0 by each score, and the text
     * disappears after 50 drawn frames.
     */
    private int bonusTextFrames = 0;

    /**
     * Steps since the last tap, reset by onTouchEvent; movePlayer raises the fall rate when it
     * reaches 15, 30 and 45.
     */
    private int frameCount = 0;
    /**
     * Wall-clock origin for the step schedule. elapsed is measured from here and compared with
     * nextFrameTime.
     */
    private long startTime = 0;
    private long now = 0;
    private long elapsed = 0;
    /**
     * Length of one game step in milliseconds; 25 gives 40 steps per second when drawing keeps up.
     */
    private long frameMillis = 25;
    /**
     * Milliseconds after startTime at which the next step is due, advanced by frameMillis per step
     * taken.
     */
    private long nextFrameTime = 0;

    /**
     * Letter rectangles, numbered like the hit flags: 1 to 4 form the first row and pairs from 5
     * to 12 belong to later rows. Each is rebuilt from the shared coordinates before those move.
     */
    private Rect rowRect1,rowRect2,rowRect3,rowRect4,rowRect5,rowRect6,rowRect7,rowRect8,rowRect9,rowRect10,rowRect11,rowRect12;

    /**
     * Obstacle rectangles: B and D are used from obstacleLevel 1, and A and C from obstacleLevel
     * 2.
     */
    private Rect slotRectA,slotRectB,slotRectC,slotRectD;

    /**
     * Text for the bonus popup, score, lives and completed-word count, rebuilt from the shared
     * values on each frame that draws them.
     */
    private String bonusText,scoreText,livesText,levelText;


    /**
     * Keeps the shared state object and the surface holder only; no thread runs until start is
     * called.
     */
    public GameView(BatWords1 batWords,Context context) {
        super(context);

        words = batWords;

        // The holder is the way run gets a canvas and checks that the surface is valid.
        surfaceHolder = getHolder();

    }

    /**
     * Plays the match sound when a collected letter occurs in the word.
     */
    private void playMatchSound(){

        // Playback is skipped while the id is 0. play uses full left and right volume, priority 0,
        // no loop and normal rate.
        if (words.yippeeSoundId!=0) {
            words.soundPool.play(words.yippeeSoundId, 1, 1, 0, 0, 1);
        }

    }

    // Get letter bitmaps
    private Bitmap letterBitmap(String letter){

        // Maps an uppercase letter to its bitmap through currentLetterBitmap. Any other string,
        // lowercase included, leaves that field unchanged, so the previous letter's bitmap is
        // returned instead.
        if (letter.equals("A")){ words.currentLetterBitmap = words.letterImageA; } else if (letter.equals("B")){ words.currentLetterBitmap = words.letterImageB; } else if
                (letter.equals("C")){ words.currentLetterBitmap = words.letterImageC; } else if (letter.equals("D")){ words.currentLetterBitmap = words.letterImageD; } else if
                (letter.equals("E")){ words.currentLetterBitmap = words.letterImageE; } else if (letter.equals("F")){ words.currentLetterBitmap = words.letterImageF; } else if
                (letter.equals("G")){ words.currentLetterBitmap = words.letterImageG; } else if (letter.equals("H")){ words.currentLetterBitmap = words.letterImageH; } else if
                (letter.equals("I")){ words.currentLetterBitmap = words.letterImageI; } else if (letter.equals("J")){ words.currentLetterBitmap = words.letterImageJ; } else if
                (letter.equals("K")){ words.currentLetterBitmap = words.letterImageK; } else if (letter.equals("L")){ words.currentLetterBitmap = words.letterImageL; } else if
                (letter.equals("M")){ words.currentLetterBitmap = words.letterImageM; } else if (letter.equals("N")){ words.currentLetterBitmap = words.letterImageN; } else if
                (letter.equals("O")){ words.currentLetterBitmap = words.letterImageO; } else if (letter.equals("P")){ words.currentLetterBitmap = words.letterImageP; } else if
                (letter.equals("Q")){ words.currentLetterBitmap = words.letterImageQ; } else if (letter.equals("R")){ words.currentLetterBitmap = words.letterImageR; } else if
                (letter.equals("S")){ words.currentLetterBitmap = words.letterImageS; } else if (letter.equals("T")){ words.currentLetterBitmap = words.letterImageT; } else if
                (letter.equals("U")){ words.currentLetterBitmap = words.letterImageU; } else if (letter.equals("V")){ words.currentLetterBitmap = words.letterImageV; } else if
                (letter.equals("W")){ words.currentLetterBitmap = words.letterImageW; } else if (letter.equals("X")){ words.currentLetterBitmap = words.letterImageX; } else if
                (letter.equals("Y")){ words.currentLetterBitmap = words.letterImageY; } else if (letter.equals("Z")){ words.currentLetterBitmap = words.letterImageZ; }

        return words.currentLetterBitmap;

    }

    /**
     * Re-rolls one obstacle slot. The top is random, the bottom is that top plus fifteenthWidth,
     * and x returns to the right-side start. Slots 1 and 3 change only when obstacleLevel is above 1.
     */
    private void layoutSlot(int slot) {
        // Slots 2 and 4 are re-rolled for any obstacleLevel. The top comes from randomIndexHigh,
        // which for a positive level draws from bottomAdjustedY, and the height is fixed at
        // fifteenthWidth.
        if (slot == 2) {
            words.obstacleBitmapB = words.obstacleBlockBitmap;
            words.obstacleTopB = randomIndexHigh(words.obstacleLevel);
            words.obstacleBottomB = words.obstacleTopB + words.fifteenthWidth;
            words.obstacleLeftB = words.rightOffsetWide;
            words.obstacleRightB = words.rightOffsetNarrow;
        } else if (slot == 4) {
            words.obstacleBitmapD = words.obstacleBlockBitmap;
            words.obstacleTopD = randomIndexHigh(words.obstacleLevel);
            words.obstacleBottomD = words.obstacleTopD + words.fifteenthWidth;
            words.obstacleLeftD = words.rightOffsetWide;
            words.obstacleRightD = words.rightOffsetNarrow;
        }
        // Slots 1 and 3 exist only from the second obstacle level on, so a request for them at
        // level 1 or below leaves them untouched.
        if (words.obstacleLevel > 1) {
            if (slot == 1) {
                words.obstacleBitmapA = words.obstacleBlockBitmap;
                words.obstacleTopA = randomIndexHigh(words.obstacleLevel);
                words.obstacleBottomA = words.obstacleTopA + words.fifteenthWidth;
                words.obstacleLeftA = words.rightOffsetWide;
                words.obstacleRightA = words.rightOffsetNarrow;
            } else if (slot == 3) {
                words.obstacleBitmapC = words.obstacleBlockBitmap;
                words.obstacleTopC = randomIndexHigh(words.obstacleLevel);
                words.obstacleBottomC = words.obstacleTopC + words.fifteenthWidth;
                words.obstacleLeftC = words.rightOffsetWide;
                words.obstacleRightC = words.rightOffsetNarrow;
            }
        }
    }

    /**
     * Recycles one letter position: it clears the hit flag so the letter is drawn and collectable
     * again, picks a new weighted letter and its bitmap, draws a new top, sets the bottom one
     * fifteenthWidth lower and moves x back to the right-side start.
     */
    private void placeLetter(int position) {
        if (position == 1) {
            hit1 = false;
            words.spareStringCS = randomLetter();
            words.spareBitmapG = letterBitmap(words.spareStringCS);
            // Position 1 top is randomIndexLow(difficultyLevel). At level 1 this is below
            // bottomAdjustedY; at level 2, below halfAdjustedY.
            words.spareIntBb = randomIndexLow(words.difficultyLevel);
            words.spareIntBc = words.spareIntBb + words.fifteenthWidth;
            words.spareIntAZ = words.extendedRightX;
            words.spareIntBa = words.shiftedRightX;
        } else if (position == 2) {
            hit2 = false;
            words.spareStringCT = randomLetter();
            words.spareBitmapH = letterBitmap(words.spareStringCT);
            words.spareIntBf = randomIndexLow(words.difficultyLevel);
            words.spareIntBg = words.spareIntBf + words.fifteenthWidth;
            words.spareIntBd = words.extendedRightX;
            words.spareIntBe = words.shiftedRightX;
        } else if (position == 3) {
            hit3 = false;
            words.spareStringCU = randomLetter();
            words.spareBitmapI = letterBitmap(words.spareStringCU);
            words.spareIntBj = randomIndexLow(words.difficultyLevel);
            words.spareIntBk = words.spareIntBj + words.fifteenthWidth;
            words.spareIntBh = words.extendedRightX;
            words.spareIntBi = words.shiftedRightX;
        } else if (position == 4) {
            hit4 = false;
            words.spareStringCV = randomLetter();
            words.spareBitmapJ = letterBitmap(words.spareStringCV);
            words.spareIntBn = randomIndexLow(words.difficultyLevel);
            words.spareIntBo = words.spareIntBn + words.fifteenthWidth;
            words.spareIntBl = words.extendedRightX;
            words.spareIntBm = words.shiftedRightX;
        }
        // From difficulty 2 on, positions 6 and 8 form a second row whose tops are shifted down by
        // midGroundY plus the random offset, keeping them apart from the first row.
        if (words.difficultyLevel > 1) {
            if (position == 6) {
                hit6 = false;
                words.spareStringCX = randomLetter();
                words.spareBitmapL = letterBitmap(words.spareStringCX);
                words.spareIntBv = words.midGroundY + randomIndexLow(words.difficultyLevel);
                words.spareIntBw = words.spareIntBv + words.fifteenthWidth;
                words.spareIntBt = words.extendedRightX;
                words.spareIntBu = words.shiftedRightX;
            } else if (position == 8) {
                hit8 = false;
                words.spareStringCZ = randomLetter();
                words.spareBitmapN = letterBitmap(words.spareStringCZ);
                words.spareIntBD = words.midGroundY + randomIndexLow(words.difficultyLevel);
                words.spareIntBE = words.spareIntBD + words.fifteenthWidth;
                words.spareIntBB = words.extendedRightX;
                words.spareIntBC = words.shiftedRightX;
            }
        } else if (words.difficultyLevel > 2) {
            if (position == 5) {
                hit5 = false;
                words.spareStringCW = randomLetter();
                words.spareBitmapK = letterBitmap(words.spareStringCW);
                words.spareIntBr = words.midGroundY + randomIndexLow(words.difficultyLevel);
                words.spareIntBs = words.spareIntBr + words.fifteenthWidth;
                words.spareIntBp = words.extendedRightX;
                words.spareIntBq = words.shiftedRightX;
            } else if (position == 6) {
                hit6 = false;
                words.spareStringCX = randomLetter();
                words.spareBitmapL = letterBitmap(words.spareStringCX);
                words.spareIntBv = words.midGroundY + randomIndexLow(words.difficultyLevel);
                words.spareIntBw = words.spareIntBv + words.fifteenthWidth;
                words.spareIntBt = words.extendedRightX;
                words.spareIntBu = words.shiftedRightX;
            } else if (position == 7) {
                hit7 = false;
                words.spareStringCY = randomLetter();
                words.spareBitmapM = letterBitmap(words.spareStringCY);
                words.spareIntBz = words.midGroundY + randomIndexLow(words.difficultyLevel);
                words.spareIntBA = words.spareIntBz + words.fifteenthWidth;
                words.spareIntBx = words.extendedRightX;
                words.spareIntBy = words.shiftedRightX;
            } else if (position == 8) {
                hit8 = false;
                words.spareStringCZ = randomLetter();
                words.spareBitmapN = letterBitmap(words.spareStringCZ);
                words.spareIntBD = words.midGroundY + randomIndexLow(words.difficultyLevel);
                words.spareIntBE = words.spareIntBD + words.fifteenthWidth;
                words.spareIntBB = words.extendedRightX;
                words.spareIntBC = words.shiftedRightX;
            }
        } else if (words.difficultyLevel > 3) {
            if (position == 5) {
                hit5 = false;
                words.spareStringCW = randomLetter();
                words.spareBitmapK = letterBitmap(words.spareStringCW);
                words.spareIntBr = words.spacing3 + randomIndexLow(words.difficultyLevel);
                words.spareIntBs = words.spareIntBr + words.fifteenthWidth;
                words.spareIntBp = words.extendedRightX;
                words.spareIntBq = words.shiftedRightX;
            } else if (position == 6) {
                hit6 = false;
                words.spareStringCX = randomLetter();
                words.spareBitmapL = letterBitmap(words.spareStringCX);
                words.spareIntBv = words.spacing3 + randomIndexLow(words.difficultyLevel);
                words.spareIntBw = words.spareIntBv + words.fifteenthWidth;
                words.spareIntBt = words.extendedRightX;
                words.spareIntBu = words.shiftedRightX;
            } else if (position == 7) {
                hit7 = false;
                words.spareStringCY = randomLetter();
                words.spareBitmapM = letterBitmap(words.spareStringCY);
                words.spareIntBz = words.spacing3 + randomIndexLow(words.difficultyLevel);
                words.spareIntBA = words.spareIntBz + words.fifteenthWidth;
                words.spareIntBx = words.extendedRightX;
                words.spareIntBy = words.shiftedRightX;
            } else if (position == 8) {
                hit8 = false;
                words.spareStringCZ = randomLetter();
                words.spareBitmapN = letterBitmap(words.spareStringCZ);
                words.spareIntBD = words.spacing3 + randomIndexLow(words.difficultyLevel);
                words.spareIntBE = words.spareIntBD + words.fifteenthWidth;
                words.spareIntBB = words.extendedRightX;
                words.spareIntBC = words.shiftedRightX;
            } else if (position == 9) {
                hit9 = false;
                words.spareStringDa = randomLetter();
                words.spareBitmapO = letterBitmap(words.spareStringDa);
                words.spareIntBH = words.spacing6 + randomIndexLow(words.difficultyLevel);
                words.spareIntBI = words.spareIntBH + words.fifteenthWidth;
                words.spareIntBF = words.extendedRightX;
                words.spareIntBG = words.shiftedRightX;
            } else if (position == 10) {
                hit10 = false;
                words.spareStringDb = randomLetter();
                words.spareBitmapP = letterBitmap(words.spareStringDb);
                words.spareIntBL = words.spacing6 + randomIndexLow(words.difficultyLevel);
                words.spareIntBM = words.spareIntBL + words.fifteenthWidth;
                words.spareIntBJ = words.extendedRightX;
                words.spareIntBK = words.shiftedRightX;
            } else if (position == 11) {
                hit11 = false;
                words.spareStringDc = randomLetter();
                words.spareBitmapQ = letterBitmap(words.spareStringDc);
                words.spareIntBP = words.spacing6 + randomIndexLow(words.difficultyLevel);
                words.spareIntBQ = words.spareIntBP + words.fifteenthWidth;
                words.spareIntBN = words.extendedRightX;
                words.spareIntBO = words.shiftedRightX;
            } else if (position == 12) {
                hit12 = false;
                words.spareStringDd = randomLetter();
                words.spareBitmapR = letterBitmap(words.spareStringDd);
                words.spareIntBT = words.spacing6 + randomIndexLow(words.difficultyLevel);
                words.spareIntBU = words.spareIntBT + words.fifteenthWidth;
                words.spareIntBR = words.extendedRightX;
                words.spareIntBS = words.shiftedRightX;
            }
        }
    }

    /**
     * Applies one collected letter to the word in targetWord. Every position holding that
     * letter is uncovered in guessedWord and scores 8 × (index + 1). For example, a letter at
     * indexes 1 and 3 adds 16 + 32 = 48. A letter that is already uncovered still matches and
     * scores again.
     */
    private void onLetterTyped(String letter) {
        // Becomes true as soon as any position matches; it decides between the match sound and
        // losing a life.
        boolean foundHint = false;

        // Every index is checked, so a letter that appears twice in the word is uncovered and
        // scored twice in one call.
        for (int i = 0; i < wordLength; i++) {
            // Compares one-character substrings, so the letter must be uppercase to match
            // targetWord, which loadWord upper-cases.
            if (letter.equals(words.targetWord.substring(i, i + 1))) {
                int points = 8*(i+1);
                words.score = words.score + points;
                // Only the last match's points reach the popup. With matches at indexes 1 and 3
                // the score rises by 48, but the text reads +32.
                bonusText = "+"+points;
                hintShown = true;
                // Restarting the frame count shows the new text for a full 50 frames even if an
                // older popup was still on screen.
                bonusTextFrames = 0;
                // The three branches rebuild guessedWord with one character replaced. All of them
                // require guessedWord to be exactly wordLength long, or substring throws. For
                // example, with target CAT and guess ___, collecting A at index 1 gives _ + A + _
                // = _A_.
                if (i == 0) {
                    // For a one-letter word this branch wins and substring(1, 1) is empty, so the
                    // guess becomes the whole word.
                    words.guessedWord = words.targetWord.substring(i, i + 1) + words.guessedWord.substring(i + 1, wordLength);
                    foundHint = true;
                } else if (i == wordLength - 1) {
                    words.guessedWord = words.guessedWord.substring(0, i) + words.targetWord.substring(i, i + 1);
                    foundHint = true;
                } else {
                    words.guessedWord = words.guessedWord.substring(0, i) + letter + words.guessedWord.substring(i + 1, wordLength);
                    foundHint = true;
                }
            }
        }
        // A letter not in the word costs one life.
        // The game ends when it reaches exactly 0.
        if (!foundHint) {
            playMissSound();
            words.lives--;
            if (words.lives==0){
                gameOver = true;
            }
        } else {
            playMatchSound();
        }
        // wordSolved guards the award so it is paid once per word, even if a later letter matches
        // again before the next word loads.
        if (!wordSolved && words.guessedWord.equals(words.targetWord)) {
            wordSolved = true;
            // The completion bonus is 36 per letter, so a five-letter word adds 180.
            int points = wordLength*36;
            if (words.wordDoneSoundId!=0) {
                words.soundPool.play(words.wordDoneSoundId, 1, 1, 0, 0, 1);
            }
            words.score = words.score + points;
            bonusText = "+"+points;
            hintShown = true;
            bonusTextFrames = 0;
            // Raising wordsCompleted here is what makes the next loadWord pick the following word
            // and check the level thresholds.
            words.wordsCompleted++;
        }
    }

    /**
     * Picks a y offset whose bound shrinks with level 1, 2 or 3. For any other level, the last
     * value stored in randomValue is returned unchanged. nextInt throws unless the bound is
     * positive.
     */
    private int randomIndexLow(int level) {
        // A fresh Random is created per call. The bounds must be positive, since nextInt throws
        // IllegalArgumentException otherwise.
        Random random = new Random();
        if (level == 1) {
            words.randomValue = random.nextInt(words.bottomAdjustedY);
        } else if (level == 2) {
            words.randomValue = random.nextInt(words.halfAdjustedY);
        } else if (level == 3) {
            words.randomValue = random.nextInt(words.tenthsAdjustedY);
        }
        return words.randomValue;
    }

    /**
     * Any positive value draws from bottomAdjustedY. Zero or below returns the last stored
     * randomValue.
     */
    private int randomIndexHigh(int difficulty) {
        // Any obstacle level above 0 takes the first branch, so obstacles draw their tops from the
        // full bottomAdjustedY range.
        Random random = new Random();
        if (difficulty > 0) {
            words.randomValue = random.nextInt(words.bottomAdjustedY);
        } else if (difficulty > 1) {
            words.randomValue = random.nextInt(words.halfAdjustedY);
        } else if (difficulty > 2) {
            words.randomValue = random.nextInt(words.tenthsAdjustedY);
        }
        return words.randomValue;
    }

    /**
     * The null source rectangle scales the whole sky bitmap into skyRect.
     */
    private void drawBackground(){

        canvas.drawBitmap(words.skyBitmap, null, words.skyRect, null);

    }

    /**
     * Fills groundRect with blackPaint.
     */
    private void drawBorder(){

        canvas.drawRect(words.groundRect, words.blackPaint);

    }

    private void drawWordAndHud(){

        // Draw word and hud

        if (needsImageLoad || wordSolved ) {
            // This call runs on the first frame and after each solved word. It resets guessedWord
            // to one underscore per letter, so CAT becomes ___. loadWord may also set up rows here
            // when it crosses the first difficulty threshold.
            loadWord();
            words.guessedWord = "";
            for (int i = 0; i < wordLength; i++) {
                words.guessedWord = words.guessedWord + "_";
            }
        }

        // chX is the running x offset from a fifth of the screen width. Each letter advances it by
        // its measured width plus 2 pixels, so letters keep their natural spacing.
        float chX = 0;
        for (int charIndex = 0; charIndex < wordLength; charIndex++) {

            // Every letter of targetWord is drawn. The colour alone shows progress: yellow marks a
            // position already uncovered in guessedWord, white one still hidden.
            if (words.guessedWord.substring(charIndex,charIndex+1).equals(words.targetWord.substring(charIndex,charIndex+1))){

                canvas.drawText(words.targetWord.substring(charIndex, charIndex + 1),(words.screenWidth/5)+chX, words.bottomMarginY, words.yellowTextPaint);
                chX = chX + words.yellowTextPaint.measureText(words.targetWord,charIndex,charIndex+1)+2;

            } else {

                canvas.drawText(words.targetWord.substring(charIndex, charIndex + 1),(words.screenWidth/5)+chX, words.bottomMarginY, words.whiteTextPaint);
                chX = chX + words.whiteTextPaint.measureText(words.targetWord,charIndex,charIndex+1)+2;

            }

        }

        // HUD (Heads Up Display)
        canvas.drawBitmap(words.lifeIconBitmap,null, words.leftButtonRect,null);
        // The lives count is drawn just right of the icon, at twelfthHeight plus 10 pixels, on the
        // same baseline as the word.
        livesText = String.valueOf(words.lives);
        canvas.drawText(livesText , words.twelfthHeight+10, words.bottomMarginY, words.whiteTextPaint);
        scoreText = String.valueOf(words.score);
        // The score sits at three fifths of the screen width, the same x the bonus popup uses
        // above it at hudTopY.
        canvas.drawText(scoreText , words.screenWidth*3/5,words.bottomMarginY,words.whiteTextPaint);
        canvas.drawBitmap(words.letterWBitmap,null, words.rightButtonRect,null);
        // The right-hand counter shows wordsCompleted, next to the W icon drawn in
        // rightButtonRect.
        levelText = String.valueOf(words.wordsCompleted);
        canvas.drawText(levelText , ((words.screenWidth*13)/16)+(words.twelfthHeight+10), words.bottomMarginY,words.whiteTextPaint);

        // Once a score has occurred the popup is drawn for 50 drawn frames, which are counted per
        // frame rather than per timed step.
        if (hintShown) {

            if (bonusTextFrames < 50) {
                canvas.drawText(bonusText,words.screenWidth*3/5,words.hudTopY, words.yellowTextPaint);
                bonusTextFrames++;
            }

        }

    }

    private void setupSlots(){

        // Both slots are first laid out by layoutSlot, which gives them random tops. Their x is
        // then overridden so B starts at screenWidth + thirdWidth + fifteenthWidth and D at twice
        // the screen width plus fifteenthWidth, both off screen to the right and fifteenthWidth
        // wide.
        if (words.obstacleLevel > 0) {
            words.obstacleSelector = 2;
            layoutSlot(words.obstacleSelector);
            words.obstacleSelector = 4;
            layoutSlot(words.obstacleSelector);
            words.obstacleLeftB = words.screenWidth+words.thirdWidth+words.fifteenthWidth;
            words.obstacleRightB = words.screenWidth+words.thirdWidth+(words.fifteenthWidth*2);
            words.obstacleLeftD = (words.screenWidth*2)+words.fifteenthWidth;
            words.obstacleRightD = (words.screenWidth*2)+(words.fifteenthWidth*2);
            slotRectB = new Rect(words.obstacleLeftB,words.obstacleTopB,words.obstacleRightB,words.obstacleBottomB);
            slotRectD = new Rect(words.obstacleLeftD,words.obstacleTopD,words.obstacleRightD,words.obstacleBottomD);
        } else if (words.obstacleLevel > 1) {
            words.obstacleSelector = 1;
            layoutSlot(words.obstacleSelector);
            words.obstacleSelector = 3;
            layoutSlot(words.obstacleSelector);
            words.obstacleLeftA = words.screenWidth+words.fifteenthWidth;
            words.obstacleRightA = words.screenWidth+(words.fifteenthWidth*2);
            words.obstacleLeftC = words.screenWidth+(words.thirdWidth*2)+words.fifteenthWidth;
            words.obstacleRightC = words.screenWidth+(words.thirdWidth*2)+(words.fifteenthWidth*2);
            slotRectA = new Rect(words.obstacleLeftA,words.obstacleTopA,words.obstacleRightA,words.obstacleBottomA);
            slotRectC = new Rect(words.obstacleLeftC,words.obstacleTopC,words.obstacleRightC,words.obstacleBottomC);
        }

    }


    private void setupRows(){

        // Calls one setup per row up to difficultyLevel; a level of 0 or above 5 sets up no rows.
        // Row one must already be set before drawRows and scrollRows use rowRect1 to rowRect4.
        if (words.difficultyLevel == 1) { setupRowOne(); } else if (words.difficultyLevel==2) { setupRowOne(); setupRowTwo(); }
            else if (words.difficultyLevel==3) { setupRowOne(); setupRowTwo(); setupRowThree(); }
            else if (words.difficultyLevel==4) { setupRowOne(); setupRowTwo(); setupRowThree(); setupRowFour(); }
            else if (words.difficultyLevel==5) { setupRowOne(); setupRowTwo(); setupRowThree(); setupRowFour(); setupRowFive(); }

    }

    private void setupRowOne(){

        // spareIntBW holds the position being placed, and placeLetter reads it only through its
        // argument.
        words.spareIntBW = 1;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 2;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 3;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 4;
        placeLetter(words.spareIntBW);
        // placeLetter's x values are overwritten to stagger the four first-row letters: they start
        // at screenWidth, screenWidth + thirdWidth, screenWidth + 2 × thirdWidth and 2 ×
        // screenWidth, each fifteenthWidth wide.
        words.spareIntAZ = words.screenWidth;
        words.spareIntBa = words.screenWidth+words.fifteenthWidth;
        words.spareIntBd = words.screenWidth+words.thirdWidth;
        words.spareIntBe = words.screenWidth+words.thirdWidth+words.fifteenthWidth;
        words.spareIntBh = words.screenWidth+(words.thirdWidth*2);
        words.spareIntBi = words.screenWidth+(words.thirdWidth*2)+words.fifteenthWidth;
        words.spareIntBl = (words.screenWidth*2);
        words.spareIntBm = (words.screenWidth*2)+words.fifteenthWidth;
        // Rect takes left, top, right and bottom, so each row rect pairs a position's x pair with
        // its y pair.
        rowRect1 = new Rect(words.spareIntAZ, words.spareIntBb, words.spareIntBa, words.spareIntBc);
        rowRect2 = new Rect(words.spareIntBd, words.spareIntBf, words.spareIntBe, words.spareIntBg);
        rowRect3 = new Rect(words.spareIntBh, words.spareIntBj, words.spareIntBi, words.spareIntBk);
        rowRect4 = new Rect(words.spareIntBl, words.spareIntBn, words.spareIntBm, words.spareIntBo);

    }

    private void setupRowTwo(){

        words.spareIntBW = 6;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 8;
        placeLetter(words.spareIntBW);
        // Unlike row one, these offsets are added to the x that placeLetter set, pushing letters 6
        // and 8 further right by screenWidth + thirdWidth and screenWidth + 3 × thirdWidth.
        words.spareIntBt = words.spareIntBt+(words.screenWidth+words.thirdWidth);
        words.spareIntBu = words.spareIntBu+(words.screenWidth+words.thirdWidth);
        words.spareIntBB = words.spareIntBB+(words.screenWidth+(words.thirdWidth*3));
        words.spareIntBC = words.spareIntBC+(words.screenWidth+(words.thirdWidth*3));
        rowRect6 = new Rect(words.spareIntBt, words.spareIntBv, words.spareIntBu, words.spareIntBw);
        rowRect8 = new Rect(words.spareIntBB, words.spareIntBD, words.spareIntBC, words.spareIntBE);

    }

    private void setupRowThree(){

        words.spareIntBW = 5;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 7;
        placeLetter(words.spareIntBW);
        // Adds screenWidth and screenWidth + 2 × thirdWidth to whatever x values positions 5 and 7
        // hold, placing them between row two's offsets.
        words.spareIntBp = words.spareIntBp+(words.screenWidth);
        words.spareIntBq = words.spareIntBq+(words.screenWidth);
        words.spareIntBx = words.spareIntBx+(words.screenWidth+(words.thirdWidth*2));
        words.spareIntBy = words.spareIntBy+(words.screenWidth+(words.thirdWidth*2));
        rowRect5 = new Rect(words.spareIntBp, words.spareIntBr, words.spareIntBq, words.spareIntBs);
        rowRect7 = new Rect(words.spareIntBx, words.spareIntBz, words.spareIntBy, words.spareIntBA);

    }

    private void setupRowFour(){

        words.spareIntBW = 10;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 12;
        placeLetter(words.spareIntBW);
        // Positions 10 and 12 take the same extra offsets as row two: screenWidth + thirdWidth and
        // screenWidth + 3 × thirdWidth.
        words.spareIntBJ = words.spareIntBJ+(words.screenWidth+words.thirdWidth);
        words.spareIntBK = words.spareIntBK+(words.screenWidth+words.thirdWidth);
        words.spareIntBR = words.spareIntBR+(words.screenWidth+(words.thirdWidth*3));
        words.spareIntBS = words.spareIntBS+(words.screenWidth+(words.thirdWidth*3));
        rowRect10 = new Rect(words.spareIntBJ, words.spareIntBL, words.spareIntBK, words.spareIntBM);
        rowRect12 = new Rect(words.spareIntBR, words.spareIntBT, words.spareIntBS, words.spareIntBU);

    }

    private void setupRowFive(){

        words.spareIntBW = 9;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 11;
        placeLetter(words.spareIntBW);
        // Positions 9 and 11 take the same extra offsets as row three: screenWidth and screenWidth
        // + 2 × thirdWidth.
        words.spareIntBF = words.spareIntBF+(words.screenWidth);
        words.spareIntBG = words.spareIntBG+(words.screenWidth);
        words.spareIntBN = words.spareIntBN+(words.screenWidth+(words.thirdWidth*2));
        words.spareIntBO = words.spareIntBO+(words.screenWidth+(words.thirdWidth*2));
        rowRect9 = new Rect(words.spareIntBF, words.spareIntBH, words.spareIntBG, words.spareIntBI);
        rowRect11 = new Rect(words.spareIntBN, words.spareIntBP, words.spareIntBO, words.spareIntBQ);

    }

    private void drawSlots(){

        // B and D are drawn from obstacle level 1; their bitmaps and rects come from setupSlots or
        // layoutSlot and scrollSlots.
        if (words.obstacleLevel > 0) {
            canvas.drawBitmap(words.obstacleBitmapB, null, slotRectB, null);
            canvas.drawBitmap(words.obstacleBitmapD, null, slotRectD, null);
        }

        // A and C are added at obstacle level 2.
        if (words.obstacleLevel > 1) {
            canvas.drawBitmap(words.obstacleBitmapA, null, slotRectA, null);
            canvas.drawBitmap(words.obstacleBitmapC, null, slotRectC, null);
        }

    }

    private void drawRows(){

        // The first row has no null check; it relies on setupRowOne having set these bitmaps
        // during run's first-frame setup.
        if (hit1 == false) { canvas.drawBitmap(words.spareBitmapG, null, rowRect1, null); }
        if (hit2 == false) { canvas.drawBitmap(words.spareBitmapH, null, rowRect2, null); }
        if (hit3 == false) { canvas.drawBitmap(words.spareBitmapI, null, rowRect3, null); }
        if (hit4 == false) { canvas.drawBitmap(words.spareBitmapJ, null, rowRect4, null); }

        // Second-row letters are drawn only once placeLetter has given them bitmaps, which happens
        // from difficulty 2 on.
        if (words.difficultyLevel > 1) { if (words.spareBitmapL!=null) { if (hit6 == false) { canvas.drawBitmap(words.spareBitmapL, null, rowRect6, null); } }
        if (words.spareBitmapN!=null) { if (hit8 == false) { canvas.drawBitmap(words.spareBitmapN, null, rowRect8, null); } } }
        else if (words.difficultyLevel > 2) { if ((words.spareBitmapK!=null)&&(words.spareBitmapK!=null)) { if (hit5 == false) { canvas.drawBitmap(words.spareBitmapK, null, rowRect5, null); } }  if (words.spareBitmapL!=null) { if (hit6 == false) { canvas.drawBitmap(words.spareBitmapL, null, rowRect6, null); } }
        if (words.spareBitmapM!=null) { if (hit7 == false) { canvas.drawBitmap(words.spareBitmapM, null, rowRect7, null); } }  if (words.spareBitmapN!=null) { if (hit8 == false) { canvas.drawBitmap(words.spareBitmapN, null, rowRect8, null); } } }
        else if (words.difficultyLevel > 3) { if ((words.spareBitmapO!=null)&&(words.spareBitmapO!= null)) { if (hit9 == false) { canvas.drawBitmap(words.spareBitmapO, null, rowRect9, null); } } if (words.spareBitmapP!=null) { if (hit10 == false) { canvas.drawBitmap(words.spareBitmapP, null, rowRect10, null); } }
        if (words.spareBitmapQ!=null) { if (hit11 == false) { canvas.drawBitmap(words.spareBitmapQ, null, rowRect11, null); } }
        if (words.spareBitmapR!=null) { if (hit12 == false) { canvas.drawBitmap(words.spareBitmapR, null, rowRect12, null); } } }

    }

    /**
     * Spawns at most one bonus per loaded word. loadWord copies starSpawnCount and lifeSpawnCount into
     * starIndex and lifeIndex. Incrementing the counter after a spawn breaks that equality until
     * the next word. The star is checked first, so only one bonus can spawn per call.
     */
    private void checkBonusSpawn(){


        // starIndex indexes slotOffsetsA, so it must stay below that array's length. A star
        // appears just past the right edge, at screenWidth + 10, two tenthHeights above the
        // bottom, as a square fifteenthWidth on a side.
        if ((words.wordsCompleted == words.slotOffsetsA[words.starIndex]) && (words.starSpawnCount == words.starIndex)) {
            words.starLeft = words.screenWidth + 10;
            words.starRight = words.screenWidth + 10 + words.fifteenthWidth;
            words.starTop = words.screenHeight - (words.tenthHeight * 2);
            words.starBottom = words.screenHeight - (words.tenthHeight * 2) + words.fifteenthWidth;
            words.starRect = new Rect(words.starLeft, words.starTop, words.starRight, words.starBottom);
            words.starSpawnCount++;
            rightBonusActive = true;
        } else if ((words.wordsCompleted == words.slotOffsetsB[words.lifeIndex]) && (words.lifeSpawnCount == words.lifeIndex)) {
            words.lifeLeft = words.screenWidth + 10;
            words.lifeRight = words.screenWidth + 10 + words.fifteenthWidth;
            words.lifeTop = 10;
            words.lifeBottom = words.fifteenthWidth + 10;
            words.lifeRect = new Rect(words.lifeLeft, words.lifeTop, words.lifeRight, words.lifeBottom);
            words.lifeSpawnCount++;
            leftBonusActive = true;
        }

    }

    /**
     * Both rects are rebuilt from the current coordinates so the drawn bonus matches the position
     * scrollBonus last set.
     */
    private void drawBonus(){

        if (rightBonusActive) {
            words.starRect = new Rect(words.starLeft, words.starTop, words.starRight, words.starBottom);
            canvas.drawBitmap(words.starBitmap, null, words.starRect, null);
        }
        if (leftBonusActive) {
            words.lifeRect = new Rect(words.lifeLeft, words.lifeTop, words.lifeRight, words.lifeBottom);
            canvas.drawBitmap(words.heartBitmap, null, words.lifeRect, null);
        }
    }

    private void drawPlayer(){

        // Rebuilt each frame from the shared coordinates that movePlayer updates.
        words.playerRect = new Rect(words.playerLeft, words.playerTop, words.playerRight, words.playerBottom);

        // The wing-up bitmap is the resting pose; a tap switches to wing-down for five drawn
        // frames, counted by flashCount.
        if ((gameOver==false)&&(flashing==false)) {
            canvas.drawBitmap(words.batUpBitmap, null, words.playerRect, null);
        } else if ((gameOver==false)&&(flashing==true)&&(flashCount<5)) {
            canvas.drawBitmap(words.batDownBitmap, null, words.playerRect, null);
            flashCount++;
            // Clearing flashing at the fifth frame returns the bat to the wing-up bitmap on the
            // next frame.
            if (flashCount==5) {
                flashing = false;
            }
        } else if (gameOver==true) {
            // The crashed bitmap shows on every frame after play ends, while endSoundCount lets
            // the cry sound play only once.
            canvas.drawBitmap(words.batCrashedBitmap, null, words.playerRect, null);
            if (endSoundCount==0) {
                if (words.crySoundId!=0) {
                    words.soundPool.play(words.crySoundId, 1, 1, 0, 0, 1);
                }
                endSoundCount++;
            }

        }

    }

    /**
     * Vertical motion, active only after the first touch. A touch lifts the bat once by
     * liftAmount. The fall rate then grows at steps 15, 30 and 45 after that touch. On screens
     * taller than 720 pixels it grows by 1, 2 and 2, otherwise by 1 each time. For example, a
     * 1920-pixel-tall screen goes 16, 17, 19, 21.
     */
    private void movePlayer(){

        if (started==true) {

            // Lifts the bat by liftAmount pixels once per tap. liftAmount is set to 0 when the
            // game ends, so later taps cannot move it.
            if (touched) {
                words.playerTop = words.playerTop - words.liftAmount;
                touched = false;
            }

            if (words.screenHeight > 720) {
                if (frameCount == 15) {
                    words.pixelUnitY++;
                } else if (frameCount == 30) {
                    words.pixelUnitY = words.pixelUnitY + 2;
                } else if (frameCount == 45) {
                    words.pixelUnitY = words.pixelUnitY + 2;
                }
            } else {
                if (frameCount == 15) {
                    words.pixelUnitY++;
                } else if (frameCount == 30) {
                    words.pixelUnitY++;
                } else if (frameCount == 45) {
                    words.pixelUnitY++;
                }
            }
            // Falls by pixelUnitY each step and keeps the bat eighthHeight tall, so bottom always
            // follows top.
            words.playerTop = words.playerTop + words.pixelUnitY;
            words.playerBottom = words.playerTop + words.eighthHeight;
            words.playerRect = new Rect(words.playerLeft, words.playerTop, words.playerRight, words.playerBottom);

        }

    }

    /**
     * Loads the word at index wordsCompleted, starting the list again after its last word. The
     * thresholds test equality, so each fires once, when that word is loaded.
     */
    private void loadWord(){

        // Words wrap with modulo: with 10 words, wordsCompleted 12 loads index 2. An empty list
        // would divide by zero and throw ArithmeticException.
        words.englishWord = words.wordList.get(words.wordsCompleted % words.wordList.size()).get("english");
        // Upper-casing lets letters match the A to Z names that letterBitmap and onLetterTyped
        // compare against.
        words.targetWord = words.englishWord.toUpperCase();
        wordLength = words.targetWord.length();
        // These snapshots let checkBonusSpawn spawn at most one star and one heart for this word;
        // the spawn counters move past them once a bonus appears.
        words.starIndex = words.starSpawnCount;
        words.lifeIndex = words.lifeSpawnCount;

        // At six words the second letter row starts, and setupRows re-places every row up to the
        // new difficulty.
        if (words.wordsCompleted==6){
            words.difficultyLevel = 2;
            words.speedLevel = 1;
            setupRows();
        } else if (words.wordsCompleted==12){
            words.speedLevel = 2;
        } else if (words.wordsCompleted==18){
            words.speedLevel = 3;
        } else if (words.wordsCompleted==24){
            // At 24 words the sky switches to night and obstacles appear, with speed dropping back
            // to level 1 to offset them.
            words.skyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nightsky);
            words.obstacleLevel = 1;
            words.speedLevel = 1;
            setupSlots();
        } else if (words.wordsCompleted==40){
            words.speedLevel = 2;
        } else if (words.wordsCompleted==60){
            words.skyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sunrise);
            words.speedLevel = 3;
        } else if (words.wordsCompleted==80) {
            words.speedLevel = 4;
        }

        // Change the speed according to difficulty setting
        if (words.speedLevel==1){
            // speedUnit is the step's scroll distance in pixels, using integer division. A
            // 1080-pixel-wide screen gives 9, 9, 10 and 12 for levels 1 to 4. Other speedLevel
            // values leave speedUnit as it was.
            words.speedUnit = words.screenWidth/120;
        } else if (words.speedLevel==2){
            words.speedUnit = words.screenWidth/110;
        } else if (words.speedLevel==3){
            words.speedUnit = words.screenWidth/100;
        } else if (words.speedLevel==4){
            words.speedUnit = words.screenWidth/90;
        }


    }

    private void loadImage(){

        if (needsImageLoad || wordSolved) {
            int imageId;
            // Looks up a drawable named like englishWord, before upper-casing, in the package of
            // the shared object. getIdentifier returns 0 when no such resource exists.
            imageId = getResources().getIdentifier(words.englishWord, "drawable", words.getPackageName());
            words.pictureBitmap = BitmapFactory.decodeResource(getResources(), imageId);

            // Clearing both flags here stops the next frame from loading the word and picture
            // again.
            needsImageLoad = false;
            wordSolved = false;
        }

        // The picture is drawn only when both the bitmap and its target rect exist.
        if (words.pictureBitmap!=null) {
            if (words.pictureRect != null) {
                canvas.drawBitmap(words.pictureBitmap, null, words.pictureRect, null);
            }
        }

    }

    private void scrollSlots(){

        // Always scroll slots
        if (words.obstacleRightB <= 0) {
            words.obstacleSelector = 2;
            layoutSlot(words.obstacleSelector);
        }
        if (words.obstacleRightD <= 0) {
            words.obstacleSelector = 4;
            layoutSlot(words.obstacleSelector);
        }

        // The rects are built before the shift, so what is drawn and tested this step sits one
        // speedUnit to the right of the stored coordinates.
        slotRectB = new Rect(words.obstacleLeftB, words.obstacleTopB, words.obstacleRightB, words.obstacleBottomB);
        slotRectD = new Rect(words.obstacleLeftD, words.obstacleTopD, words.obstacleRightD, words.obstacleBottomD);
        words.obstacleLeftB = words.obstacleLeftB - words.speedUnit;
        words.obstacleRightB = words.obstacleRightB - words.speedUnit;
        words.obstacleLeftD = words.obstacleLeftD - words.speedUnit;
        words.obstacleRightD = words.obstacleRightD - words.speedUnit;
        // A and C scroll only from obstacle level 2, the level at which drawSlots and update begin
        // to use them.
        if (words.obstacleLevel > 1) {
            if (words.obstacleRightA <= 0) {
                words.obstacleSelector = 1;
                layoutSlot(words.obstacleSelector);
            }
            if (words.obstacleRightC <= 0) {
                words.obstacleSelector = 3;
                layoutSlot(words.obstacleSelector);
            }
            slotRectA = new Rect(words.obstacleLeftA, words.obstacleTopA, words.obstacleRightA, words.obstacleBottomA);
            slotRectC = new Rect(words.obstacleLeftC, words.obstacleTopC, words.obstacleRightC, words.obstacleBottomC);
            words.obstacleLeftA = words.obstacleLeftA - words.speedUnit;
            words.obstacleRightA = words.obstacleRightA - words.speedUnit;
            words.obstacleLeftC = words.obstacleLeftC - words.speedUnit;
            words.obstacleRightC = words.obstacleRightC - words.speedUnit;
        }

    }

    private void scrollBonus(){

        if (rightBonusActive) {
            // A bonus whose right edge is at or past x = 0 is deactivated, but it still moves this
            // step and is redrawn no more.
            if (words.starRight <= 0) {
                rightBonusActive = false;
            }
            words.starRect = new Rect(words.starLeft, words.starTop, words.starRight, words.starBottom);
            // Bonuses move at one and a half times the scroll speed using integer math: speedUnit
            // 9 gives 27 / 2 = 13 pixels.
            words.starLeft = words.starLeft - (words.speedUnit * 3 / 2);
            words.starRight = words.starRight - (words.speedUnit * 3 / 2);
        }
        if (leftBonusActive) {
            if (words.lifeRight <= 0) {
                leftBonusActive = false;
            }
            words.lifeRect = new Rect(words.lifeLeft, words.lifeTop, words.lifeRight, words.lifeBottom);
            words.lifeLeft = words.lifeLeft - (words.speedUnit * 3 / 2);
            words.lifeRight = words.lifeRight - (words.speedUnit * 3 / 2);
        }

    }

    private void scrollRows(){

        // A first-row letter whose right edge reaches x = 0 is recycled by placeLetter with a new
        // letter, new top and cleared hit flag, whether or not it was collected.
        if (words.spareIntBa<=0) {
            words.spareIntBW = 1;
            placeLetter(words.spareIntBW);
        }
        if (words.spareIntBe<=0) {
            words.spareIntBW = 2;
            placeLetter(words.spareIntBW);
        }
        if (words.spareIntBi<=0) {
            words.spareIntBW = 3;
            placeLetter(words.spareIntBW);
        }
        if (words.spareIntBm<=0) {
            words.spareIntBW = 4;
            placeLetter(words.spareIntBW);
        }
        // As with obstacles, the rects use the positions from before this step's shift.
        rowRect1 = new Rect(words.spareIntAZ, words.spareIntBb, words.spareIntBa, words.spareIntBc);
        rowRect2 = new Rect(words.spareIntBd, words.spareIntBf, words.spareIntBe, words.spareIntBg);
        rowRect3 = new Rect(words.spareIntBh, words.spareIntBj, words.spareIntBi, words.spareIntBk);
        rowRect4 = new Rect(words.spareIntBl, words.spareIntBn, words.spareIntBm, words.spareIntBo);
        words.spareIntAZ = words.spareIntAZ-words.speedUnit;
        words.spareIntBa = words.spareIntBa-words.speedUnit;
        words.spareIntBd = words.spareIntBd-words.speedUnit;
        words.spareIntBe = words.spareIntBe-words.speedUnit;
        words.spareIntBh = words.spareIntBh-words.speedUnit;
        words.spareIntBi = words.spareIntBi-words.speedUnit;
        words.spareIntBl = words.spareIntBl-words.speedUnit;
        words.spareIntBm = words.spareIntBm-words.speedUnit;

        // Letters 6 and 8 scroll from difficulty 2 on, matching the level at which setupRowTwo
        // places them.
        if (words.difficultyLevel > 1) {
            if (words.spareIntBu<=0) {
                words.spareIntBW = 6;
                placeLetter(words.spareIntBW);
            }
            if (words.spareIntBC<=0) {
                words.spareIntBW = 8;
                placeLetter(words.spareIntBW);
            }

            rowRect6 = new Rect(words.spareIntBt, words.spareIntBv, words.spareIntBu, words.spareIntBw);
            rowRect8 = new Rect(words.spareIntBB, words.spareIntBD, words.spareIntBC, words.spareIntBE);
            words.spareIntBt = words.spareIntBt-words.speedUnit;
            words.spareIntBu = words.spareIntBu-words.speedUnit;
            words.spareIntBB = words.spareIntBB-words.speedUnit;
            words.spareIntBC = words.spareIntBC-words.speedUnit;
        } else if (words.difficultyLevel > 2) {

            if (words.spareIntBq<=0) {
                words.spareIntBW = 5;
                placeLetter(words.spareIntBW);
            }
            if (words.spareIntBu<=0) {
                words.spareIntBW = 6;
                placeLetter(words.spareIntBW);
            }
            if (words.spareIntBy<=0) {
                words.spareIntBW = 7;
                placeLetter(words.spareIntBW);
            }
            if (words.spareIntBC<=0) {
                words.spareIntBW = 8;
                placeLetter(words.spareIntBW);
            }

            rowRect5 = new Rect(words.spareIntBp, words.spareIntBr, words.spareIntBq, words.spareIntBs);
            rowRect6 = new Rect(words.spareIntBt, words.spareIntBv, words.spareIntBu, words.spareIntBw);
            rowRect7 = new Rect(words.spareIntBx, words.spareIntBz, words.spareIntBy, words.spareIntBA);
            rowRect8 = new Rect(words.spareIntBB, words.spareIntBD, words.spareIntBC, words.spareIntBE);
            words.spareIntBp = words.spareIntBp-words.speedUnit;
            words.spareIntBq = words.spareIntBq-words.speedUnit;
            words.spareIntBt = words.spareIntBt-words.speedUnit;
            words.spareIntBu = words.spareIntBu-words.speedUnit;
            words.spareIntBx = words.spareIntBx-words.speedUnit;
            words.spareIntBy = words.spareIntBy-words.speedUnit;
            words.spareIntBB = words.spareIntBB-words.speedUnit;
            words.spareIntBC = words.spareIntBC-words.speedUnit;
        } else if (words.difficultyLevel > 3) {

            if (words.spareIntBG<=0) {
                words.spareIntBW = 9;
                placeLetter(words.spareIntBW);
            }
            if (words.spareIntBK<=0) {
                words.spareIntBW = 10;
                placeLetter(words.spareIntBW);
            }
            if (words.spareIntBO<=0) {
                words.spareIntBW = 11;
                placeLetter(words.spareIntBW);
            }
            if (words.spareIntBS<=0) {
                words.spareIntBW = 12;
                placeLetter(words.spareIntBW);
            }

            rowRect9 = new Rect(words.spareIntBF, words.spareIntBH, words.spareIntBG, words.spareIntBI);
            rowRect10 = new Rect(words.spareIntBJ, words.spareIntBL, words.spareIntBK, words.spareIntBM);
            rowRect11 = new Rect(words.spareIntBN, words.spareIntBP, words.spareIntBO, words.spareIntBQ);
            rowRect12 = new Rect(words.spareIntBR, words.spareIntBT, words.spareIntBS, words.spareIntBU);
            words.spareIntBF = words.spareIntBF-words.speedUnit;
            words.spareIntBG = words.spareIntBG-words.speedUnit;
            words.spareIntBJ = words.spareIntBJ-words.speedUnit;
            words.spareIntBK = words.spareIntBK-words.speedUnit;
            words.spareIntBN = words.spareIntBN-words.speedUnit;
            words.spareIntBO = words.spareIntBO-words.speedUnit;
            words.spareIntBR = words.spareIntBR-words.speedUnit;
            words.spareIntBS = words.spareIntBS-words.speedUnit;
        }

    }

    /**
     * Picks a falling letter weighted toward the current word. The draw range is alphabetSize plus
     * wordLetterWeight × wordLength. If alphabetSize were 26, wordLetterWeight 3 and wordLength 5, then
     * 15 of the 41 outcomes take a letter from the word and 26 take any alphabet letter.
     */
    private String randomLetter() {
        String letter;

        // The bound must be positive, or nextInt throws.
        int maxLetters = (words.wordLetterWeight*wordLength)+words.alphabetSize;

        Random random = new Random();

        // Two independent draws: randomIndex picks the branch or an alphabet slot, and
        // wordLetterIndex picks a letter of the word. wordLength must be at least 1.
        int randomIndex = random.nextInt(maxLetters);

        int wordLetterIndex = random.nextInt(wordLength);

        if (randomIndex > (words.alphabetSize-1))  // Past the alphabet range, take a letter of the current word to raise its chance
        {
            letter = words.targetWord.substring(wordLetterIndex,wordLetterIndex+1);
        } else {
            // randomIndex is in 0 to alphabetSize − 1 here, so it must stay inside
            // alphabetLetters.
            letter = words.alphabetLetters[randomIndex].toString();
        }

        // The result is also left in pickedLetter.
        words.pickedLetter =  letter;
        return words.pickedLetter;
    }

    /**
     * Plays the miss sound for a letter that is not in the word.
     */
    private void playMissSound(){
        // Skipped while the sound id is 0.
        if (words.ohNoSoundId!=0) {
            words.soundPool.play(words.ohNoSoundId, 1, 1, 0, 0, 1);
        }

    }


    public void start() {

        running = true;
        // Resumes the step schedule from now, so the time since stop() runs no catch-up steps.
        startTime = System.currentTimeMillis() - nextFrameTime;
        // Each start makes a new Thread, because a Java thread cannot be restarted after run
        // returns.
        gameThread = new Thread(this);
        gameThread.start(); // This calls the run method

    }

    public void update(){

        // Check whether the bat has left the screen at the top or bottom
        if ((words.playerTop >= words.bottomY)||(words.playerBottom < 0)) {
            gameOver = true;
            words.liftAmount = 0;

        }

        // Check for hint collisions and add points
        if (Rect.intersects(words.playerRect, rowRect1)&&(hit1==false)) {hit1 = true; onLetterTyped(words.spareStringCS); }
        // Each hit flag is set before onLetterTyped runs, so a letter overlapping the bat for
        // several steps counts only once until placeLetter recycles it.
        if (Rect.intersects(words.playerRect, rowRect2)&&(hit2==false)) {hit2 = true; onLetterTyped(words.spareStringCT); }
        if (Rect.intersects(words.playerRect, rowRect3)&&(hit3==false)) {hit3 = true; onLetterTyped(words.spareStringCU); }
        if (Rect.intersects(words.playerRect, rowRect4)&&(hit4==false)) {hit4 = true; onLetterTyped(words.spareStringCV); }

        if (words.difficultyLevel > 1) {
            // Later rows are tested only at the difficulties that place and scroll them, so their
            // rects exist when they are tested.
            if (Rect.intersects(words.playerRect, rowRect6)&&(hit6==false)) {hit6 = true; onLetterTyped(words.spareStringCX); }
            if (Rect.intersects(words.playerRect, rowRect8)&&(hit8==false)) {hit8 = true; onLetterTyped(words.spareStringCZ); }
        }

        if (words.difficultyLevel > 2) {
            if (Rect.intersects(words.playerRect, rowRect5)&&(hit5==false)) {hit5 = true; onLetterTyped(words.spareStringCW); }
            if (Rect.intersects(words.playerRect, rowRect7)&&(hit7==false)) {hit7 = true; onLetterTyped(words.spareStringCY); }
        }

        if (words.difficultyLevel > 3) {
            if (Rect.intersects(words.playerRect, rowRect9)&&(hit9==false)) {hit9 = true; onLetterTyped(words.spareStringDa); }
            if (Rect.intersects(words.playerRect, rowRect10)&&(hit10==false)) {hit10 = true; onLetterTyped(words.spareStringDb); }
            if (Rect.intersects(words.playerRect, rowRect11)&&(hit11==false)) {hit11 = true; onLetterTyped(words.spareStringDc); }
            // rowRect12 is checked for null before use, so no intersection test runs on a rect
            // that was never built.
            if (rowRect12!=null) { if (Rect.intersects(words.playerRect, rowRect12)&&(hit12==false)) {hit12 = true; onLetterTyped(words.spareStringDd); } }
        }

        // Check for obstacle collisions
        if (words.obstacleLevel > 0) {
            // Touching either active obstacle ends play at once and stops further lifts.
            if (Rect.intersects(words.playerRect, slotRectB) || Rect.intersects(words.playerRect, slotRectD)) {
                gameOver = true;
                words.liftAmount = 0;
            }
        }

        if (words.obstacleLevel > 1) {
            // The second obstacle pair ends the game the same way.
            if (Rect.intersects(words.playerRect, slotRectA) || Rect.intersects(words.playerRect, slotRectC)) {
                gameOver = true;
                words.liftAmount = 0;
            }
        }

        // Prizes
        if ((rightBonusActive)&&(words.starRect!=null)) {
            // Collecting the star adds to stars, plays its sound if loaded and hides it, so it
            // cannot be collected twice.
            if (Rect.intersects(words.playerRect, words.starRect)){
                words.stars++;
                if (words.starPickupSoundId!=0) {
                    words.soundPool.play(words.starPickupSoundId, 1, 1, 0, 0, 1);
                }
                rightBonusActive = false;
            }
        }

        if ((leftBonusActive)&&(words.lifeRect!=null)) {
            // Collecting the heart adds one life and hides it.
            if (Rect.intersects(words.playerRect, words.lifeRect)){
                if (words.lifePickupSoundId!=0) {
                    words.soundPool.play(words.lifePickupSoundId, 1, 1, 0, 0, 1);
                }
                words.lives++;
                leftBonusActive = false;
            }
        }

    }

    // Stop the thread
    public void stop(){

        // Clearing running lets the loop end after its current pass. gameThread must exist, so
        // stop belongs after start.
        running = false;
        while(true){
            // join is retried after each interruption until the game thread has really finished;
            // the interruption itself is dropped.
            try {
                // Shut down the thread
                gameThread.join();
                break;

            } catch (InterruptedException e){

            }
        }
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent motionEvent){

        // Only ACTION_DOWN is handled. Returning true for every action keeps the view receiving
        // the rest of each gesture.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // started is set even after the game has ended, but the block below changes
                // nothing then.
                started = true;

                if ((!gameOver)&&(!words.gameFinished)) {
                    // Each tap resets the fall rate to a 120th of the screen height (1280 pixels
                    // tall gives 10) and restarts the frameCount ramp in movePlayer.
                    words.pixelUnitY = (words.screenHeight/120);
                    frameCount = 0;
                    touched = true;
                    // flashing and flashCount start a new five-frame wing-down pose even if a
                    // flash is still running.
                    flashing = true;
                    flashCount = 0;

                    if (words.wingbeatSoundId!=0) {
                        words.soundPool.play(words.wingbeatSoundId, 1, 1, 0, 0, 1);
                    }

                }

                break;


        }

        return true;

    }


    @Override
    public void run() {
        // start() sets startTime on every resume; a run without start() starts the clock here.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }

        while(running){
            // When the surface is not valid, nothing is drawn or stepped and the loop checks again
            // at once.
            if (surfaceHolder.getSurface().isValid()){

                canvas = surfaceHolder.lockCanvas();

                drawBackground();

                drawBorder();

                // Order matters here. drawWordAndHud calls loadWord while needsImageLoad or
                // wordSolved is still true, which sets wordLength, the target word and
                // englishWord. loadImage below clears both flags, so it must stay after this
                // call and after the first-frame setup.
                drawWordAndHud();

                // The first-frame setup follows drawWordAndHud because randomLetter, used by
                // placeLetter, needs the word length and target word that loadWord just set.
                if (needsImageLoad) {
                    setupSlots();
                    setupRows();
                }
                if (words.obstacleLevel > 0) {
                    drawSlots();
                }
                drawRows();

                checkBonusSpawn();

                drawBonus();

                loadImage();

                // flashing and flashCount are written by onTouchEvent, so drawPlayer reads them
                // under the same lock.
                synchronized (this) { drawPlayer(); }

                if ((words.gameFinished==false)&&(gameOver==false)) {

                    now = System.currentTimeMillis();
                    elapsed = (now - startTime);

                    // At most one step runs per drawn frame. If drawing falls behind, say elapsed
                    // 100 against nextFrameTime 50, a step runs on each frame until nextFrameTime
                    // catches up.
                    if (elapsed >= nextFrameTime) {
                        nextFrameTime = nextFrameTime + frameMillis;
                        // Under the view's lock, as onTouchEvent, so a tap's reset is neither lost nor unseen.
                        synchronized (this) {
                            frameCount = frameCount + 1;

                            movePlayer();
                        }

                        if (words.obstacleLevel > 0) {
                            scrollSlots();
                        }
                        if ((leftBonusActive)||(rightBonusActive)) {
                            scrollBonus();
                        }

                        scrollRows();
                        // update runs after every move for this step, so collisions are tested
                        // against the player rect movePlayer just built.
                        update();
                    }

                }else {

                    // Once play has ended, liftAmount stays 0 so touches cannot move the bat.
                    // idleCount counts drawn frames, not timed steps, so the delay before the end
                    // screen depends on drawing speed.
                    words.liftAmount = 0;
                    idleCount++;
                    if (idleCount==101){
                        // open the end screen once, at the 101st drawn frame
                        words.openEndScreen();
                    }
                }

                // Posts the frame and releases the canvas; every lockCanvas in this loop must be
                // paired with this call.
                surfaceHolder.unlockCanvasAndPost(canvas);

            }

        }

    }

}
