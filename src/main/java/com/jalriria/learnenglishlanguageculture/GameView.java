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
 * Surface-drawn word game. A bat is kept aloft by touches and collects falling letters to uncover
 * a hidden English word. Most game state lives on the BatWords1 instance passed in.
 */
class GameView extends SurfaceView implements Runnable{

    final BatWords1 words;

    private Thread gameThread = null;
    private SurfaceHolder surfaceHolder;
    /**
     * Volatile so the render thread sees a stop() made from another thread.
     */
    volatile boolean running = false;
    private Canvas canvas;

    private boolean needsImageLoad = true;

    private boolean touched = false;
    private boolean gameOver = false;
    private boolean wordSolved = false;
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
    private boolean hintShown = false;
    private boolean leftBonusActive = false;
    private boolean rightBonusActive = false;
    private boolean flashing = false;
    private boolean started = false;

    private int idleCount = 0;
    private int flashCount = 0;
    private int endSoundCount = 0;
    private int wordLength;

    private int bonusTextFrames = 0;

    private int frameCount = 0;
    private long startTime = 0;
    private long now = 0;
    private long elapsed = 0;
    /**
     * Length of one logic step in milliseconds.
     */
    private long frameMillis = 25;
    private long nextFrameTime = 0;

    private Rect rowRect1,rowRect2,rowRect3,rowRect4,rowRect5,rowRect6,rowRect7,rowRect8,rowRect9,rowRect10,rowRect11,rowRect12;

    private Rect slotRectA,slotRectB,slotRectC,slotRectD;

    private String bonusText,scoreText,livesText,levelText;


    public GameView(BatWords1 batWords,Context context) {
        super(context);

        words = batWords;

        surfaceHolder = getHolder();

    }

    private void playMatchSound(){

        if (words.yippeeSoundId!=0) {
            words.soundPool.play(words.yippeeSoundId, 1, 1, 0, 0, 1);
        }

    }

    // Get letter bitmaps
    private Bitmap letterBitmap(String letter){

        if (letter.equals("A")){ words.spareBitmapS = words.letterImageA; } else if (letter.equals("B")){ words.spareBitmapS = words.letterImageB; } else if
                (letter.equals("C")){ words.spareBitmapS = words.letterImageC; } else if (letter.equals("D")){ words.spareBitmapS = words.letterImageD; } else if
                (letter.equals("E")){ words.spareBitmapS = words.letterImageE; } else if (letter.equals("F")){ words.spareBitmapS = words.letterImageF; } else if
                (letter.equals("G")){ words.spareBitmapS = words.letterImageG; } else if (letter.equals("H")){ words.spareBitmapS = words.letterImageH; } else if
                (letter.equals("I")){ words.spareBitmapS = words.letterImageI; } else if (letter.equals("J")){ words.spareBitmapS = words.letterImageJ; } else if
                (letter.equals("K")){ words.spareBitmapS = words.letterImageK; } else if (letter.equals("L")){ words.spareBitmapS = words.letterImageL; } else if
                (letter.equals("M")){ words.spareBitmapS = words.letterImageM; } else if (letter.equals("N")){ words.spareBitmapS = words.letterImageN; } else if
                (letter.equals("O")){ words.spareBitmapS = words.letterImageO; } else if (letter.equals("P")){ words.spareBitmapS = words.letterImageP; } else if
                (letter.equals("Q")){ words.spareBitmapS = words.letterImageQ; } else if (letter.equals("R")){ words.spareBitmapS = words.letterImageR; } else if
                (letter.equals("S")){ words.spareBitmapS = words.letterImageS; } else if (letter.equals("T")){ words.spareBitmapS = words.letterImageT; } else if
                (letter.equals("U")){ words.spareBitmapS = words.letterImageU; } else if (letter.equals("V")){ words.spareBitmapS = words.letterImageV; } else if
                (letter.equals("W")){ words.spareBitmapS = words.letterImageW; } else if (letter.equals("X")){ words.spareBitmapS = words.letterImageX; } else if
                (letter.equals("Y")){ words.spareBitmapS = words.letterImageY; } else if (letter.equals("Z")){ words.spareBitmapS = words.letterImageZ; }

        return words.spareBitmapS;

    }

