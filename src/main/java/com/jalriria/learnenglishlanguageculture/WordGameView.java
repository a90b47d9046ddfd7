/*
 * Runs a side-scrolling word game on a SurfaceView with its own thread. The player falls, each tap
 * lifts it, and it flies into letter tiles scrolling in from the right to spell the word shown by
 * a picture; wrong letters and obstacles cost lives or end the game. Each pass of run locks the
 * canvas and draws the background, HUD, obstacles, tiles, bonuses, word picture and player. When a
 * 25 ms step is due, the same pass moves the player, scrolls tiles, obstacles and bonuses, and
 * calls update for collisions. Positions, bitmaps, score, lives and progression sit in fields of
 * the shared BatWords3 object, while this view keeps the Rects, tile flags and timing. Touches
 * arrive on the UI thread and share flags with the game thread under the view's lock.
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

import java.util.HashMap;
import java.util.Random;

/**
 * Holds the game thread plus per-view state; the game object supplies bitmaps, sound ids,
 * coordinates and counters, and these methods read and write them directly.
 */
class WordGameView extends SurfaceView implements Runnable {

    /**
     * Screen rectangles of the twelve letter tiles, rebuilt from game's slotNLeft/Top/Right/Bottom
     * whenever a tile is laid out or scrolled; drawing and hit tests use these. Tiles 1-4 form the
     * first row, 6 and 8 the second, 5 and 7 the third, 10 and 12 the fourth, 9 and 11 the fifth.
     */
    private Rect slot1Rect;
    private Rect slot2Rect;
    private Rect slot3Rect;
    private Rect slot4Rect;
    private Rect slot5Rect;
    private Rect slot6Rect;
    private Rect slot7Rect;
    private Rect slot8Rect;
    private Rect slot9Rect;
    private Rect slot10Rect;
    private Rect slot11Rect;
    private Rect slot12Rect;
    /**
     * obstacleRect1 and obstacleRect2 follow obstacles A and B; obstacleRect3 and obstacleRect4
     * follow C and D.
     */
    private Rect obstacleRect1;
    private Rect obstacleRect2;
    private Rect obstacleRect3;
    private Rect obstacleRect4;
    /**
     * Written by start and stop on the caller's thread and read by the loop in run on the game
     * thread, hence volatile.
     */
    volatile boolean running = false;
    /**
     * Starts true so the first pass loads a word and lays out tiles and obstacles; drawWordImage
     * clears it.
     */
    private boolean needsReload = true;
    /**
     * Set by a tap in onTouchEvent and consumed by movePlayer, which applies the lift once.
     */
    private boolean jumpPending = false;
    /**
     * Set when lives reach zero, the player leaves the vertical bounds, or it touches an obstacle;
     * stepping then stops, while drawing continues until the end screen opens.
     */
    private boolean gameOver = false;
    /**
     * Set by checkLetter when the answer matches the word; on the next pass drawHud loads the next
     * word and drawWordImage clears the flag.
     */
    private boolean wordSolved = false;
    /**
     * A tile's flag turns true on contact, which hides it and blocks scoring it again;
     * placeLetterSlot clears it when the tile respawns with a new letter.
     */
    private boolean slot1Filled = false;
    private boolean slot2Filled = false;
    private boolean slot3Filled = false;
    private boolean slot4Filled = false;
    private boolean slot5Filled = false;
    private boolean slot6Filled = false;
    private boolean slot7Filled = false;
    private boolean slot8Filled = false;
    private boolean slot9Filled = false;
    private boolean slot10Filled = false;
    private boolean slot11Filled = false;
    private boolean slot12Filled = false;
    /**
     * Enables the score popup; popupFrames counts the draw passes it has shown, up to 50, and is
     * zeroed on every score.
     */
    private boolean hintShown = false;
    private boolean bonusTwoActive = false;
    private boolean bonusOneActive = false;
    /**
     * flapActive with bounceFrames shows the wing-down sprite for five draw passes after each tap.
     */
    private boolean flapActive = false;
    /**
     * Set on the first touch, and nothing in this class sets it back to false, so the player hangs
     * still until the first tap.
     */
    private boolean touchHeld = false;
    /**
     * Length of targetWord, set in loadWord; it bounds the scan in checkLetter, the underscore
     * count in drawHud and the draws in pickLetter.
     */
    private int wordLength;
    /**
     * pauseFrames counts passes after a crash or stop before the end screen; endSoundCounter makes
     * the crash sound play once.
     */
    private int pauseFrames = 0;
    private int bounceFrames = 0;
    private int endSoundCounter = 0;
    private int popupFrames = 0;
    /**
     * Steps since the last tap; movePlayer raises the fall speed when it reaches 15, 30 and 45.
     */
    private int frameTick = 0;
    /**
     * startTime is the wall-clock origin; elapsedTime is measured from it, and nextFrameTime is
     * the elapsed millisecond at which the next step is due.
     */
    private long startTime = 0;
    private long currentTime = 0;
    private long elapsedTime = 0;
    /**
     * With 25 ms per step the game aims at 40 steps per second, independent of how fast passes are
     * drawn.
     */
    private long frameInterval = 25;
    private long nextFrameTime = 0;
    /**
     * Valid only between lockCanvas and unlockCanvasAndPost in run; every draw method writes to
     * it, so they must be called inside that window.
     */
    private Canvas canvas;
    private Thread thread = null;
    private String scorePopupText;
    private String livesText;
    private String scoreText;
    private String levelText;
    private SurfaceHolder surfaceHolder = getHolder();
    /**
     * The activity object that owns nearly all game state, resources and the sound pool.
     */
    final BatWords3 game;

    //Constructor
    public WordGameView(BatWords3 batWords, Context context) {
        super(context);
        this.game = batWords;
    }