    /**
     * Re-rolls one obstacle slot. The top is random, the bottom is that top plus fifteenthWidth,
     * and x returns to the right-side start. Slots 1 and 3 change only when spareIntCe is above 1.
     */
    private void layoutSlot(int slot) {
        if (slot == 2) {
            words.spareBitmapW = words.obstacleBlockBitmap;
            words.spareIntAL = randomIndexHigh(words.spareIntCe);
            words.spareIntAM = words.spareIntAL + words.fifteenthWidth;
            words.spareIntAJ = words.rightOffsetWide;
            words.spareIntAK = words.rightOffsetNarrow;
        } else if (slot == 4) {
            words.spareBitmapY = words.obstacleBlockBitmap;
            words.spareIntAT = randomIndexHigh(words.spareIntCe);
            words.spareIntAU = words.spareIntAT + words.fifteenthWidth;
            words.spareIntAR = words.rightOffsetWide;
            words.spareIntAS = words.rightOffsetNarrow;
        }
        if (words.spareIntCe > 1) {
            if (slot == 1) {
                words.spareBitmapV = words.obstacleBlockBitmap;
                words.spareIntAH = randomIndexHigh(words.spareIntCe);
                words.spareIntAI = words.spareIntAH + words.fifteenthWidth;
                words.spareIntAF = words.rightOffsetWide;
                words.spareIntAG = words.rightOffsetNarrow;
            } else if (slot == 3) {
                words.spareBitmapX = words.obstacleBlockBitmap;
                words.spareIntAP = randomIndexHigh(words.spareIntCe);
                words.spareIntAQ = words.spareIntAP + words.fifteenthWidth;
                words.spareIntAN = words.rightOffsetWide;
                words.spareIntAO = words.rightOffsetNarrow;
            }
        }
    }

    /**
     * Respawns one letter with a fresh random letter, image and height, and clears its hit flag so
     * it can be collected again. Positions 6 and 8 sit midGroundY lower than the first row.
     */
    private void placeLetter(int position) {
        if (position == 1) {
            hit1 = false;
            words.spareStringCS = randomLetter();
            words.spareBitmapG = letterBitmap(words.spareStringCS);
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
     * Applies one collected letter to the word in spareStringDh. Every position holding that
     * letter is uncovered in spareStringDg and scores 8 × (index + 1). For example, a letter at
     * indexes 1 and 3 adds 16 + 32 = 48. A letter that is already uncovered still matches and
     * scores again.
     */
    private void onLetterTyped(String letter) {
        boolean foundHint = false;

        for (int i = 0; i < wordLength; i++) {
            if (letter.equals(words.spareStringDh.substring(i, i + 1))) {
                // bonusText shows only the last matching position's points, although all matching
                // positions are added to the score.
                int points = 8*(i+1);
                words.score = words.score + points;
                bonusText = "+"+points;
                hintShown = true;
                bonusTextFrames = 0;
                if (i == 0) {
                    words.spareStringDg = words.spareStringDh.substring(i, i + 1) + words.spareStringDg.substring(i + 1, wordLength);
                    foundHint = true;
                } else if (i == wordLength - 1) {
                    words.spareStringDg = words.spareStringDg.substring(0, i) + words.spareStringDh.substring(i, i + 1);
                    foundHint = true;
                } else {
                    words.spareStringDg = words.spareStringDg.substring(0, i) + letter + words.spareStringDg.substring(i + 1, wordLength);
                    foundHint = true;
                }
            }
        }
        // A letter not in the word costs one from startingWordIndex, which the HUD shows as lives.
        // The game ends when it reaches exactly 0.
        if (!foundHint) {
            playMissSound();
            words.startingWordIndex--;
            if (words.startingWordIndex==0){
                gameOver = true;
            }
        } else {
            playMatchSound();
        }
        // A full reveal adds wordLength × 36, for example 5 × 36 = 180. wordSolved makes the next
        // frame load the following word and its picture.
        if (!wordSolved && words.spareStringDg.equals(words.spareStringDh)) {
            wordSolved = true;
            int points = wordLength*36;
            if (words.wordDoneSoundId!=0) {
                words.soundPool.play(words.wordDoneSoundId, 1, 1, 0, 0, 1);
            }
            words.score = words.score + points;
            bonusText = "+"+points;
            hintShown = true;
            bonusTextFrames = 0;
            words.wordsCompleted++;
        }
    }

    /**
     * Picks a y offset whose bound shrinks with level 1, 2 or 3. For any other level, the last
     * value stored in spareIntBX is returned unchanged. nextInt throws unless the bound is
     * positive.
     */
    private int randomIndexLow(int level) {
        Random random = new Random();
        if (level == 1) {
            words.spareIntBX = random.nextInt(words.bottomAdjustedY);
        } else if (level == 2) {
            words.spareIntBX = random.nextInt(words.halfAdjustedY);
        } else if (level == 3) {
            words.spareIntBX = random.nextInt(words.tenthsAdjustedY);
        }
        return words.spareIntBX;
    }

    /**
     * Any positive value draws from bottomAdjustedY. Zero or below returns the last stored
     * spareIntBX.
     */
    private int randomIndexHigh(int difficulty) {
        Random random = new Random();
        if (difficulty > 0) {
            words.spareIntBX = random.nextInt(words.bottomAdjustedY);
        } else if (difficulty > 1) {
            words.spareIntBX = random.nextInt(words.halfAdjustedY);
        } else if (difficulty > 2) {
            words.spareIntBX = random.nextInt(words.tenthsAdjustedY);
        }
        return words.spareIntBX;
    }

    private void drawBackground(){

        canvas.drawBitmap(words.skyBitmap, null, words.skyRect, null);

    }

    private void drawBorder(){

        canvas.drawRect(words.groundRect, words.blackPaint);

    }

    private void drawWordAndHud(){

        // Draw word and hud

        if (needsImageLoad || wordSolved ) {
            loadWord();
            words.spareStringDg = "";
            // The mask has one underscore per letter. onLetterTyped swaps each underscore for the
            // matching letter, and the word is solved when the mask equals the word.
            for (int i = 0; i < wordLength; i++) {
                words.spareStringDg = words.spareStringDg + "_";
            }
        }

        float chX = 0;
        for (int charIndex = 0; charIndex < wordLength; charIndex++) {

            // Each letter is drawn yellow once uncovered, otherwise white. The text starts at one
            // fifth of the width, and each letter is advanced by its measured width plus 2 pixels.
            if (words.spareStringDg.substring(charIndex,charIndex+1).equals(words.spareStringDh.substring(charIndex,charIndex+1))){

                canvas.drawText(words.spareStringDh.substring(charIndex, charIndex + 1),(words.screenWidth/5)+chX, words.bottomMarginY, words.yellowTextPaint);
                chX = chX + words.yellowTextPaint.measureText(words.spareStringDh,charIndex,charIndex+1)+2;

            } else {

                canvas.drawText(words.spareStringDh.substring(charIndex, charIndex + 1),(words.screenWidth/5)+chX, words.bottomMarginY, words.whiteTextPaint);
                chX = chX + words.whiteTextPaint.measureText(words.spareStringDh,charIndex,charIndex+1)+2;

            }

        }

        // HUD (Heads Up Display)
        canvas.drawBitmap(words.lifeIconBitmap,null, words.leftButtonRect,null);
        livesText = String.valueOf(words.startingWordIndex);
        canvas.drawText(livesText , words.twelfthHeight+10, words.bottomMarginY, words.whiteTextPaint);
        scoreText = String.valueOf(words.score);
        canvas.drawText(scoreText , words.screenWidth*3/5,words.bottomMarginY,words.whiteTextPaint);
        canvas.drawBitmap(words.letterWBitmap,null, words.rightButtonRect,null);
        levelText = String.valueOf(words.wordsCompleted);
        canvas.drawText(levelText , ((words.screenWidth*13)/16)+(words.twelfthHeight+10), words.bottomMarginY,words.whiteTextPaint);

        if (hintShown) {

            // The points popup stays up for 50 drawn frames after the last score, because each
            // score resets bonusTextFrames to 0.
            if (bonusTextFrames < 50) {
                canvas.drawText(bonusText,words.screenWidth*3/5,words.hudTopY, words.yellowTextPaint);
                bonusTextFrames++;
            }

        }

    }

    /**
     * The start x values set here replace those from layoutSlot. This places the first obstacles
     * one or two screen widths off the right edge, each fifteenthWidth wide.
     */
    private void setupSlots(){

        if (words.spareIntCe > 0) {
            words.spareIntAV = 2;
            layoutSlot(words.spareIntAV);
            words.spareIntAV = 4;
            layoutSlot(words.spareIntAV);
            words.spareIntAJ = words.screenWidth+words.thirdWidth+words.fifteenthWidth;
            words.spareIntAK = words.screenWidth+words.thirdWidth+(words.fifteenthWidth*2);
            words.spareIntAR = (words.screenWidth*2)+words.fifteenthWidth;
            words.spareIntAS = (words.screenWidth*2)+(words.fifteenthWidth*2);
            slotRectB = new Rect(words.spareIntAJ,words.spareIntAL,words.spareIntAK,words.spareIntAM);
            slotRectD = new Rect(words.spareIntAR,words.spareIntAT,words.spareIntAS,words.spareIntAU);
        } else if (words.spareIntCe > 1) {
            words.spareIntAV = 1;
            layoutSlot(words.spareIntAV);
            words.spareIntAV = 3;
            layoutSlot(words.spareIntAV);
            words.spareIntAF = words.screenWidth+words.fifteenthWidth;
            words.spareIntAG = words.screenWidth+(words.fifteenthWidth*2);
            words.spareIntAN = words.screenWidth+(words.thirdWidth*2)+words.fifteenthWidth;
            words.spareIntAO = words.screenWidth+(words.thirdWidth*2)+(words.fifteenthWidth*2);
            slotRectA = new Rect(words.spareIntAF,words.spareIntAH,words.spareIntAG,words.spareIntAI);
            slotRectC = new Rect(words.spareIntAN,words.spareIntAP,words.spareIntAO,words.spareIntAQ);
        }

    }


    /**
     * Only levels 1 to 5 create rows. Any other level leaves the row rects as they were.
     */
    private void setupRows(){

        if (words.difficultyLevel == 1) { setupRowOne(); } else if (words.difficultyLevel==2) { setupRowOne(); setupRowTwo(); }
            else if (words.difficultyLevel==3) { setupRowOne(); setupRowTwo(); setupRowThree(); }
            else if (words.difficultyLevel==4) { setupRowOne(); setupRowTwo(); setupRowThree(); setupRowFour(); }
            else if (words.difficultyLevel==5) { setupRowOne(); setupRowTwo(); setupRowThree(); setupRowFour(); setupRowFive(); }

    }

    /**
     * placeLetter must run before the x assignments because it resets x to the right-side start.
     * The four first-row letters then start one third of a width apart beyond the right edge, with
     * the last two screen widths out.
     */
    private void setupRowOne(){

        words.spareIntBW = 1;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 2;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 3;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 4;
        placeLetter(words.spareIntBW);
        words.spareIntAZ = words.screenWidth;
        words.spareIntBa = words.screenWidth+words.fifteenthWidth;
        words.spareIntBd = words.screenWidth+words.thirdWidth;
        words.spareIntBe = words.screenWidth+words.thirdWidth+words.fifteenthWidth;
        words.spareIntBh = words.screenWidth+(words.thirdWidth*2);
        words.spareIntBi = words.screenWidth+(words.thirdWidth*2)+words.fifteenthWidth;
        words.spareIntBl = (words.screenWidth*2);
        words.spareIntBm = (words.screenWidth*2)+words.fifteenthWidth;
        rowRect1 = new Rect(words.spareIntAZ, words.spareIntBb, words.spareIntBa, words.spareIntBc);
        rowRect2 = new Rect(words.spareIntBd, words.spareIntBf, words.spareIntBe, words.spareIntBg);
        rowRect3 = new Rect(words.spareIntBh, words.spareIntBj, words.spareIntBi, words.spareIntBk);
        rowRect4 = new Rect(words.spareIntBl, words.spareIntBn, words.spareIntBm, words.spareIntBo);

    }

    /**
     * These rows add their offset to the x that placeLetter set, so the call order above must be
     * kept.
     */
    private void setupRowTwo(){

        words.spareIntBW = 6;
        placeLetter(words.spareIntBW);
        words.spareIntBW = 8;
        placeLetter(words.spareIntBW);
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
        words.spareIntBF = words.spareIntBF+(words.screenWidth);
        words.spareIntBG = words.spareIntBG+(words.screenWidth);
        words.spareIntBN = words.spareIntBN+(words.screenWidth+(words.thirdWidth*2));
        words.spareIntBO = words.spareIntBO+(words.screenWidth+(words.thirdWidth*2));
        rowRect9 = new Rect(words.spareIntBF, words.spareIntBH, words.spareIntBG, words.spareIntBI);
        rowRect11 = new Rect(words.spareIntBN, words.spareIntBP, words.spareIntBO, words.spareIntBQ);

    }

    private void drawSlots(){

        if (words.spareIntCe > 0) {
            canvas.drawBitmap(words.spareBitmapW, null, slotRectB, null);
            canvas.drawBitmap(words.spareBitmapY, null, slotRectD, null);
        }

        if (words.spareIntCe > 1) {
            canvas.drawBitmap(words.spareBitmapV, null, slotRectA, null);
            canvas.drawBitmap(words.spareBitmapX, null, slotRectC, null);
        }

    }

    private void drawRows(){

        if (hit1 == false) { canvas.drawBitmap(words.spareBitmapG, null, rowRect1, null); }
        if (hit2 == false) { canvas.drawBitmap(words.spareBitmapH, null, rowRect2, null); }
        if (hit3 == false) { canvas.drawBitmap(words.spareBitmapI, null, rowRect3, null); }
        if (hit4 == false) { canvas.drawBitmap(words.spareBitmapJ, null, rowRect4, null); }

        if (words.difficultyLevel > 1) { if (words.spareBitmapL!=null) { if (hit6 == false) { canvas.drawBitmap(words.spareBitmapL, null, rowRect6, null); } }
        if (words.spareBitmapN!=null) { if (hit8 == false) { canvas.drawBitmap(words.spareBitmapN, null, rowRect8, null); } } }
        else if (words.difficultyLevel > 2) { if ((words.spareBitmapK!=null)&&(words.spareBitmapK!=null)) { if (hit5 == false) { canvas.drawBitmap(words.spareBitmapK, null, rowRect5, null); } }  if (words.spareBitmapL!=null) { if (hit6 == false) { canvas.drawBitmap(words.spareBitmapL, null, rowRect6, null); } }
        if (words.spareBitmapM!=null) { if (hit7 == false) { canvas.drawBitmap(words.spareBitmapM, null, rowRect7, null); } }  if (words.spareBitmapN!=null) { if (hit8 == false) { canvas.drawBitmap(words.spareBitmapN, null, rowRect8, null); } } }
        else if (words.difficultyLevel > 3) { if ((words.spareBitmapO!=null)&&(words.spareBitmapO!= null)) { if (hit9 == false) { canvas.drawBitmap(words.spareBitmapO, null, rowRect9, null); } } if (words.spareBitmapP!=null) { if (hit10 == false) { canvas.drawBitmap(words.spareBitmapP, null, rowRect10, null); } }
        if (words.spareBitmapQ!=null) { if (hit11 == false) { canvas.drawBitmap(words.spareBitmapQ, null, rowRect11, null); } }
        if (words.spareBitmapR!=null) { if (hit12 == false) { canvas.drawBitmap(words.spareBitmapR, null, rowRect12, null); } } }

    }

    /**
     * Spawns at most one bonus per loaded word. loadWord copies spareIntCm and spareIntCn into
     * spareIntCA and spareIntCB. Incrementing the counter after a spawn breaks that equality until
     * the next word. The star is checked first, so only one bonus can spawn per call.
     */
    private void checkBonusSpawn(){


        if ((words.wordsCompleted == words.slotOffsetsA[words.spareIntCA]) && (words.spareIntCm == words.spareIntCA)) {
            words.spareIntCo = words.screenWidth + 10;
            words.spareIntCp = words.screenWidth + 10 + words.fifteenthWidth;
            // The star enters just past the right edge, two tenths of the height above the bottom.
            // The life bonus below enters at the top, 10 pixels down.
            words.spareIntCq = words.screenHeight - (words.tenthHeight * 2);
            words.spareIntCr = words.screenHeight - (words.tenthHeight * 2) + words.fifteenthWidth;
            words.spareRectCP = new Rect(words.spareIntCo, words.spareIntCq, words.spareIntCp, words.spareIntCr);
            words.spareIntCm++;
            rightBonusActive = true;
        } else if ((words.wordsCompleted == words.slotOffsetsB[words.spareIntCB]) && (words.spareIntCn == words.spareIntCB)) {
            words.spareIntCs = words.screenWidth + 10;
            words.spareIntCt = words.screenWidth + 10 + words.fifteenthWidth;
            words.spareIntCu = 10;
            words.spareIntCv = words.fifteenthWidth + 10;
            words.spareRectCQ = new Rect(words.spareIntCs, words.spareIntCu, words.spareIntCt, words.spareIntCv);
            words.spareIntCn++;
            leftBonusActive = true;
        }

    }

    private void drawBonus(){

        if (rightBonusActive) {
            words.spareRectCP = new Rect(words.spareIntCo, words.spareIntCq, words.spareIntCp, words.spareIntCr);
            canvas.drawBitmap(words.starBitmap, null, words.spareRectCP, null);
        }
        if (leftBonusActive) {
            words.spareRectCQ = new Rect(words.spareIntCs, words.spareIntCu, words.spareIntCt, words.spareIntCv);
            canvas.drawBitmap(words.heartBitmap, null, words.spareRectCQ, null);
        }
    }

    /**
     * Draws the bat. While flashing, the wing-down image is shown for 5 drawn frames, counted per
     * render pass rather than per logic step. After game over the crashed image is drawn, and
     * endSoundCount keeps the cry to a single play.
     */
    private void drawPlayer(){

        words.slotRect = new Rect(words.leftSlotX, words.topSlotY, words.rightSlotX, words.bottomSlotY);

        if ((gameOver==false)&&(flashing==false)) {
            canvas.drawBitmap(words.batUpBitmap, null, words.slotRect, null);
        } else if ((gameOver==false)&&(flashing==true)&&(flashCount<5)) {
            canvas.drawBitmap(words.batDownBitmap, null, words.slotRect, null);
            flashCount++;
            if (flashCount==5) {
                flashing = false;
            }
        } else if (gameOver==true) {
            canvas.drawBitmap(words.batCrashedBitmap, null, words.slotRect, null);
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
     * slotHeight. The fall rate then grows at steps 15, 30 and 45 after that touch. On screens
     * taller than 720 pixels it grows by 1, 2 and 2, otherwise by 1 each time. For example, a
     * 1920-pixel-tall screen goes 16, 17, 19, 21.
     */
    private void movePlayer(){

        if (started==true) {

            if (touched) {
                words.topSlotY = words.topSlotY - words.slotHeight;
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
            words.topSlotY = words.topSlotY + words.pixelUnitY;
            // The bat's height is one eighth of the screen height, measured from the new top.
            words.bottomSlotY = words.topSlotY + words.eighthHeight;
            words.slotRect = new Rect(words.leftSlotX, words.topSlotY, words.rightSlotX, words.bottomSlotY);

        }

    }

    /**
     * Loads the word at index wordsCompleted, starting the list again after its last word. The
     * thresholds test equality, so each fires once, when that word is loaded.
     */
    private void loadWord(){

        words.spareStringDf = words.wordList.get(words.wordsCompleted % words.wordList.size()).get("english");
        words.spareStringDh = words.spareStringDf.toUpperCase();
        wordLength = words.spareStringDh.length();
        words.spareIntCA = words.spareIntCm;
        words.spareIntCB = words.spareIntCn;

        // From the sixth word on, two more letter rows are added.
        if (words.wordsCompleted==6){
            words.difficultyLevel = 2;
            words.difficultySetting = 1;
            setupRows();
        } else if (words.wordsCompleted==12){
            words.difficultySetting = 2;
        } else if (words.wordsCompleted==18){
            words.difficultySetting = 3;
        } else if (words.wordsCompleted==24){
            words.skyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nightsky);
            words.spareIntCe = 1;
            words.difficultySetting = 1;
            setupSlots();
        } else if (words.wordsCompleted==40){
            words.difficultySetting = 2;
        } else if (words.wordsCompleted==60){
            words.skyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sunrise);
            words.difficultySetting = 3;
        } else if (words.wordsCompleted==80) {
            words.difficultySetting = 4;
        }

        // Change the speed according to difficulty setting
        if (words.difficultySetting==1){
            words.speedUnit = words.screenWidth/120;
        } else if (words.difficultySetting==2){
            words.speedUnit = words.screenWidth/110;
        } else if (words.difficultySetting==3){
            words.speedUnit = words.screenWidth/100;
        } else if (words.difficultySetting==4){
            words.speedUnit = words.screenWidth/90;
        }


    }

    /**
     * The picture is looked up by the unchanged English word as a drawable name. Clearing
     * needsImageLoad and wordSolved here ends the one-frame reload window opened in
     * drawWordAndHud.
     */
    private void loadImage(){

        if (needsImageLoad || wordSolved) {
            int imageId;
            imageId = getResources().getIdentifier(words.spareStringDf, "drawable", words.getPackageName());
            words.spareBitmapT = BitmapFactory.decodeResource(getResources(), imageId);

            needsImageLoad = false;
            wordSolved = false;
        }

        if (words.spareBitmapT!=null) {
            if (words.batRect != null) {
                canvas.drawBitmap(words.spareBitmapT, null, words.batRect, null);
            }
        }

    }

    private void scrollSlots(){

        // Always scroll slots
        if (words.spareIntAK <= 0) {
            words.spareIntAV = 2;
            layoutSlot(words.spareIntAV);
        }
        if (words.spareIntAS <= 0) {
            words.spareIntAV = 4;
            layoutSlot(words.spareIntAV);
        }

        slotRectB = new Rect(words.spareIntAJ, words.spareIntAL, words.spareIntAK, words.spareIntAM);
        slotRectD = new Rect(words.spareIntAR, words.spareIntAT, words.spareIntAS, words.spareIntAU);
        words.spareIntAJ = words.spareIntAJ - words.speedUnit;
        words.spareIntAK = words.spareIntAK - words.speedUnit;
        words.spareIntAR = words.spareIntAR - words.speedUnit;
        words.spareIntAS = words.spareIntAS - words.speedUnit;
        if (words.spareIntCe > 1) {
            if (words.spareIntAG <= 0) {
                words.spareIntAV = 1;
                layoutSlot(words.spareIntAV);
            }
            if (words.spareIntAO <= 0) {
                words.spareIntAV = 3;
                layoutSlot(words.spareIntAV);
            }
            slotRectA = new Rect(words.spareIntAF, words.spareIntAH, words.spareIntAG, words.spareIntAI);
            slotRectC = new Rect(words.spareIntAN, words.spareIntAP, words.spareIntAO, words.spareIntAQ);
            words.spareIntAF = words.spareIntAF - words.speedUnit;
            words.spareIntAG = words.spareIntAG - words.speedUnit;
            words.spareIntAN = words.spareIntAN - words.speedUnit;
            words.spareIntAO = words.spareIntAO - words.speedUnit;
        }

    }

    /**
     * Bonuses move at 1.5× the scroll speed using integer math, for example a speedUnit of 9 moves
     * 13 pixels. A bonus is switched off once its right edge is at or past 0, but it still moves
     * on that step.
     */
    private void scrollBonus(){

        if (rightBonusActive) {
            if (words.spareIntCp <= 0) {
                rightBonusActive = false;
            }
            words.spareRectCP = new Rect(words.spareIntCo, words.spareIntCq, words.spareIntCp, words.spareIntCr);
            words.spareIntCo = words.spareIntCo - (words.speedUnit * 3 / 2);
            words.spareIntCp = words.spareIntCp - (words.speedUnit * 3 / 2);
        }
        if (leftBonusActive) {
            if (words.spareIntCt <= 0) {
                leftBonusActive = false;
            }
            words.spareRectCQ = new Rect(words.spareIntCs, words.spareIntCu, words.spareIntCt, words.spareIntCv);
            words.spareIntCs = words.spareIntCs - (words.speedUnit * 3 / 2);
            words.spareIntCt = words.spareIntCt - (words.speedUnit * 3 / 2);
        }

    }

    /**
     * Order per letter is: respawn once the right edge is at or past 0, build the rect from the
     * current position, then move left by speedUnit. The rect used for drawing and collisions is
     * therefore one step behind the coordinates.
     */
    private void scrollRows(){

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
     * startingLives × wordLength. If alphabetSize were 26, startingLives 3 and wordLength 5, then
     * 15 of the 41 outcomes take a letter from the word and 26 take any alphabet letter.
     */
    private String randomLetter() {
        String letter;

        int maxLetters = (words.startingLives*wordLength)+words.alphabetSize;

        Random random = new Random();

        int randomIndex = random.nextInt(maxLetters);

        // nextInt requires wordLength > 0, so this must run only after loadWord has set a word.
        int wordLetterIndex = random.nextInt(wordLength);

        if (randomIndex > (words.alphabetSize-1))  // Past the alphabet range, take a letter of the current word to raise its chance
        {
            letter = words.spareStringDh.substring(wordLetterIndex,wordLetterIndex+1);
        } else {
            letter = words.alphabetLetters[randomIndex].toString();
        }

        words.spareStringDe =  letter;
        return words.spareStringDe;
    }

    private void playMissSound(){
        if (words.ohNoSoundId!=0) {
            words.soundPool.play(words.ohNoSoundId, 1, 1, 0, 0, 1);
        }

    }


    /**
     * Each call creates a new thread running run().
     */
    public void start() {

        running = true;
        // Resumes the step schedule from now, so the time since stop() runs no catch-up steps.
        startTime = System.currentTimeMillis() - nextFrameTime;
        gameThread = new Thread(this);
        gameThread.start(); // This calls the run method

    }

    public void update(){

        // Check whether the bat has left the screen at the top or bottom
        if ((words.topSlotY >= words.bottomY)||(words.bottomSlotY < 0)) {
            gameOver = true;
            words.slotHeight = 0;

        }

        // Check for hint collisions and add points
        if (Rect.intersects(words.slotRect, rowRect1)&&(hit1==false)) {hit1 = true; onLetterTyped(words.spareStringCS); }
        if (Rect.intersects(words.slotRect, rowRect2)&&(hit2==false)) {hit2 = true; onLetterTyped(words.spareStringCT); }
        if (Rect.intersects(words.slotRect, rowRect3)&&(hit3==false)) {hit3 = true; onLetterTyped(words.spareStringCU); }
        if (Rect.intersects(words.slotRect, rowRect4)&&(hit4==false)) {hit4 = true; onLetterTyped(words.spareStringCV); }

        if (words.difficultyLevel > 1) {
            if (Rect.intersects(words.slotRect, rowRect6)&&(hit6==false)) {hit6 = true; onLetterTyped(words.spareStringCX); }
            if (Rect.intersects(words.slotRect, rowRect8)&&(hit8==false)) {hit8 = true; onLetterTyped(words.spareStringCZ); }
        }

        if (words.difficultyLevel > 2) {
            if (Rect.intersects(words.slotRect, rowRect5)&&(hit5==false)) {hit5 = true; onLetterTyped(words.spareStringCW); }
            if (Rect.intersects(words.slotRect, rowRect7)&&(hit7==false)) {hit7 = true; onLetterTyped(words.spareStringCY); }
        }

        if (words.difficultyLevel > 3) {
            if (Rect.intersects(words.slotRect, rowRect9)&&(hit9==false)) {hit9 = true; onLetterTyped(words.spareStringDa); }
            if (Rect.intersects(words.slotRect, rowRect10)&&(hit10==false)) {hit10 = true; onLetterTyped(words.spareStringDb); }
            if (Rect.intersects(words.slotRect, rowRect11)&&(hit11==false)) {hit11 = true; onLetterTyped(words.spareStringDc); }
            if (rowRect12!=null) { if (Rect.intersects(words.slotRect, rowRect12)&&(hit12==false)) {hit12 = true; onLetterTyped(words.spareStringDd); } }
        }

        // Check for obstacle collisions
        if (words.spareIntCe > 0) {
            if (Rect.intersects(words.slotRect, slotRectB) || Rect.intersects(words.slotRect, slotRectD)) {
                gameOver = true;
                words.slotHeight = 0;
            }
        }

        if (words.spareIntCe > 1) {
            if (Rect.intersects(words.slotRect, slotRectA) || Rect.intersects(words.slotRect, slotRectC)) {
                gameOver = true;
                words.slotHeight = 0;
            }
        }

        // Prizes
        if ((rightBonusActive)&&(words.spareRectCP!=null)) {
            if (Rect.intersects(words.slotRect, words.spareRectCP)){
                words.stars++;
                if (words.starPickupSoundId!=0) {
                    words.soundPool.play(words.starPickupSoundId, 1, 1, 0, 0, 1);
                }
                rightBonusActive = false;
            }
        }

        if ((leftBonusActive)&&(words.spareRectCQ!=null)) {
            if (Rect.intersects(words.slotRect, words.spareRectCQ)){
                if (words.lifePickupSoundId!=0) {
                    words.soundPool.play(words.lifePickupSoundId, 1, 1, 0, 0, 1);
                }
                words.startingWordIndex++;
                leftBonusActive = false;
            }
        }

    }

    // Stop the thread
    public void stop(){

        running = false;
        while(true){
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

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                started = true;

                if ((!gameOver)&&(!words.gameFinished)) {
                    // Resets the fall rate to 1/120 of the screen height and restarts the step
                    // count, so each touch restarts the acceleration in movePlayer.
                    words.pixelUnitY = (words.screenHeight/120);
                    frameCount = 0;
                    touched = true;
                    // Starts the five-frame wing-down image drawn by drawPlayer.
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


    /**
     * Render loop with a fixed logic step. Every pass draws a full frame, but movement, scrolling
     * and collisions run only when elapsed time has reached nextFrameTime. That time then advances
     * by exactly frameMillis, so a slow pass is caught up one 25 ms step per later pass rather
     * than skipped.
     */
    @Override
    public void run() {
        // start() sets startTime on every resume; a run without start() starts the clock here.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }

        while(running){
            if (surfaceHolder.getSurface().isValid()){

                canvas = surfaceHolder.lockCanvas();

                drawBackground();

                drawBorder();

                // Order matters here. drawWordAndHud calls loadWord while needsImageLoad or
                // wordSolved is still true, which sets wordLength, the target word and
                // spareStringDf. loadImage below clears both flags, so it must stay after this
                // call and after the first-frame setup.
                drawWordAndHud();

                // True only on the first frame, because loadImage clears it later in this same
                // pass. The rows and slots are set up after loadWord because randomLetter needs a
                // non-zero wordLength.
                if (needsImageLoad) {
                    setupSlots();
                    setupRows();
                }
                if (words.spareIntCe > 0) {
                    drawSlots();
                }
                drawRows();

                checkBonusSpawn();

                drawBonus();

                loadImage();

                synchronized (this) { drawPlayer(); }

                if ((words.gameFinished==false)&&(gameOver==false)) {

                    now = System.currentTimeMillis();
                    elapsed = (now - startTime);

                    // With frameMillis at 25 this allows at most 40 logic steps per second. A pass
                    // that arrives early only redraws the current state.
                    if (elapsed >= nextFrameTime) {
                        nextFrameTime = nextFrameTime + frameMillis;
                        // Under the view's lock, as onTouchEvent, so a tap's reset is neither lost nor unseen.
                        synchronized (this) {
                            frameCount = frameCount + 1;

                            movePlayer();
                        }

                        if (words.spareIntCe > 0) {
                            scrollSlots();
                        }
                        if ((leftBonusActive)||(rightBonusActive)) {
                            scrollBonus();
                        }

                        scrollRows();
                        update();
                    }

                }else {

                    // Once play has ended, slotHeight stays 0 so touches cannot move the bat.
                    // idleCount counts drawn frames, not timed steps, so the delay before the end
                    // screen depends on drawing speed.
                    words.slotHeight = 0;
                    idleCount++;
                    if (idleCount==101){
                        // open the end screen once, at the 101st drawn frame
                        words.openEndScreen();
                    }
                }

                surfaceHolder.unlockCanvasAndPost(canvas);

            }

        }

    }

}