    //Play sound for a correct letter
    private void playCatchSound() {
        // A zero id counts as no sound and is skipped; play runs at full volume on both channels,
        // priority 0, no loop and normal rate.
        if (game.yippeeSoundId != 0) {
            BatWords3.soundPool.play(game.yippeeSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    //Prepare letter image
    private Bitmap letterBitmap(String randomLetter) {
        // Maps a one-letter uppercase string to its bitmap and also stores it in
        // game.currentLetterBitmap. Any other string matches no branch and returns the previous
        // currentLetterBitmap unchanged.
        if (randomLetter.equals("A")) {
            game.currentLetterBitmap = game.letterABitmap;
        } else if (randomLetter.equals("B")) {
            game.currentLetterBitmap = game.letterBBitmap;
        } else if (randomLetter.equals("C")) {
            game.currentLetterBitmap = game.letterCBitmap;
        } else if (randomLetter.equals("D")) {
            game.currentLetterBitmap = game.letterDBitmap;
        } else if (randomLetter.equals("E")) {
            game.currentLetterBitmap = game.letterEBitmap;
        } else if (randomLetter.equals("F")) {
            game.currentLetterBitmap = game.letterFBitmap;
        } else if (randomLetter.equals("G")) {
            game.currentLetterBitmap = game.letterGBitmap;
        } else if (randomLetter.equals("H")) {
            game.currentLetterBitmap = game.letterHBitmap;
        } else if (randomLetter.equals("I")) {
            game.currentLetterBitmap = game.letterIBitmap;
        } else if (randomLetter.equals("J")) {
            game.currentLetterBitmap = game.letterJBitmap;
        } else if (randomLetter.equals("K")) {
            game.currentLetterBitmap = game.letterKBitmap;
        } else if (randomLetter.equals("L")) {
            game.currentLetterBitmap = game.letterLBitmap;
        } else if (randomLetter.equals("M")) {
            game.currentLetterBitmap = game.letterMBitmap;
        } else if (randomLetter.equals("N")) {
            game.currentLetterBitmap = game.letterNBitmap;
        } else if (randomLetter.equals("O")) {
            game.currentLetterBitmap = game.letterOBitmap;
        } else if (randomLetter.equals("P")) {
            game.currentLetterBitmap = game.letterPBitmap;
        } else if (randomLetter.equals("Q")) {
            game.currentLetterBitmap = game.letterQBitmap;
        } else if (randomLetter.equals("R")) {
            game.currentLetterBitmap = game.letterRBitmap;
        } else if (randomLetter.equals("S")) {
            game.currentLetterBitmap = game.letterSBitmap;
        } else if (randomLetter.equals("T")) {
            game.currentLetterBitmap = game.letterTBitmap;
        } else if (randomLetter.equals("U")) {
            game.currentLetterBitmap = game.letterUBitmap;
        } else if (randomLetter.equals("V")) {
            game.currentLetterBitmap = game.letterVBitmap;
        } else if (randomLetter.equals("W")) {
            game.currentLetterBitmap = game.letterWBitmap;
        } else if (randomLetter.equals("X")) {
            game.currentLetterBitmap = game.letterXBitmap;
        } else if (randomLetter.equals("Y")) {
            game.currentLetterBitmap = game.letterYBitmap;
        } else if (randomLetter.equals("Z")) {
            game.currentLetterBitmap = game.letterZBitmap;
        }
        return game.currentLetterBitmap;
    }

    //Reset an obstacle to its spawn position with a random height
    private void resetObstacle(int rowSelect) {
        // Selector 2 resets obstacle A and 4 resets B in any case, while 1 resets C and 3 resets D
        // only with more than one obstacle row; other values change nothing. Each gets a random
        // top from pickObstacleIndex and a height of blockSize.
        if (rowSelect == 2) {
            game.obstacleBitmapA = game.obstacleBlockBitmap;
            game.obstacleTopA = pickObstacleIndex(game.obstacleRows);
            game.obstacleBottomA = game.obstacleTopA + game.blockSize;
            // A respawned obstacle always starts at obstacleSpawnLeft/Right. Only setupObstacles
            // staggers the first placement.
            game.obstacleLeftA = game.obstacleSpawnLeft;
            game.obstacleRightA = game.obstacleSpawnRight;
        } else if (rowSelect == 4) {
            game.obstacleBitmapB = game.obstacleBlockBitmap;
            game.obstacleTopB = pickObstacleIndex(game.obstacleRows);
            game.obstacleBottomB = game.obstacleTopB + game.blockSize;
            game.obstacleLeftB = game.obstacleSpawnLeft;
            game.obstacleRightB = game.obstacleSpawnRight;
        }
        // C and D belong to the second obstacle row, so with a single row selectors 1 and 3 do
        // nothing.
        if (game.obstacleRows > 1) {
            if (rowSelect == 1) {
                game.obstacleBitmapC = game.obstacleBlockBitmap;
                game.obstacleTopC = pickObstacleIndex(game.obstacleRows);
                game.obstacleBottomC = game.obstacleTopC + game.blockSize;
                game.obstacleLeftC = game.obstacleSpawnLeft;
                game.obstacleRightC = game.obstacleSpawnRight;
            } else if (rowSelect == 3) {
                game.obstacleBitmapD = game.obstacleBlockBitmap;
                game.obstacleTopD = pickObstacleIndex(game.obstacleRows);
                game.obstacleBottomD = game.obstacleTopD + game.blockSize;
                game.obstacleLeftD = game.obstacleSpawnLeft;
                game.obstacleRightD = game.obstacleSpawnRight;
            }
        }
    }

    //Reset a letter slot with a new letter and position
    private void placeLetterSlot(int rowSelect) {

        // Each branch clears the tile's filled flag, draws a new letter through pickLetter (which
        // needs wordLength and targetWord already loaded), stores its bitmap, picks a random top
        // and puts the tile at slotBaseLeft/Right. Tiles 1-4 are handled whatever slotCount is.
        if (rowSelect == 1) {
            slot1Filled = false;
            game.slotLetter1 = pickLetter();
            game.slot1Bitmap = letterBitmap(game.slotLetter1);
            // The top edge is a random value below spawnRange1, spawnRange2 or spawnRange3, chosen by
            // slotCount. The height is always blockSize.
            game.slot1Top = pickRandomIndex(game.slotCount);
            game.slot1Bottom = game.slot1Top + game.blockSize;
            game.slot1Left = game.slotBaseLeft;
            game.slot1Right = game.slotBaseRight;
        } else if (rowSelect == 2) {
            slot2Filled = false;
            game.slotLetter2 = pickLetter();
            game.slot2Bitmap = letterBitmap(game.slotLetter2);
            game.slot2Top = pickRandomIndex(game.slotCount);
            game.slot2Bottom = game.slot2Top + game.blockSize;
            game.slot2Left = game.slotBaseLeft;
            game.slot2Right = game.slotBaseRight;
        } else if (rowSelect == 3) {
            slot3Filled = false;
            game.slotLetter3 = pickLetter();
            game.slot3Bitmap = letterBitmap(game.slotLetter3);
            game.slot3Top = pickRandomIndex(game.slotCount);
            game.slot3Bottom = game.slot3Top + game.blockSize;
            game.slot3Left = game.slotBaseLeft;
            game.slot3Right = game.slotBaseRight;
        } else if (rowSelect == 4) {
            slot4Filled = false;
            game.slotLetter4 = pickLetter();
            game.slot4Bitmap = letterBitmap(game.slotLetter4);
            game.slot4Top = pickRandomIndex(game.slotCount);
            game.slot4Bottom = game.slot4Top + game.blockSize;
            game.slot4Left = game.slotBaseLeft;
            game.slot4Right = game.slotBaseRight;
        }
        // With a second row enabled, tiles 6 and 8 take a random top shifted down by rowOffsetTwo,
        // so they lie in a lower band than row one.
        if (game.slotCount > 1) {
            if (rowSelect == 6) {
                slot6Filled = false;
                game.slotLetter6 = pickLetter();
                game.slot6Bitmap = letterBitmap(game.slotLetter6);
                game.slot6Top = game.rowOffsetTwo + pickRandomIndex(game.slotCount);
                game.slot6Bottom = game.slot6Top + game.blockSize;
                game.slot6Left = game.slotBaseLeft;
                game.slot6Right = game.slotBaseRight;
            } else if (rowSelect == 8) {
                slot8Filled = false;
                game.slotLetter8 = pickLetter();
                game.slot8Bitmap = letterBitmap(game.slotLetter8);
                game.slot8Top = game.rowOffsetTwo + pickRandomIndex(game.slotCount);
                game.slot8Bottom = game.slot8Top + game.blockSize;
                game.slot8Left = game.slotBaseLeft;
                game.slot8Right = game.slotBaseRight;
            }
        } else if (game.slotCount > 2) {
            if (rowSelect == 5) {
                slot5Filled = false;
                game.slotLetter5 = pickLetter();
                game.slot5Bitmap = letterBitmap(game.slotLetter5);
                game.slot5Top = game.rowOffsetTwo + pickRandomIndex(game.slotCount);
                game.slot5Bottom = game.slot5Top + game.blockSize;
                game.slot5Left = game.slotBaseLeft;
                game.slot5Right = game.slotBaseRight;
            } else if (rowSelect == 6) {
                slot6Filled = false;
                game.slotLetter6 = pickLetter();
                game.slot6Bitmap = letterBitmap(game.slotLetter6);
                game.slot6Top = game.rowOffsetTwo + pickRandomIndex(game.slotCount);
                game.slot6Bottom = game.slot6Top + game.blockSize;
                game.slot6Left = game.slotBaseLeft;
                game.slot6Right = game.slotBaseRight;
            } else if (rowSelect == 7) {
                slot7Filled = false;
                game.slotLetter7 = pickLetter();
                game.slot7Bitmap = letterBitmap(game.slotLetter7);
                game.slot7Top = game.rowOffsetTwo + pickRandomIndex(game.slotCount);
                game.slot7Bottom = game.slot7Top + game.blockSize;
                game.slot7Left = game.slotBaseLeft;
                game.slot7Right = game.slotBaseRight;
            } else if (rowSelect == 8) {
                slot8Filled = false;
                game.slotLetter8 = pickLetter();
                game.slot8Bitmap = letterBitmap(game.slotLetter8);
                game.slot8Top = game.rowOffsetTwo + pickRandomIndex(game.slotCount);
                game.slot8Bottom = game.slot8Top + game.blockSize;
                game.slot8Left = game.slotBaseLeft;
                game.slot8Right = game.slotBaseRight;
            }
        } else if (game.slotCount > 3) {
            if (rowSelect == 5) {
                slot5Filled = false;
                game.slotLetter5 = pickLetter();
                game.slot5Bitmap = letterBitmap(game.slotLetter5);
                game.slot5Top = game.rowOffsetOne + pickRandomIndex(game.slotCount);
                game.slot5Bottom = game.slot5Top + game.blockSize;
                game.slot5Left = game.slotBaseLeft;
                game.slot5Right = game.slotBaseRight;
            } else if (rowSelect == 6) {
                slot6Filled = false;
                game.slotLetter6 = pickLetter();
                game.slot6Bitmap = letterBitmap(game.slotLetter6);
                game.slot6Top = game.rowOffsetOne + pickRandomIndex(game.slotCount);
                game.slot6Bottom = game.slot6Top + game.blockSize;
                game.slot6Left = game.slotBaseLeft;
                game.slot6Right = game.slotBaseRight;
            } else if (rowSelect == 7) {
                slot7Filled = false;
                game.slotLetter7 = pickLetter();
                game.slot7Bitmap = letterBitmap(game.slotLetter7);
                game.slot7Top = game.rowOffsetOne + pickRandomIndex(game.slotCount);
                game.slot7Bottom = game.slot7Top + game.blockSize;
                game.slot7Left = game.slotBaseLeft;
                game.slot7Right = game.slotBaseRight;
            } else if (rowSelect == 8) {
                slot8Filled = false;
                game.slotLetter8 = pickLetter();
                game.slot8Bitmap = letterBitmap(game.slotLetter8);
                game.slot8Top = game.rowOffsetOne + pickRandomIndex(game.slotCount);
                game.slot8Bottom = game.slot8Top + game.blockSize;
                game.slot8Left = game.slotBaseLeft;
                game.slot8Right = game.slotBaseRight;
            } else if (rowSelect == 9) {
                slot9Filled = false;
                game.slotLetter9 = pickLetter();
                game.slot9Bitmap = letterBitmap(game.slotLetter9);
                game.slot9Top = game.rowOffsetThree + pickRandomIndex(game.slotCount);
                game.slot9Bottom = game.slot9Top + game.blockSize;
                game.slot9Left = game.slotBaseLeft;
                game.slot9Right = game.slotBaseRight;
            } else if (rowSelect == 10) {
                slot10Filled = false;
                game.slotLetter10 = pickLetter();
                game.slot10Bitmap = letterBitmap(game.slotLetter10);
                game.slot10Top = game.rowOffsetThree + pickRandomIndex(game.slotCount);
                game.slot10Bottom = game.slot10Top + game.blockSize;
                game.slot10Left = game.slotBaseLeft;
                game.slot10Right = game.slotBaseRight;
            } else if (rowSelect == 11) {
                slot11Filled = false;
                game.slotLetter11 = pickLetter();
                game.slot11Bitmap = letterBitmap(game.slotLetter11);
                game.slot11Top = game.rowOffsetThree + pickRandomIndex(game.slotCount);
                game.slot11Bottom = game.slot11Top + game.blockSize;
                game.slot11Left = game.slotBaseLeft;
                game.slot11Right = game.slotBaseRight;
            } else if (rowSelect == 12) {
                slot12Filled = false;
                game.slotLetter12 = pickLetter();
                game.slot12Bitmap = letterBitmap(game.slotLetter12);
                game.slot12Top = game.rowOffsetThree + pickRandomIndex(game.slotCount);
                game.slot12Bottom = game.slot12Top + game.blockSize;
                game.slot12Left = game.slotBaseLeft;
                game.slot12Right = game.slotBaseRight;
            }
        }
    }

    //Check if a letter hit matches any target letters
    private void checkLetter(String letterValue) {
        // Compares the caught letter with every position of the target word, so a repeated letter
        // fills and scores every matching position. Position i is worth (i + 1) * 8. Example:
        // target BOOK and letter O match i = 1 and i = 2 for 16 + 24 = 40 points, and the popup
        // shows the last one, +24. A letter already revealed scores again when caught again.
        boolean letterMatch = false;

        for (int i = 0; i < wordLength; i++) {
            if (letterValue.equals(game.targetWord.substring(i, i + 1))) {

                int hitScore = (i + 1) * 8;
                game.score = game.score + hitScore;
                scorePopupText = "+" + hitScore;

                hintShown = true;
                popupFrames = 0;

                letterMatch = true;

                // All three branches rebuild answerBuffer with character i replaced and the rest
                // kept; they assume answerBuffer is exactly wordLength long, as drawHud builds it.
                // Example: buffer "____", target BOOK, i = 0 gives "B___".
                if (i == 0) {
                game.answerBuffer = game.targetWord.substring(i, (i + 1)) + game.answerBuffer.substring((i + 1),
                        wordLength);
                } else if (i == wordLength - 1) {
                game.answerBuffer = game.answerBuffer.substring(0, (i)) + game.targetWord.substring(i, i + 1);
                } else {
                game.answerBuffer = game.answerBuffer.substring(0, i) + letterValue + game.answerBuffer.substring((i + 1),
                        wordLength);
                }
            }
        }
        // No position matched: the miss sound plays and one life is lost, and reaching exactly
        // zero ends the game.
        if (!letterMatch) {
            playMissSound();
            game.lives--;
            if (game.lives == 0) {
                gameOver = true;
            }
        } else {
            playCatchSound();
        }
        // The wordSolved guard stops a second award before drawHud swaps in the next word. The
        // bonus is wordLength * 36, e.g. 144 for a four-letter word, and wordCount++ moves
        // loadWord to the next list entry and progression threshold.
        if (!wordSolved && game.answerBuffer.equals(game.targetWord)) {
            wordSolved = true;
            int wordScore = wordLength * 36;
            if (game.wordDoneSoundId != 0) {
                BatWords3.soundPool.play(game.wordDoneSoundId, 1.0f, 1.0f, 0, 0,
                        1.0f);
            }
            game.score = game.score + wordScore;
            scorePopupText = "+" + wordScore;
            hintShown = true;
            popupFrames = 0;
            game.wordCount++;
        }
    }

    //Pick random vertical offset for letter slots
    private int pickRandomIndex(int slotCount) {
        // Returns a uniform value in [0, spawnRangeN) for slotCount 1, 2 or 3, passing it through
        // game.pickedIndex; for any other slotCount the last pickedIndex is returned again.
        // Random.nextInt needs a positive bound, so each spawnRange used must be above zero.
        Random random = new Random();
        if (slotCount == 1) {
            game.pickedIndex = random.nextInt(game.spawnRange1);
        } else if (slotCount == 2) {
            game.pickedIndex = random.nextInt(game.spawnRange2);
        } else if (slotCount == 3) {
            game.pickedIndex = random.nextInt(game.spawnRange3);
        }
        return game.pickedIndex;
    }

    //Pick random vertical offset for obstacles
    private int pickObstacleIndex(int rowCount) {
        // Writes the same game.pickedIndex as pickRandomIndex, so the last draw of either method
        // is what a non-matching call returns.
        Random random = new Random();
        // Any positive row count draws below spawnRange1. Zero or less returns the previous
        // pickedIndex unchanged.
        if (rowCount > 0) {
            game.pickedIndex = random.nextInt(game.spawnRange1);
        } else if (rowCount > 1) {
            game.pickedIndex = random.nextInt(game.spawnRange2);
        } else if (rowCount > 2) {
            game.pickedIndex = random.nextInt(game.spawnRange3);
        }
        return game.pickedIndex;
    }

    //Methods supporting main thread

    //Draw background
    private void drawBackground() {
        // A null source Rect draws the whole bitmap, stretched to fill topRect.
        canvas.drawBitmap(game.marsBitmap, null, game.topRect, null);
    }

    //Draw frame rectangle
    private void drawFrameRect() {
        // Fills the bottom strip that the HUD text and icons are drawn onto.
        canvas.drawRect(game.bottomRect, game.fillPaint);
    }

    //Draw HUD
    private void drawHud() {
        // On a new word, loads it and resets the answer to one underscore per letter, e.g. "____"
        // for BOOK. This must run before drawWordImage in the same pass, because that method
        // clears needsReload and wordSolved, so each word is loaded once.
        if (needsReload || wordSolved) {
            loadWord();
            game.answerBuffer = "";
            for (int i = 0; i < wordLength; i++) {
                game.answerBuffer = game.answerBuffer + "_";
            }
        }
        // Text baselines sit at bottomMargin; x positions are fractions of the screen width, e.g.
        // 216 for the answer on a 1080-pixel-wide screen.
        canvas.drawText(game.answerBuffer.toUpperCase(), game.screenWidth / 5, game.bottomMargin, game.textPaint);

        canvas.drawBitmap(game.lifeIconBitmap, null, game.livesRect, null);
        livesText = String.valueOf(game.lives);
        canvas.drawText(livesText, game.twelfthHeight + 10, game.bottomMargin, game.textPaint);

        scoreText = String.valueOf(game.score);
        canvas.drawText(scoreText, (game.screenWidth * 3) / 5, game.bottomMargin, game.textPaint);
        // The W letter bitmap serves as the icon beside the solved-word count.
        canvas.drawBitmap(game.letterWBitmap, null, game.wordsIconRect, null);

        levelText = String.valueOf(game.wordCount);
        canvas.drawText(levelText, (game.screenWidth * 13) / 16 + game.twelfthHeight + 10, game.bottomMargin,
                game.textPaint);

        // The popup is counted in draw passes, not steps; hintShown stays true, but once
        // popupFrames reaches 50 nothing is drawn until the next score zeroes it.
        if (hintShown) {
            if (popupFrames < 50) {
                canvas.drawText(scorePopupText, (game.screenWidth * 3) / 5, game.lowerRowY,
                        game.highlightPaint);
                popupFrames++;
            }
        }
    }

    //Prepare obstacle rectangles
    private void setupObstacles() {
        // resetObstacle sets A and B to their spawn position with random heights, then their x is
        // staggered past the right edge. Example: screenWidth 1080, rowGap 270 and blockSize 100
        // give A from 1450 to 1550 and B from 2260 to 2360, each blockSize wide.
        if (game.obstacleRows > 0) {
            game.obstacleSelector = 2;
            resetObstacle(game.obstacleSelector);
            game.obstacleSelector = 4;
            resetObstacle(game.obstacleSelector);

            game.obstacleLeftA = game.screenWidth + game.rowGap + game.blockSize;
            game.obstacleRightA = game.screenWidth + game.rowGap + game.blockSize * 2;
            game.obstacleLeftB = game.screenWidth * 2 + game.blockSize;
            game.obstacleRightB = game.screenWidth * 2 + game.blockSize * 2;

            // The Rects must exist before drawObstacles and update use them, which is why they are
            // built here and not left to the first scroll.
            obstacleRect1 = new Rect(game.obstacleLeftA, game.obstacleTopA,
                    game.obstacleRightA, game.obstacleBottomA);
            obstacleRect2 = new Rect(game.obstacleLeftB, game.obstacleTopB,
                    game.obstacleRightB, game.obstacleBottomB);
        } else if (game.obstacleRows > 1) {
            game.obstacleSelector = 1;
            resetObstacle(game.obstacleSelector);
            game.obstacleSelector = 3;
            resetObstacle(game.obstacleSelector);

            game.obstacleLeftC = game.screenWidth + game.blockSize;
            game.obstacleRightC = game.screenWidth + game.blockSize * 2;
            game.obstacleLeftD = game.screenWidth + (game.rowGap * 2) + game.blockSize;
            game.obstacleRightD = game.screenWidth + (game.rowGap * 2) + game.blockSize * 2;

            obstacleRect3 = new Rect(game.obstacleLeftC, game.obstacleTopC,
                    game.obstacleRightC, game.obstacleBottomC);
            obstacleRect4 = new Rect(game.obstacleLeftD, game.obstacleTopD,
                    game.obstacleRightD, game.obstacleBottomD);
        }
    }

    //Prepare letter slot rectangles
    private void setupLetterSlots() {
        // Lays out rows cumulatively, one row per slotCount level from 1 to 5; other values lay
        // out nothing. Called on the first pass and by loadWord when a row is added, which also
        // re-places every row-one tile with fresh letters.
        if (game.slotCount == 1) {
            layoutRowOne();
        } else if (game.slotCount == 2) {
            layoutRowOne();
            layoutRowTwo();
        } else if (game.slotCount == 3) {
            layoutRowOne();
            layoutRowTwo();
            layoutRowThree();
        } else if (game.slotCount == 4) {
            layoutRowOne();
            layoutRowTwo();
            layoutRowThree();
            layoutRowFour();
        } else if (game.slotCount == 5) {
            layoutRowOne();
            layoutRowTwo();
            layoutRowThree();
            layoutRowFour();
            layoutRowFive();
        }
    }

    /**
     * placeLetterSlot gives each tile a letter and height, then the x values are replaced to
     * stagger tiles from the right edge. Example: screenWidth 1080 and rowGap 270 give lefts of
     * 1080, 1350, 1620 and 2160.
     */
    private void layoutRowOne() {
        game.slotSelector = 1;
        placeLetterSlot(game.slotSelector);
        game.slotSelector = 2;
        placeLetterSlot(game.slotSelector);
        game.slotSelector = 3;
        placeLetterSlot(game.slotSelector);
        game.slotSelector = 4;
        placeLetterSlot(game.slotSelector);

        game.slot1Left = game.screenWidth;
        game.slot1Right = game.screenWidth + game.blockSize;
        game.slot2Left = game.screenWidth + game.rowGap;
        game.slot2Right = game.screenWidth + game.rowGap + game.blockSize;
        game.slot3Left = game.screenWidth + game.rowGap * 2;
        game.slot3Right = game.screenWidth + game.rowGap * 2 + game.blockSize;
        game.slot4Left = game.screenWidth * 2;
        game.slot4Right = game.screenWidth * 2 + game.blockSize;

        slot1Rect = new Rect(game.slot1Left, game.slot1Top, game.slot1Right,
                game.slot1Bottom);
        slot2Rect = new Rect(game.slot2Left, game.slot2Top, game.slot2Right,
                game.slot2Bottom);
        slot3Rect = new Rect(game.slot3Left, game.slot3Top, game.slot3Right,
                game.slot3Bottom);
        slot4Rect = new Rect(game.slot4Left, game.slot4Top, game.slot4Right,
                game.slot4Bottom);
    }

    /**
     * Unlike row one, the offsets are added to the slotBaseLeft/Right that placeLetterSlot just
     * set, putting tile 6 one rowGap and tile 8 three rowGaps past that base plus a screen width.
     */
    private void layoutRowTwo() {
        game.slotSelector = 6;
        placeLetterSlot(game.slotSelector);
        game.slotSelector = 8;
        placeLetterSlot(game.slotSelector);

        game.slot6Left = game.slot6Left + (game.screenWidth + game.rowGap);
        game.slot6Right = game.slot6Right + (game.screenWidth + game.rowGap);
        game.slot8Left = game.slot8Left + (game.screenWidth + game.rowGap * 3);
        game.slot8Right = game.slot8Right + (game.screenWidth + game.rowGap * 3);

        slot6Rect = new Rect(game.slot6Left, game.slot6Top, game.slot6Right,
                game.slot6Bottom);
        slot8Rect = new Rect(game.slot8Left, game.slot8Top, game.slot8Right,
                game.slot8Bottom);
    }

    /**
     * Same pattern as the second row for tiles 5 and 7, with offsets of a screen width and a
     * screen width plus two rowGaps.
     */
    private void layoutRowThree() {
        game.slotSelector = 5;
        placeLetterSlot(game.slotSelector);
        game.slotSelector = 7;
        placeLetterSlot(game.slotSelector);

        game.slot5Left = game.slot5Left + (game.screenWidth);
        game.slot5Right = game.slot5Right + (game.screenWidth);
        game.slot7Left = game.slot7Left + (game.screenWidth + game.rowGap * 2);
        game.slot7Right = game.slot7Right + (game.screenWidth + game.rowGap * 2);

        slot5Rect = new Rect(game.slot5Left, game.slot5Top, game.slot5Right,
                game.slot5Bottom);
        slot7Rect = new Rect(game.slot7Left, game.slot7Top, game.slot7Right,
                game.slot7Bottom);
    }

    /**
     * Same pattern for tiles 10 and 12, offset like tiles 6 and 8.
     */
    private void layoutRowFour() {
        game.slotSelector = 10;
        placeLetterSlot(game.slotSelector);
        game.slotSelector = 12;
        placeLetterSlot(game.slotSelector);

        game.slot10Left = game.slot10Left + (game.screenWidth + game.rowGap);
        game.slot10Right = game.slot10Right + (game.screenWidth + game.rowGap);
        game.slot12Left = game.slot12Left + (game.screenWidth + game.rowGap * 3);
        game.slot12Right = game.slot12Right + (game.screenWidth + game.rowGap * 3);

        slot10Rect = new Rect(game.slot10Left, game.slot10Top, game.slot10Right,
                game.slot10Bottom);
        slot12Rect = new Rect(game.slot12Left, game.slot12Top, game.slot12Right,
                game.slot12Bottom);
    }

    /**
     * Same pattern for tiles 9 and 11, offset like tiles 5 and 7.
     */
    private void layoutRowFive() {
        game.slotSelector = 9;
        placeLetterSlot(game.slotSelector);
        game.slotSelector = 11;
        placeLetterSlot(game.slotSelector);

        game.slot9Left = game.slot9Left + (game.screenWidth);
        game.slot9Right = game.slot9Right + (game.screenWidth);
        game.slot11Left = game.slot11Left + (game.screenWidth + game.rowGap * 2);
        game.slot11Right = game.slot11Right + (game.screenWidth + game.rowGap * 2);

        slot9Rect = new Rect(game.slot9Left, game.slot9Top, game.slot9Right,
                game.slot9Bottom);
        slot11Rect = new Rect(game.slot11Left, game.slot11Top, game.slot11Right,
                game.slot11Bottom);
    }

    //Draw obstacle rectangles
    private void drawObstacles() {
        // A and B need at least one obstacle row, C and D need two; both pairs draw into the Rects
        // built by setupObstacles and scrollObstacles.
        if (game.obstacleRows > 0) {
            canvas.drawBitmap(game.obstacleBitmapA, null, obstacleRect1, null);
            canvas.drawBitmap(game.obstacleBitmapB, null, obstacleRect2, null);
        }
        if (game.obstacleRows > 1) {
            canvas.drawBitmap(game.obstacleBitmapC, null, obstacleRect3, null);
            canvas.drawBitmap(game.obstacleBitmapD, null, obstacleRect4, null);
        }
    }

    //Draw letter slots
    private void drawLetterSlots() {
        // A caught tile stays hidden until it scrolls off, respawns and has its flag cleared by
        // placeLetterSlot.
        if (!slot1Filled) {
            canvas.drawBitmap(game.slot1Bitmap, null, slot1Rect, null);
        }
        if (!slot2Filled) {
            canvas.drawBitmap(game.slot2Bitmap, null, slot2Rect, null);
        }
        if (!slot3Filled) {
            canvas.drawBitmap(game.slot3Bitmap, null, slot3Rect, null);
        }
        if (!slot4Filled) {
            canvas.drawBitmap(game.slot4Bitmap, null, slot4Rect, null);
        }
        // Second-row tiles also check for a bitmap, since their bitmaps are set only once that row
        // has been laid out.
        if (game.slotCount > 1) {
            if (game.slot6Bitmap != null && !slot6Filled) {
                canvas.drawBitmap(game.slot6Bitmap, null, slot6Rect, null);
            }
            if (game.slot8Bitmap != null && !slot8Filled) {
                canvas.drawBitmap(game.slot8Bitmap, null, slot8Rect, null);
            }
        } else if (game.slotCount > 2) {
            if (game.slot5Bitmap != null && !slot5Filled) {
                canvas.drawBitmap(game.slot5Bitmap, null, slot5Rect, null);
            }
            if (game.slot6Bitmap != null && !slot6Filled) {
                canvas.drawBitmap(game.slot6Bitmap, null, slot6Rect, null);
            }
            if (game.slot7Bitmap != null && !slot7Filled) {
                canvas.drawBitmap(game.slot7Bitmap, null, slot7Rect, null);
            }
            if (game.slot8Bitmap != null && !slot8Filled) {
                canvas.drawBitmap(game.slot8Bitmap, null, slot8Rect, null);
            }
        } else if (game.slotCount > 3) {
            if (game.slot9Bitmap != null && !slot9Filled) {
                canvas.drawBitmap(game.slot9Bitmap, null, slot9Rect, null);
            }
            if (game.slot10Bitmap != null && !slot10Filled) {
                canvas.drawBitmap(game.slot10Bitmap, null, slot10Rect, null);
            }
            if (game.slot11Bitmap != null && !slot11Filled) {
                canvas.drawBitmap(game.slot11Bitmap, null, slot11Rect, null);
            }
            if (game.slot12Bitmap != null && !slot12Filled) {
                canvas.drawBitmap(game.slot12Bitmap, null, slot12Rect, null);
            }
        }
    }

    //Spawn bonus object
    private void spawnBonus() {
        // Runs every draw pass. A star spawns near the bottom when wordCount equals bonusOneWords
        // at bonusOneIndex and the spawn count still equals that index; the count is then
        // incremented, so later passes no longer match until loadWord copies the count into the
        // index on the next word. Example: bonusOneWords[0] = 3, wordCount 3, count 0 and index 0
        // spawn one star and make the count 1. The life bonus, spawned near the top, is tried only
        // when the star's test fails.
        if (game.wordCount == game.bonusOneWords[game.bonusOneIndex] && game.bonusOneCount == game.bonusOneIndex) {
            game.bonusOneLeft = game.screenWidth + 10;
            game.bonusOneRight = game.screenWidth + 10 + game.blockSize;
            game.bonusOneTop = game.screenHeight - game.tenthHeight * 2;
            game.bonusOneBottom = game.screenHeight - game.tenthHeight * 2 + game.blockSize;
            game.bonusOneRect = new Rect(game.bonusOneLeft, game.bonusOneTop, game.bonusOneRight, game.bonusOneBottom);
            game.bonusOneCount++;
            bonusOneActive = true;
        } else if (game.wordCount == game.bonusTwoWords[game.bonusTwoIndex] && game.bonusTwoCount == game.bonusTwoIndex) {
            game.bonusTwoLeft = game.screenWidth + 10;
            game.bonusTwoRight = game.screenWidth + 10 + game.blockSize;
            game.bonusTwoTop = 10;
            game.bonusTwoBottom = 10 + game.blockSize;
            game.bonusTwoRect = new Rect(game.bonusTwoLeft, game.bonusTwoTop, game.bonusTwoRight, game.bonusTwoBottom);
            game.bonusTwoCount++;
            bonusTwoActive = true;
        }
    }

    //Draw bonus object
    private void drawBonus() {
        // Each active bonus is drawn, the star and the life alike.
        if (bonusOneActive) {
            // Rebuilt each pass from the coordinates that scrollBonuses last moved, so the drawn
            // box and the hit box in update match.
            game.bonusOneRect = new Rect(game.bonusOneLeft, game.bonusOneTop, game.bonusOneRight, game.bonusOneBottom);
            canvas.drawBitmap(game.starBitmap, null, game.bonusOneRect, null);
        }
        if (bonusTwoActive) {
            game.bonusTwoRect = new Rect(game.bonusTwoLeft, game.bonusTwoTop, game.bonusTwoRight, game.bonusTwoBottom);
            canvas.drawBitmap(game.lifeBitmap, null, game.bonusTwoRect, null);
        }
    }

    //Methods supporting HUD and difficulty progression

    //Load word at current level and set scroll step
    private void loadWord() {
        // Each wordList entry is a map whose "english" key holds the word. The current word number
        // indexes the list, which starts again after its last word.
        game.englishWord = (String) ((HashMap) game.wordList.get(game.wordCount % game.wordList.size())).get("english");
        game.targetWord = game.englishWord.toUpperCase();
        wordLength = game.targetWord.length();

        // Copying the counts into the indexes lets spawnBonus test the next schedule entry and
        // fire at most once for this word.
        game.bonusOneIndex = game.bonusOneCount;
        game.bonusTwoIndex = game.bonusTwoCount;

        //Progression based on current word number
        if (game.wordCount == 6) {
            game.slotCount = 2;
            game.difficulty = 1;
            setupLetterSlots();
        } else if (game.wordCount == 12) {
            game.difficulty = 2;
        } else if (game.wordCount == 18) {
            game.difficulty = 3;
        } else if (game.wordCount == 24) {
            game.marsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.palmtree);
            game.obstacleRows = 1;
            game.difficulty = 1;
            setupObstacles();
        } else if (game.wordCount == 40) {
            game.difficulty = 2;
        } else if (game.wordCount == 60) {
            game.marsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mars);
            game.difficulty = 3;
        } else if (game.wordCount == 80) {
            game.difficulty = 4;
        }

        //Progression based on difficulty
        if (game.difficulty == 1) {
            game.scrollStep = game.screenWidth / 120;
        } else if (game.difficulty == 2) {
            game.scrollStep = game.screenWidth / 110;
        } else if (game.difficulty == 3) {
            game.scrollStep = game.screenWidth / 100;
        } else if (game.difficulty == 4) {
            game.scrollStep = game.screenWidth / 90;
        }
    }

    //Draw current word image
    private void drawWordImage() {
        // The picture is the drawable resource named after the lowercase English word. Clearing
        // needsReload and wordSolved here ends the reload begun in drawHud, so the picture is
        // decoded once per word.
        if (needsReload || wordSolved) {
            int imageId = getResources().getIdentifier(game.englishWord.toLowerCase(), "drawable", game.getPackageName());
            game.wordImageBitmap = BitmapFactory.decodeResource(getResources(), imageId);
            needsReload = false;
            wordSolved = false;
        }
        // The draw is skipped when decoding yields no bitmap or pictureRect has not been set.
        if (game.wordImageBitmap != null && game.pictureRect != null) {
            canvas.drawBitmap(game.wordImageBitmap, null, game.pictureRect, null);
        }
        // The question mark beside the picture is drawn on every pass.
        canvas.drawBitmap(game.questionMarkBitmap, null, game.questionMarkRect, null);
    }

    //Draw player
    private void drawPlayer() {
        // Rebuilt from the current coordinates so the drawn sprite matches where movePlayer left
        // the player.
        game.playerRect = new Rect(game.playerLeft, game.playerTop, game.playerRight, game.playerBottom);

        // Chooses the sprite: wings up in normal flight, wings down for five passes after a tap
        // (flapActive turns off at the fifth), and the crashed sprite after game over.
        if (!gameOver && !flapActive) {
            canvas.drawBitmap(game.clumsyBatUpBitmap, null, game.playerRect, null);
        } else if (!gameOver && flapActive && bounceFrames < 5) {
            canvas.drawBitmap(game.clumsyBatDownBitmap, null, game.playerRect, null);
            bounceFrames++;
            if (bounceFrames == 5) {
                flapActive = false;
            }
        } else if (gameOver) {
            canvas.drawBitmap(game.clumsyBatCrashedBitmap, null, game.playerRect, null);
            // endSoundCounter makes the crash sound play on the first crashed pass only, though
            // this branch runs on every pass after game over.
            if (endSoundCounter == 0) {
                if (game.ohNoSoundId != 0) {
                    BatWords3.soundPool.play(game.ohNoSoundId, 1.0f, 1.0f, 0, 0,
                            1.0f);
                }
                endSoundCounter++;
            }
        }
    }

    //Move player
    private void movePlayer() {
        // Runs once per step under the view's lock. A pending tap first raises the top by
        // liftAmount; then the player falls by fallSpeed.
        if (touchHeld) {
            // Each tap lifts the player by liftAmount once. After a crash liftAmount is 0, so taps no
            // longer lift.
            if (jumpPending) {
                game.playerTop = game.playerTop - game.liftAmount;
                jumpPending = false;
            }

            //Increase fall speed over time
            if (game.screenHeight > 720) {
                if (frameTick == 15) {
                    game.fallSpeed++;
                } else if (frameTick == 30) {
                    game.fallSpeed += 2;
                } else if (frameTick == 45) {
                    game.fallSpeed += 2;
                }
            } else {
                if (frameTick == 15) {
                    game.fallSpeed++;
                } else if (frameTick == 30) {
                    game.fallSpeed++;
                } else if (frameTick == 45) {
                    game.fallSpeed++;
                }
            }

            //Amount player drops per frame
            game.playerTop = game.playerTop + game.fallSpeed;
            // The bottom always follows the top, keeping the player eighthHeight tall.
            game.playerBottom = game.playerTop + game.eighthHeight;
            game.playerRect = new Rect(game.playerLeft, game.playerTop, game.playerRight, game.playerBottom);
        }
    }

    //Move obstacles
    private void scrollObstacles() {
        // An obstacle whose right edge is at or past zero respawns at the spawn position with a
        // new height. The Rect is built before the move, so the drawn and hit-tested box lags the
        // coordinates by one step.
        if (game.obstacleRightA <= 0) {
            game.obstacleSelector = 2;
            resetObstacle(game.obstacleSelector);
        }
        if (game.obstacleRightB <= 0) {
            game.obstacleSelector = 4;
            resetObstacle(game.obstacleSelector);
        }

        obstacleRect1 = new Rect(game.obstacleLeftA, game.obstacleTopA,
                game.obstacleRightA, game.obstacleBottomA);
        obstacleRect2 = new Rect(game.obstacleLeftB, game.obstacleTopB,
                game.obstacleRightB, game.obstacleBottomB);

        game.obstacleLeftA = game.obstacleLeftA - game.scrollStep;
        game.obstacleRightA = game.obstacleRightA - game.scrollStep;
        game.obstacleLeftB = game.obstacleLeftB - game.scrollStep;
        game.obstacleRightB = game.obstacleRightB - game.scrollStep;

        if (game.obstacleRows > 1) {
            if (game.obstacleRightC <= 0) {
                game.obstacleSelector = 1;
                resetObstacle(game.obstacleSelector);
            }
            if (game.obstacleRightD <= 0) {
                game.obstacleSelector = 3;
                resetObstacle(game.obstacleSelector);
            }

            obstacleRect3 = new Rect(game.obstacleLeftC, game.obstacleTopC,
                    game.obstacleRightC, game.obstacleBottomC);
            obstacleRect4 = new Rect(game.obstacleLeftD, game.obstacleTopD,
                    game.obstacleRightD, game.obstacleBottomD);

            game.obstacleLeftC = game.obstacleLeftC - game.scrollStep;
            game.obstacleRightC = game.obstacleRightC - game.scrollStep;
            game.obstacleLeftD = game.obstacleLeftD - game.scrollStep;
            game.obstacleRightD = game.obstacleRightD - game.scrollStep;
        }
    }

    //Move bonus items
    private void scrollBonuses() {
        // Bonuses move 1.5 times as fast as tiles, by integer division: a scrollStep of 9 gives
        // 13. One whose right edge has reached zero is switched off but still moved once in this
        // call.
        if (bonusOneActive) {
            if (game.bonusOneRight <= 0) {
                bonusOneActive = false;
            }
            game.bonusOneRect = new Rect(game.bonusOneLeft, game.bonusOneTop, game.bonusOneRight, game.bonusOneBottom);
            game.bonusOneLeft = game.bonusOneLeft - ((game.scrollStep * 3) / 2);
            game.bonusOneRight = game.bonusOneRight - ((game.scrollStep * 3) / 2);
        }
        if (bonusTwoActive) {
            if (game.bonusTwoRight <= 0) {
                bonusTwoActive = false;
            }
            game.bonusTwoRect = new Rect(game.bonusTwoLeft, game.bonusTwoTop, game.bonusTwoRight, game.bonusTwoBottom);
            game.bonusTwoLeft = game.bonusTwoLeft - ((game.scrollStep * 3) / 2);
            game.bonusTwoRight = game.bonusTwoRight - ((game.scrollStep * 3) / 2);
        }
    }

    //Move letter slots
    private void scrollLetterRows() {
        // A tile past the left edge respawns through placeLetterSlot with a new letter, a new
        // height and its flag cleared, at slotBaseLeft. As with obstacles, Rects are rebuilt
        // before the move, and the first row scrolls at every slotCount.
        if (game.slot1Right <= 0) {
            game.slotSelector = 1;
            placeLetterSlot(game.slotSelector);
        }
        if (game.slot2Right <= 0) {
            game.slotSelector = 2;
            placeLetterSlot(game.slotSelector);
        }
        if (game.slot3Right <= 0) {
            game.slotSelector = 3;
            placeLetterSlot(game.slotSelector);
        }
        if (game.slot4Right <= 0) {
            game.slotSelector = 4;
            placeLetterSlot(game.slotSelector);
        }

        slot1Rect = new Rect(game.slot1Left, game.slot1Top, game.slot1Right, game.slot1Bottom);
        slot2Rect = new Rect(game.slot2Left, game.slot2Top, game.slot2Right, game.slot2Bottom);
        slot3Rect = new Rect(game.slot3Left, game.slot3Top, game.slot3Right, game.slot3Bottom);
        slot4Rect = new Rect(game.slot4Left, game.slot4Top, game.slot4Right, game.slot4Bottom);

        game.slot1Left = game.slot1Left - game.scrollStep;
        game.slot1Right = game.slot1Right - game.scrollStep;
        game.slot2Left = game.slot2Left - game.scrollStep;
        game.slot2Right = game.slot2Right - game.scrollStep;
        game.slot3Left = game.slot3Left - game.scrollStep;
        game.slot3Right = game.slot3Right - game.scrollStep;
        game.slot4Left = game.slot4Left - game.scrollStep;
        game.slot4Right = game.slot4Right - game.scrollStep;

        // Tiles 6 and 8 scroll once a second row is enabled, in the same respawn, rebuild, move
        // order.
        if (game.slotCount > 1) {
            if (game.slot6Right <= 0) {
                game.slotSelector = 6;
                placeLetterSlot(game.slotSelector);
            }
            if (game.slot8Right <= 0) {
                game.slotSelector = 8;
                placeLetterSlot(game.slotSelector);
            }

            slot6Rect = new Rect(game.slot6Left, game.slot6Top, game.slot6Right, game.slot6Bottom);
            slot8Rect = new Rect(game.slot8Left, game.slot8Top, game.slot8Right, game.slot8Bottom);

            game.slot6Left = game.slot6Left - game.scrollStep;
            game.slot6Right = game.slot6Right - game.scrollStep;
            game.slot8Left = game.slot8Left - game.scrollStep;
            game.slot8Right = game.slot8Right - game.scrollStep;
        } else if (game.slotCount > 2) {
            if (game.slot5Right <= 0) {
                game.slotSelector = 5;
                placeLetterSlot(game.slotSelector);
            }
            if (game.slot6Right <= 0) {
                game.slotSelector = 6;
                placeLetterSlot(game.slotSelector);
            }
            if (game.slot7Right <= 0) {
                game.slotSelector = 7;
                placeLetterSlot(game.slotSelector);
            }
            if (game.slot8Right <= 0) {
                game.slotSelector = 8;
                placeLetterSlot(game.slotSelector);
            }

            slot5Rect = new Rect(game.slot5Left, game.slot5Top, game.slot5Right, game.slot5Bottom);
            slot6Rect = new Rect(game.slot6Left, game.slot6Top, game.slot6Right, game.slot6Bottom);
            slot7Rect = new Rect(game.slot7Left, game.slot7Top, game.slot7Right, game.slot7Bottom);
            slot8Rect = new Rect(game.slot8Left, game.slot8Top, game.slot8Right, game.slot8Bottom);

            game.slot5Left = game.slot5Left - game.scrollStep;
            game.slot5Right = game.slot5Right - game.scrollStep;
            game.slot6Left = game.slot6Left - game.scrollStep;
            game.slot6Right = game.slot6Right - game.scrollStep;
            game.slot7Left = game.slot7Left - game.scrollStep;
            game.slot7Right = game.slot7Right - game.scrollStep;
            game.slot8Left = game.slot8Left - game.scrollStep;
            game.slot8Right = game.slot8Right - game.scrollStep;
        } else if (game.slotCount > 3) {
            if (game.slot9Right <= 0) {
                game.slotSelector = 9;
                placeLetterSlot(game.slotSelector);
            }
            if (game.slot10Right <= 0) {
                game.slotSelector = 10;
                placeLetterSlot(game.slotSelector);
            }
            if (game.slot11Right <= 0) {
                game.slotSelector = 11;
                placeLetterSlot(game.slotSelector);
            }
            if (game.slot12Right <= 0) {
                game.slotSelector = 12;
                placeLetterSlot(game.slotSelector);
            }

            slot9Rect = new Rect(game.slot9Left, game.slot9Top, game.slot9Right,
                    game.slot9Bottom);
            slot10Rect = new Rect(game.slot10Left, game.slot10Top, game.slot10Right,
                    game.slot10Bottom);
            slot11Rect = new Rect(game.slot11Left, game.slot11Top, game.slot11Right,
                    game.slot11Bottom);
            slot12Rect = new Rect(game.slot12Left, game.slot12Top, game.slot12Right,
                    game.slot12Bottom);

            game.slot9Left = game.slot9Left - game.scrollStep;
            game.slot9Right = game.slot9Right - game.scrollStep;
            game.slot10Left = game.slot10Left - game.scrollStep;
            game.slot10Right = game.slot10Right - game.scrollStep;
            game.slot11Left = game.slot11Left - game.scrollStep;
            game.slot11Right = game.slot11Right - game.scrollStep;
            game.slot12Left = game.slot12Left - game.scrollStep;
            game.slot12Right = game.slot12Right - game.scrollStep;
        }
    }

    //Pick correct or distractor letter for slot
    private String pickLetter() {

        //Combined length of correct letters plus distractor pool
        int letterTotal = (game.wordLetterWeight * wordLength) + game.poolCount;

        // nextInt needs letterTotal above zero; the distractor index below it ranges from 0 to
        // poolCount - 1.
        Random poolRandom = new Random();
        int letterRandom = poolRandom.nextInt(letterTotal);

        // A word position is drawn every time, even when the distractor branch ignores it.
        Random indexRandom = new Random();
        int letterIndex = indexRandom.nextInt(wordLength);

        // Draws below poolCount take a distractor from letterPool. The rest take a random letter
        // of the target word, so a word letter comes up with chance wordLetterWeight * wordLength /
        // letterTotal. Example: wordLetterWeight 2, wordLength 4 and poolCount 26 give 8 in 34.
        if (letterRandom > game.poolCount - 1) {
            game.pickedLetter = game.targetWord.substring(letterIndex, letterIndex + 1);
        } else {
            // Requires alphabet to hold at least poolCount entries, since letterRandom can reach
            // poolCount - 1 here.
            game.pickedLetter = game.alphabet[letterRandom].toString();
        }
        return game.pickedLetter;
    }

    //Play sound for wrong letter hit
    private void playMissSound() {
        if (game.crySoundId != 0) {
            BatWords3.soundPool.play(game.crySoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    //Logic methods

    public void start() {
        // running is set before the thread starts so its loop is entered; start must precede stop,
        // which joins this thread.
        running = true;
        // Resumes the step schedule from now, so the time since stop runs no catch-up steps.
        startTime = System.currentTimeMillis() - nextFrameTime;
        thread = new Thread(this);
        thread.start();
    }

    // Collision checks
    public void update() {
        // Stop running if player hits ground or rises too high
        if (game.playerTop >= game.bottomRowY || game.playerBottom < 0) {
            gameOver = true;
            // Zero liftAmount keeps later taps from lifting the crashed player.
            game.liftAmount = 0;
        }
        // Letter checks
        if (Rect.intersects(game.playerRect, slot1Rect) && !slot1Filled) {
            slot1Filled = true;
            checkLetter(game.slotLetter1);
        }
        if (Rect.intersects(game.playerRect, slot2Rect) && !slot2Filled) {
            slot2Filled = true;
            checkLetter(game.slotLetter2);
        }
        if (Rect.intersects(game.playerRect, slot3Rect) && !slot3Filled) {
            slot3Filled = true;
            checkLetter(game.slotLetter3);
        }
        if (Rect.intersects(game.playerRect, slot4Rect) && !slot4Filled) {
            slot4Filled = true;
            checkLetter(game.slotLetter4);
        }
        // Second-row tiles are tested once that row is enabled; the tests that follow add tiles
        // for higher slotCount values.
        if (game.slotCount > 1) {
            if (Rect.intersects(game.playerRect, slot6Rect) && !slot6Filled) {
                slot6Filled = true;
                checkLetter(game.slotLetter6);
            }
            if (Rect.intersects(game.playerRect, slot8Rect) && !slot8Filled) {
                slot8Filled = true;
                checkLetter(game.slotLetter8);
            }
        }
        if (game.slotCount > 2) {
            if (Rect.intersects(game.playerRect, slot5Rect) && !slot5Filled) {
                slot5Filled = true;
                checkLetter(game.slotLetter5);
            }
            if (Rect.intersects(game.playerRect, slot7Rect) && !slot7Filled) {
                slot7Filled = true;
                checkLetter(game.slotLetter7);
            }
        }
        if (game.slotCount > 3) {
            if (Rect.intersects(game.playerRect, slot9Rect) && !slot9Filled) {
                slot9Filled = true;
                checkLetter(game.slotLetter9);
            }
            if (Rect.intersects(game.playerRect, slot10Rect) && !slot10Filled) {
                slot10Filled = true;
                checkLetter(game.slotLetter10);
            }
            if (Rect.intersects(game.playerRect, slot11Rect) && !slot11Filled) {
                slot11Filled = true;
                checkLetter(game.slotLetter11);
            }
            if (slot12Rect != null && Rect.intersects(game.playerRect, slot12Rect) && !slot12Filled) {
                slot12Filled = true;
                checkLetter(game.slotLetter12);
            }
        }
        // Obstacle checks
        if (game.obstacleRows > 0) {
            if (Rect.intersects(game.playerRect, obstacleRect1)
                    || Rect.intersects(game.playerRect, obstacleRect2)) {
                gameOver = true;
                game.liftAmount = 0;
            }
        }
        if (game.obstacleRows > 1) {
            if (Rect.intersects(game.playerRect, obstacleRect3)
                    || Rect.intersects(game.playerRect, obstacleRect4)) {
                gameOver = true;
                game.liftAmount = 0;
            }
        }
        // Bonus checks
        if (bonusOneActive && game.bonusOneRect != null && Rect.intersects(game.playerRect, game.bonusOneRect)) {
            game.starCount++;
            if (game.starPickupSoundId != 0) {
                BatWords3.soundPool.play(game.starPickupSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
            bonusOneActive = false;
        }
        if (bonusTwoActive && game.bonusTwoRect != null && Rect.intersects(game.playerRect, game.bonusTwoRect)) {
            if (game.lifePickupSoundId != 0) {
                BatWords3.soundPool.play(game.lifePickupSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
            game.lives++;
            bonusTwoActive = false;
        }
    }

    // Stop the game thread and wait for it to finish
    public void stop() {
        // Clearing running lets the loop finish its current pass and exit; join is retried after
        // every interrupt until the thread has ended, and the interrupt is discarded.
        running = false;
        while (true)
            try {
                thread.join();
                return;
            } catch (InterruptedException e) {
            }
    }

    /**
     * Synchronized on the view, the same lock the game thread takes around movePlayer and
     * drawPlayer, so tap flags and fall speed never change halfway through those calls.
     */
    @Override
    // Event handling
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is acted on; returning true consumes every event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchHeld = true;
                // Taps are ignored once gameOver or gameStopped is set.
                if (!gameOver && !game.gameStopped) {
                    // Each tap restarts the fall at screenHeight / 120, e.g. 9 on a 1080-high
                    // screen, and zeroes frameTick so the speed-up in movePlayer starts over.
                    game.fallSpeed = game.screenHeight / 120;
                    frameTick = 0;
                    jumpPending = true;
                    flapActive = true;
                    bounceFrames = 0;
                    //Wingbeat sound
                    if (game.wingbeatSoundId != 0) {
                        BatWords3.soundPool.play(game.wingbeatSoundId, 1.0f, 1.0f, 0, 0,
                                1.0f);
                    }
                }
                break;
        }
        return true;
    }

    // Main run method
    @Override
    public void run() {
        // start sets startTime on every resume; a run without start starts the clock here.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        while (running) {

            // Draw the scene
            if (surfaceHolder.getSurface().isValid()) {
                canvas = surfaceHolder.lockCanvas();
                drawBackground();
                drawFrameRect();
                drawHud();
                // On the first pass drawHud has just loaded the word, which placeLetterSlot needs
                // for letters; drawWordImage later in the pass clears needsReload, so this layout
                // happens once.
                if (needsReload) {
                    setupObstacles();
                    setupLetterSlots();
                }
                if (game.obstacleRows > 0) {
                    drawObstacles();
                }
                drawLetterSlots();
                // Spawning is checked on every draw pass, not per step; the counters in spawnBonus
                // keep it to one spawn per schedule entry.
                spawnBonus();
                drawBonus();
                drawWordImage();
                // Locked because flapActive and bounceFrames are also written by onTouchEvent.
                synchronized (this) { drawPlayer(); }

                // After a crash or stop the scene keeps drawing for 100 more passes before
                // game.openEndScreen, which runs once. The count is in draw passes, not time.
                if (game.gameStopped || gameOver) {
                    // Keeps lift at zero during the pause whichever way the game ended.
                    game.liftAmount = 0;
                    pauseFrames++;
                    if (pauseFrames == 101) {
                        game.openEndScreen();
                    }
                } else {
                    // Check elapsed time
                    currentTime = System.currentTimeMillis();
                    elapsedTime = currentTime - startTime;
                    // At most one step runs per pass. If passes fall behind, nextFrameTime trails
                    // elapsed time and each following pass steps until the schedule catches up.
                    if (elapsedTime >= nextFrameTime) {
                        nextFrameTime += frameInterval;
                        // Under the view's lock, as onTouchEvent, so a tap is neither lost nor seen late.
                        synchronized (this) {
                            frameTick++;
                            movePlayer();
                        }
                        if (game.obstacleRows > 0) {
                            scrollObstacles();
                        }
                        if (bonusTwoActive || bonusOneActive) {
                            scrollBonuses();
                        }
                        // Tiles scroll before update, so collisions are tested against the Rects
                        // rebuilt in this step.
                        scrollLetterRows();
                        update();
                    }
                }
                // Posts the drawn frame and releases the canvas for the next lockCanvas.
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
