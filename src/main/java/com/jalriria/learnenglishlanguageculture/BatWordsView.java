/*
 * Runs a side-scrolling spelling game on a SurfaceView. A background thread locks the surface on
 * each pass and draws the background, HUD, obstacles, letter tiles, bonus items, the word's
 * picture and the bat. On a fixed 25 ms tick it moves the bat, scrolls tiles and obstacles left,
 * re-places them when they leave the screen, and tests the bat against each active rectangle.
 * Collecting a tile fills in matching letters of the hidden word or costs a life, and solving the
 * word loads the next one and may raise difficulty. Nearly all coordinates, scores and resources
 * live on the shared BatWords2 object, and taps reach the loop through flags guarded by the view's
 * monitor.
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
 * The run loop calls its methods in a fixed order each pass: draw, then on a due tick move, scroll
 * and collide. Many methods rely on state an earlier call in that pass has set.
 */
class BatWordsView extends SurfaceView implements Runnable {

	/**
	 * Shared game state. This view reads and writes its fields directly, so positions, score,
	 * lives and level live there rather than here.
	 */
	final BatWords2 game; 

	private Thread gameThread = null;
	private SurfaceHolder surfaceHolder;
	/**
	 * Read by the game thread's loop and written by start and stop from another thread. The
	 * volatile keeps the loop from caching a stale value, so stop can end it.
	 */
	volatile boolean running = false;
	/**
	 * Valid only between lockCanvas and unlockCanvasAndPost in run. Every draw method writes to it
	 * and so must be called only inside that window.
	 */
	private Canvas canvas;

	/**
	 * Rectangles for drawing and collision, rebuilt from the game's slot coordinates whenever
	 * tiles are laid out or scrolled.
	 */
	private Rect slotRect1, slotRect2, slotRect3, slotRect4, slotRect5, slotRect6, slotRect7, slotRect8, slotRect9,
			slotRect10, slotRect11, slotRect12;
	private Rect obstacleRect1, obstacleRect2, obstacleRect3, obstacleRect4;

	/**
	 * True until the first picture is loaded. On the first frame it makes drawHud load a word and
	 * makes run lay out obstacles and tile rows. drawPicture then clears it.
	 */
	private boolean needsPicture = true;
	/**
	 * Set by a tap and consumed by moveBat, so each tap lifts the bat once, however many ticks
	 * pass before it is handled.
	 */
	private boolean liftPending = false;
	private boolean gameOver = false;
	/**
	 * Set by guessLetter when the guessed word matches. Within the same frame drawHud loads the
	 * next word and drawPicture loads its picture and clears the flag.
	 */
	private boolean wordSolved = false;
	/**
	 * Each slotNHit flag marks a tile the bat has already collected. The tile is then neither
	 * drawn nor scored again until placeLetter resets the flag on re-placement.
	 */
	private boolean slot1Hit = false;
	private boolean slot2Hit = false;
	private boolean slot3Hit = false;
	private boolean slot4Hit = false;
	private boolean slot5Hit = false;
	private boolean slot6Hit = false;
	private boolean slot7Hit = false;
	private boolean slot8Hit = false;
	private boolean slot9Hit = false;
	private boolean slot10Hit = false;
	private boolean slot11Hit = false;
	private boolean slot12Hit = false;
	/**
	 * The score popup stays on screen for 50 drawn frames, counted by popupTicks, after each
	 * scoring event.
	 */
	private boolean showPopup = false;
	/**
	 * Whether the extra-life item and the star item are currently on screen, scrolling and
	 * collectable.
	 */
	private boolean lifeActive = false;
	private boolean bonusActive = false;
	/**
	 * After a tap, the wing-down image is shown while flapping is set, for 5 drawn frames counted
	 * by flapFrame.
	 */
	private boolean flapping = false;
	/**
	 * Only ever set to true, on the first ACTION_DOWN. moveBat does nothing until then, so the bat
	 * hangs still before the first touch.
	 */
	private boolean touchDown = false;

	/**
	 * Frames drawn since the game stopped or ended. It drives the delay before the end screen
	 * opens.
	 */
	private int gameOverTicks = 0;
	private int flapFrame = 0;
	private int wordLength;
	/**
	 * Keeps the crash sound to a single play however many game-over frames are drawn.
	 */
	private int soundPlayed = 0;
	private int popupTicks = 0;
	/**
	 * Ticks since the last tap. moveBat raises the fall speed when it reaches 15, 30 and 45.
	 */
	private int frameCount = 0;

	private String livesText, scoreText, wordsText, popupText;

	/**
	 * startTime anchors the tick clock. elapsedTime is measured from it and compared with
	 * nextFrameTime.
	 */
	private long startTime = 0;
	private long nowTime = 0;
	private long elapsedTime = 0;
	/**
	 * Tick length in milliseconds: 25 ms gives 40 ticks per second.
	 */
	private long frameDelay = 25;
	/**
	 * Elapsed time at which the next tick is due. It advances by frameDelay per tick and each pass
	 * runs at most one tick, so a lagging loop catches up one tick per frame.
	 */
	private long nextFrameTime = 0;

	/**
	 * The holder is kept for the run loop, which checks that its surface is valid before locking a
	 * canvas.
	 */
	public BatWordsView(BatWords2 game, Context context) {
		super(context);

		this.game = game;

		surfaceHolder = getHolder();

	}

	/**
	 * A sound ID of 0 is treated as not loaded and skipped. The same guard precedes every sound
	 * played in this view.
	 */
	private void playMatchSound() {

		if (game.soundYippee != 0) {
			BatWords2.soundPool.play(game.soundYippee, 1, 1, 0, 0, 1);
		}

	}

	/**
	 * Maps a single uppercase letter A to Z to its tile bitmap. Any other string returns the
	 * current game.letterBitmap, which is the previous result. The result is also stored back into
	 * game.letterBitmap.
	 */
	private Bitmap getLetterBitmap(String letter) {

		Bitmap myLetter = game.letterBitmap;

		if (letter.equals("A")) {
			myLetter = game.letterA;
		} else if (letter.equals("B")) {
			myLetter = game.letterB;
		} else if (letter.equals("C")) {
			myLetter = game.letterC;
		} else if (letter.equals("D")) {
			myLetter = game.letterD;
		} else if (letter.equals("E")) {
			myLetter = game.letterE;
		} else if (letter.equals("F")) {
			myLetter = game.letterF;
		} else if (letter.equals("G")) {
			myLetter = game.letterG;
		} else if (letter.equals("H")) {
			myLetter = game.letterH;
		} else if (letter.equals("I")) {
			myLetter = game.letterI;
		} else if (letter.equals("J")) {
			myLetter = game.letterJ;
		} else if (letter.equals("K")) {
			myLetter = game.letterK;
		} else if (letter.equals("L")) {
			myLetter = game.letterL;
		} else if (letter.equals("M")) {
			myLetter = game.letterM;
		} else if (letter.equals("N")) {
			myLetter = game.letterN;
		} else if (letter.equals("O")) {
			myLetter = game.letterO;
		} else if (letter.equals("P")) {
			myLetter = game.letterP;
		} else if (letter.equals("Q")) {
			myLetter = game.letterQ;
		} else if (letter.equals("R")) {
			myLetter = game.letterR;
		} else if (letter.equals("S")) {
			myLetter = game.letterS;
		} else if (letter.equals("T")) {
			myLetter = game.letterT;
		} else if (letter.equals("U")) {
			myLetter = game.letterU;
		} else if (letter.equals("V")) {
			myLetter = game.letterV;
		} else if (letter.equals("W")) {
			myLetter = game.letterW;
		} else if (letter.equals("X")) {
			myLetter = game.letterX;
		} else if (letter.equals("Y")) {
			myLetter = game.letterY;
		} else if (letter.equals("Z")) {
			myLetter = game.letterZ;
		}
		game.letterBitmap = myLetter;
		return game.letterBitmap;
	}

	/**
	 * Resets one obstacle row to the start x, with a random top and a height of one tile. Rows 2
	 * and 4 are handled at any level; rows 1 and 3 only when obstacleLevel is above 1.
	 */
	private void positionTiles(int row) {

		if (row == 2) {
			game.obstacleBitmap2 = game.obstacleBitmap;
			game.obstacle2Top = pickRandomOffset(game.obstacleLevel);
			game.obstacle2Bottom = game.obstacle2Top + game.tileSize;
			game.obstacle2Left = game.obstacleStartLeft;
			game.obstacle2Right = game.obstacleStartRight;

		} else if (row == 4) {

			game.obstacleBitmap4 = game.obstacleBitmap;
			game.obstacle4Top = pickRandomOffset(game.obstacleLevel);
			game.obstacle4Bottom = game.obstacle4Top + game.tileSize;
			game.obstacle4Left = game.obstacleStartLeft;
			game.obstacle4Right = game.obstacleStartRight;

		}
		if (game.obstacleLevel > 1) {
			if (row == 1) {
				game.obstacleBitmap1 = game.obstacleBitmap;
				game.obstacle1Top = pickRandomOffset(game.obstacleLevel);
				game.obstacle1Bottom = game.obstacle1Top + game.tileSize;
				game.obstacle1Left = game.obstacleStartLeft;
				game.obstacle1Right = game.obstacleStartRight;
			} else if (row == 3) {
				game.obstacleBitmap3 = game.obstacleBitmap;
				game.obstacle3Top = pickRandomOffset(game.obstacleLevel);
				game.obstacle3Bottom = game.obstacle3Top + game.tileSize;
				game.obstacle3Left = game.obstacleStartLeft;
				game.obstacle3Right = game.obstacleStartRight;
			}
		}

	}

	/**
	 * Re-arms one tile slot. It clears the hit flag, picks a new letter and its bitmap, picks a
	 * random top and puts x at the letter start column. Slots 1 to 4 are placed at every level;
	 * slots 6 and 8 also when letterLevel is above 1, offset by secondRowOffset.
	 */
	private void placeLetter(int slot) {

		if (slot == 1) {
			slot1Hit = false;
			// pickLetter reads upperWord and wordLength, so a word must already be loaded before
			// any slot is placed.
			game.slotLetter1 = pickLetter();
			game.slotBitmap1 = getLetterBitmap(game.slotLetter1);
			game.slot1Top = pickRandomIndex(game.letterLevel);
			game.slot1Bottom = game.slot1Top + game.tileSize;
			game.slot1Left = game.letterStartLeft;
			game.slot1Right = game.letterStartRight;
		} else if (slot == 2) {
			slot2Hit = false;
			game.slotLetter2 = pickLetter();
			game.slotBitmap2 = getLetterBitmap(game.slotLetter2);
			game.slot2Top = pickRandomIndex(game.letterLevel);
			game.slot2Bottom = game.slot2Top + game.tileSize;
			game.slot2Left = game.letterStartLeft;
			game.slot2Right = game.letterStartRight;
		} else if (slot == 3) {
			slot3Hit = false;
			game.slotLetter3 = pickLetter();
			game.slotBitmap3 = getLetterBitmap(game.slotLetter3);
			game.slot3Top = pickRandomIndex(game.letterLevel);
			game.slot3Bottom = game.slot3Top + game.tileSize;
			game.slot3Left = game.letterStartLeft;
			game.slot3Right = game.letterStartRight;
		} else if (slot == 4) {
			slot4Hit = false;
			game.slotLetter4 = pickLetter();
			game.slotBitmap4 = getLetterBitmap(game.slotLetter4);
			game.slot4Top = pickRandomIndex(game.letterLevel);
			game.slot4Bottom = game.slot4Top + game.tileSize;
			game.slot4Left = game.letterStartLeft;
			game.slot4Right = game.letterStartRight;
		}
		if (game.letterLevel > 1) {

			if (slot == 6) {
				slot6Hit = false;
				game.slotLetter6 = pickLetter();
				game.slotBitmap6 = getLetterBitmap(game.slotLetter6);
				game.slot6Top = game.secondRowOffset + pickRandomIndex(game.letterLevel);
				game.slot6Bottom = game.slot6Top + game.tileSize;
				game.slot6Left = game.letterStartLeft;
				game.slot6Right = game.letterStartRight;
			} else if (slot == 8) {
				slot8Hit = false;
				game.slotLetter8 = pickLetter();
				game.slotBitmap8 = getLetterBitmap(game.slotLetter8);
				game.slot8Top = game.secondRowOffset + pickRandomIndex(game.letterLevel);
				game.slot8Bottom = game.slot8Top + game.tileSize;
				game.slot8Left = game.letterStartLeft;
				game.slot8Right = game.letterStartRight;
			}

		} else if (game.letterLevel > 2) {

			if (slot == 5) {
				slot5Hit = false;
				game.slotLetter5 = pickLetter();
				game.slotBitmap5 = getLetterBitmap(game.slotLetter5);
				game.slot5Top = game.secondRowOffset + pickRandomIndex(game.letterLevel);
				game.slot5Bottom = game.slot5Top + game.tileSize;
				game.slot5Left = game.letterStartLeft;
				game.slot5Right = game.letterStartRight;
			} else if (slot == 6) {
				slot6Hit = false;
				game.slotLetter6 = pickLetter();
				game.slotBitmap6 = getLetterBitmap(game.slotLetter6);
				game.slot6Top = game.secondRowOffset + pickRandomIndex(game.letterLevel);
				game.slot6Bottom = game.slot6Top + game.tileSize;
				game.slot6Left = game.letterStartLeft;
				game.slot6Right = game.letterStartRight;
			} else if (slot == 7) {
				slot7Hit = false;
				game.slotLetter7 = pickLetter();
				game.slotBitmap7 = getLetterBitmap(game.slotLetter7);
				game.slot7Top = game.secondRowOffset + pickRandomIndex(game.letterLevel);
				game.slot7Bottom = game.slot7Top + game.tileSize;
				game.slot7Left = game.letterStartLeft;
				game.slot7Right = game.letterStartRight;
			} else if (slot == 8) {
				slot8Hit = false;
				game.slotLetter8 = pickLetter();
				game.slotBitmap8 = getLetterBitmap(game.slotLetter8);
				game.slot8Top = game.secondRowOffset + pickRandomIndex(game.letterLevel);
				game.slot8Bottom = game.slot8Top + game.tileSize;
				game.slot8Left = game.letterStartLeft;
				game.slot8Right = game.letterStartRight;
			}
		} else if (game.letterLevel > 3) {
			if (slot == 5) {
				slot5Hit = false;
				game.slotLetter5 = pickLetter();
				game.slotBitmap5 = getLetterBitmap(game.slotLetter5);
				game.slot5Top = game.thirdRowOffset + pickRandomIndex(game.letterLevel);
				game.slot5Bottom = game.slot5Top + game.tileSize;
				game.slot5Left = game.letterStartLeft;
				game.slot5Right = game.letterStartRight;
			} else if (slot == 6) {
				slot6Hit = false;
				game.slotLetter6 = pickLetter();
				game.slotBitmap6 = getLetterBitmap(game.slotLetter6);
				game.slot6Top = game.thirdRowOffset + pickRandomIndex(game.letterLevel);
				game.slot6Bottom = game.slot6Top + game.tileSize;
				game.slot6Left = game.letterStartLeft;
				game.slot6Right = game.letterStartRight;
			} else if (slot == 7) {
				slot7Hit = false;
				game.slotLetter7 = pickLetter();
				game.slotBitmap7 = getLetterBitmap(game.slotLetter7);
				game.slot7Top = game.thirdRowOffset + pickRandomIndex(game.letterLevel);
				game.slot7Bottom = game.slot7Top + game.tileSize;
				game.slot7Left = game.letterStartLeft;
				game.slot7Right = game.letterStartRight;
			} else if (slot == 8) {
				slot8Hit = false;
				game.slotLetter8 = pickLetter();
				game.slotBitmap8 = getLetterBitmap(game.slotLetter8);
				game.slot8Top = game.thirdRowOffset + pickRandomIndex(game.letterLevel);
				game.slot8Bottom = game.slot8Top + game.tileSize;
				game.slot8Left = game.letterStartLeft;
				game.slot8Right = game.letterStartRight;
			} else if (slot == 9) {
				slot9Hit = false;
				game.slotLetter9 = pickLetter();
				game.slotBitmap9 = getLetterBitmap(game.slotLetter9);
				game.slot9Top = game.fourthRowOffset + pickRandomIndex(game.letterLevel);
				game.slot9Bottom = game.slot9Top + game.tileSize;
				game.slot9Left = game.letterStartLeft;
				game.slot9Right = game.letterStartRight;
			} else if (slot == 10) {
				slot10Hit = false;
				game.slotLetter10 = pickLetter();
				game.slotBitmap10 = getLetterBitmap(game.slotLetter10);
				game.slot10Top = game.fourthRowOffset + pickRandomIndex(game.letterLevel);
				game.slot10Bottom = game.slot10Top + game.tileSize;
				game.slot10Left = game.letterStartLeft;
				game.slot10Right = game.letterStartRight;
			} else if (slot == 11) {
				slot11Hit = false;
				game.slotLetter11 = pickLetter();
				game.slotBitmap11 = getLetterBitmap(game.slotLetter11);
				game.slot11Top = game.fourthRowOffset + pickRandomIndex(game.letterLevel);
				game.slot11Bottom = game.slot11Top + game.tileSize;
				game.slot11Left = game.letterStartLeft;
				game.slot11Right = game.letterStartRight;
			} else if (slot == 12) {
				slot12Hit = false;
				game.slotLetter12 = pickLetter();
				game.slotBitmap12 = getLetterBitmap(game.slotLetter12);
				game.slot12Top = game.fourthRowOffset + pickRandomIndex(game.letterLevel);
				game.slot12Bottom = game.slot12Top + game.tileSize;
				game.slot12Left = game.letterStartLeft;
				game.slot12Right = game.letterStartRight;
			}

		}

	}

	/**
	 * Scans every position of the word, so a letter that occurs more than once fills and scores
	 * each occurrence. Each hit at index n adds (n+1)*8. Guessing A in BANANA hits indexes 1, 3
	 * and 5 and adds 16+32+48 = 96, while the popup shows only the last, +48.
	 */
	private void guessLetter(String s) {

		int match = 0;
		int position = 0;
		int score = 0;

		for (int n = 0; n < wordLength; n++) {

			// Assumes guessedWord has the same length as upperWord, as drawHud builds it: one
			// underscore per letter.
			String character = game.upperWord.substring(n, n + 1);

			if (s.equals(character)) {
				score = (n + 1) * 8;
				position = n;
				game.score = game.score + score;
				popupText = "+" + score;
				showPopup = true;
				popupTicks = 0;
				match = 1;
				// Splices the letter into guessedWord at this position. The first and last
				// positions need their own cases because one side of the splice is empty there.
				if (position == 0) {
					game.guessedWord = game.upperWord.substring(position, position + 1)
							+ game.guessedWord.substring(position + 1, wordLength);
				} else if (position == wordLength - 1) {
					game.guessedWord = game.guessedWord.substring(0, position)
							+ game.upperWord.substring(position, position + 1);
				} else {
					game.guessedWord = game.guessedWord.substring(0, position)
							+ s
							+ game.guessedWord.substring(position + 1, wordLength);
				}
			}

		}

		// match stays 0 only if no position matched, so a miss costs exactly one life per
		// collected tile.
		if (match == 0) {

			// The letter guessed isn't in the word. Lose a life.

			playMissSound();
			game.lives--;

			// Game over triggers only when lives reach exactly zero.
			if (game.lives == 0) {
				gameOver = true;
			}

		} else {

			// The guessed letter or letters matched. Play the match
			// sound.

			playMatchSound();

		}

		// A new picture is needed when the word is completely solved.

		if (!wordSolved && game.guessedWord.equals(game.upperWord)) {

			// The guard keeps a solved word from being rewarded twice before drawPicture clears
			// the flag.
			wordSolved = true;
			// The word bonus is length × 36, so a 5-letter word adds 180.
			score = wordLength * 4 * 9;

			if (game.soundWordDone != 0) {
				BatWords2.soundPool.play(game.soundWordDone, 1, 1, 0, 0, 1);
			}

			game.score = game.score + score;
			popupText = "+" + score;
			showPopup = true;
			popupTicks = 0;

			// This count selects the next word in loadWord and drives level changes and the
			// thresholds used in spawnBonus.
			game.wordsSolved++;

		}
	}

	/**
	 * Returns a value in [0, spawnRange1), [0, spawnRange2) or [0, spawnRange3) for levels 1, 2
	 * and 3. For any other level it returns the previous game.randomValue unchanged.
	 */
	private int pickRandomIndex(int level) {

		
		// A fresh Random is created on every call.
		Random rand = new Random();

		if (level == 1) {
			game.randomValue = rand.nextInt(game.spawnRange1);
		} else if (level == 2) {
			game.randomValue = rand.nextInt(game.spawnRange2);
		} else if (level == 3) {
			game.randomValue = rand.nextInt(game.spawnRange3);
		}

		return game.randomValue;
	}

	/**
	 * For any level above 0 the first branch is taken, so the value is drawn from [0,
	 * spawnRange1). For level 0 or below the previous game.randomValue is returned.
	 */
	private int pickRandomOffset(int level) {

		
		Random rand = new Random();

		if (level > 0) {
			game.randomValue = rand.nextInt(game.spawnRange1);
		} else if (level > 1) {
			game.randomValue = rand.nextInt(game.spawnRange2);
		} else if (level > 2) {
			game.randomValue = rand.nextInt(game.spawnRange3);
		}

		return game.randomValue;
	}

	private void drawBackground() {

		// The bitmap is stretched to fill game.topRect, as no source rectangle is given.
		canvas.drawBitmap(game.backgroundBitmap, null, game.topRect, null);

	}

	/**
	 * Fills the bottom panel that holds the HUD text.
	 */
	private void drawPanel() {

		canvas.drawRect(game.panelRect, game.blackPaint);

	}

	/**
	 * Draws the HUD text row. On the first frame, or after a solve, it first loads the next word
	 * and resets guessedWord to one underscore per letter: CAT becomes ___.
	 */
	private void drawHud() {
		
		

		if (needsPicture || wordSolved) {
			
			// This must run before setupColumns and drawPicture in the same frame, because both
			// depend on the word it loads.
			loadWord();
			game.guessedWord = "";

			for (int n = 0; n < wordLength; n++) {
				game.guessedWord = game.guessedWord + "_";
			}

		}

		canvas.drawText(game.guessedWord.toUpperCase(), (game.screenWidth / 5),
				game.bottomMargin, game.whitePaint);
		canvas.drawBitmap(game.livesIcon, null, game.livesIconRect, null);
		livesText = String.valueOf(game.lives);
		// The lives count sits just right of its icon, offset by one twelfth of the screen height
		// plus 10 px.
		canvas.drawText(livesText, game.twelfthHeight + 10, game.bottomMargin,
				game.whitePaint);
		
		scoreText = String.valueOf(game.score);
		canvas.drawText(scoreText, (game.screenWidth * 3 / 5), game.bottomMargin,
				game.whitePaint);
		canvas.drawBitmap(game.wordsIcon, null, game.wordsIconRect, null);
		wordsText = String.valueOf(game.wordsSolved);
		// The words-solved count starts 13/16 of the way across the screen, past its icon.
		canvas.drawText(wordsText, (game.screenWidth * 13 / 16) + game.twelfthHeight + 10,
				game.bottomMargin, game.whitePaint);

		// popupTicks counts drawn frames, not ticks, so how long the popup shows depends on frame
		// rate.
		if (showPopup && popupTicks < 50) {
			canvas.drawText(popupText, (game.screenWidth * 3 / 5),
					game.panelTop, game.yellowPaint);
			popupTicks++;
		}
	}

	/**
	 * With obstacleLevel above 0, places obstacle rows 2 and 4 off the right edge and builds their
	 * rectangles. With width 1280, tileSize 100 and columnSpacing 300, row 2 starts at x 1680 and
	 * row 4 at x 2660.
	 */
	private void layoutObstacles() {

		if (game.obstacleLevel > 0) {

			// Calculate tile positions

			game.obstacleRow = 2;
			positionTiles(game.obstacleRow);

			game.obstacleRow = 4;
			positionTiles(game.obstacleRow);

			// These x values replace the start column that positionTiles set, so the two rows
			// enter the screen at different times.
			game.obstacle2Left = game.screenWidth + game.columnSpacing + game.tileSize;
			game.obstacle2Right = game.screenWidth + game.columnSpacing + game.tileSize * 2;
			game.obstacle4Left = game.screenWidth * 2 + game.tileSize;
			game.obstacle4Right = game.screenWidth * 2 + game.tileSize * 2;

			obstacleRect2 = new Rect(game.obstacle2Left, game.obstacle2Top, game.obstacle2Right, game.obstacle2Bottom);
			obstacleRect4 = new Rect(game.obstacle4Left, game.obstacle4Top, game.obstacle4Right, game.obstacle4Bottom);

		} else if (game.obstacleLevel > 1) {

			// Calculate tile positions

			game.obstacleRow = 1;
			positionTiles(game.obstacleRow);

			game.obstacleRow = 3;
			positionTiles(game.obstacleRow);

			game.obstacle1Left = game.screenWidth + game.tileSize;
			game.obstacle1Right = game.screenWidth + game.tileSize * 2;
			game.obstacle3Left = game.screenWidth + game.columnSpacing * 2 + game.tileSize;
			game.obstacle3Right = game.screenWidth + game.columnSpacing * 2 + game.tileSize * 2;

			obstacleRect1 = new Rect(game.obstacle1Left, game.obstacle1Top, game.obstacle1Right, game.obstacle1Bottom);
			obstacleRect3 = new Rect(game.obstacle3Left, game.obstacle3Top, game.obstacle3Right, game.obstacle3Bottom);

		}

	}

	/**
	 * Lays out rows cumulatively up to letterLevel: level 3 lays out rows one, two and three. A
	 * level outside 1 to 5 lays out nothing.
	 */
	private void setupColumns() {

		if (game.letterLevel == 1) {

			layoutRowOne();

		} else if (game.letterLevel == 2) {

			layoutRowOne();
			layoutRowTwo();

		} else if (game.letterLevel == 3) {

			layoutRowOne();
			layoutRowTwo();
			layoutRowThree();

		} else if (game.letterLevel == 4) {

			layoutRowOne();
			layoutRowTwo();
			layoutRowThree();
			layoutRowFour();

		} else if (game.letterLevel == 5) {

			layoutRowOne();
			layoutRowTwo();
			layoutRowThree();
			layoutRowFour();
			layoutRowFive();

		}
	}

	/**
	 * Places slots 1 to 4, then overrides their x so they start off the right edge, staggered by
	 * columnSpacing. With width 1280 and spacing 300 the lefts are 1280, 1580, 1880 and 2560.
	 */
	private void layoutRowOne() {

		game.slotNumber = 1;
		placeLetter(game.slotNumber);
		game.slotNumber = 2;
		placeLetter(game.slotNumber);
		game.slotNumber = 3;
		placeLetter(game.slotNumber);
		game.slotNumber = 4;
		placeLetter(game.slotNumber);

		// Overrides the x that placeLetter set. Scrolling later re-places a tile at the letter
		// start column, not here.
		game.slot1Left = game.screenWidth;
		game.slot1Right = game.screenWidth + game.tileSize;
		game.slot2Left = game.screenWidth + game.columnSpacing;
		game.slot2Right = game.screenWidth + game.columnSpacing + game.tileSize;
		game.slot3Left = game.screenWidth + game.columnSpacing * 2;
		game.slot3Right = game.screenWidth + game.columnSpacing * 2 + game.tileSize;
		game.slot4Left = game.screenWidth * 2;
		game.slot4Right = game.screenWidth * 2 + game.tileSize;

		slotRect1 = new Rect(game.slot1Left, game.slot1Top, game.slot1Right, game.slot1Bottom);
		slotRect2 = new Rect(game.slot2Left, game.slot2Top, game.slot2Right, game.slot2Bottom);
		slotRect3 = new Rect(game.slot3Left, game.slot3Top, game.slot3Right, game.slot3Bottom);
		slotRect4 = new Rect(game.slot4Left, game.slot4Top, game.slot4Right, game.slot4Bottom);

	}

	/**
	 * Uses += so the offset adds to the x that placeLetter just set. Slot 6 ends at
	 * letterStartLeft + screenWidth + columnSpacing, and slot 8 at letterStartLeft + screenWidth +
	 * 3 × columnSpacing.
	 */
	private void layoutRowTwo() {

		game.slotNumber = 6;
		placeLetter(game.slotNumber);
		game.slotNumber = 8;
		placeLetter(game.slotNumber);

		game.slot6Left += game.screenWidth + game.columnSpacing;
		game.slot6Right += game.screenWidth + game.columnSpacing;
		game.slot8Left += game.screenWidth + game.columnSpacing * 3;
		game.slot8Right += game.screenWidth + game.columnSpacing * 3;

		slotRect6 = new Rect(game.slot6Left, game.slot6Top, game.slot6Right, game.slot6Bottom);
		slotRect8 = new Rect(game.slot8Left, game.slot8Top, game.slot8Right, game.slot8Bottom);

	}

	/**
	 * Shifts slots 5 and 7 right from their current x, by screenWidth and by screenWidth + 2 ×
	 * columnSpacing, and builds their rectangles.
	 */
	private void layoutRowThree() {

		game.slotNumber = 5;
		placeLetter(game.slotNumber);
		game.slotNumber = 7;
		placeLetter(game.slotNumber);

		game.slot5Left += game.screenWidth;
		game.slot5Right += game.screenWidth;
		game.slot7Left += game.screenWidth + game.columnSpacing * 2;
		game.slot7Right += game.screenWidth + game.columnSpacing * 2;

		slotRect5 = new Rect(game.slot5Left, game.slot5Top, game.slot5Right, game.slot5Bottom);
		slotRect7 = new Rect(game.slot7Left, game.slot7Top, game.slot7Right, game.slot7Bottom);

	}

	/**
	 * Shifts slots 10 and 12 right from their current x, by screenWidth + columnSpacing and
	 * screenWidth + 3 × columnSpacing, and builds their rectangles.
	 */
	private void layoutRowFour() {

		game.slotNumber = 10;
		placeLetter(game.slotNumber);
		game.slotNumber = 12;
		placeLetter(game.slotNumber);

		game.slot10Left += game.screenWidth + game.columnSpacing;
		game.slot10Right += game.screenWidth + game.columnSpacing;
		game.slot12Left += game.screenWidth + game.columnSpacing * 3;
		game.slot12Right += game.screenWidth + game.columnSpacing * 3;

		slotRect10 = new Rect(game.slot10Left, game.slot10Top, game.slot10Right, game.slot10Bottom);
		slotRect12 = new Rect(game.slot12Left, game.slot12Top, game.slot12Right, game.slot12Bottom);

	}

	/**
	 * Shifts slots 9 and 11 right from their current x, by screenWidth and screenWidth + 2 ×
	 * columnSpacing, and builds their rectangles.
	 */
	private void layoutRowFive() {

		game.slotNumber = 9;
		placeLetter(game.slotNumber);
		game.slotNumber = 11;
		placeLetter(game.slotNumber);

		game.slot9Left += game.screenWidth;
		game.slot9Right += game.screenWidth;
		game.slot11Left += game.screenWidth + game.columnSpacing * 2;
		game.slot11Right += game.screenWidth + game.columnSpacing * 2;

		slotRect9 = new Rect(game.slot9Left, game.slot9Top, game.slot9Right, game.slot9Bottom);
		slotRect11 = new Rect(game.slot11Left, game.slot11Top, game.slot11Right, game.slot11Bottom);

	}

	/**
	 * Draws only the rows enabled by obstacleLevel: rows 2 and 4 from level 1, and rows 1 and 3
	 * from level 2.
	 */
	private void drawObstacles() {

		if (game.obstacleLevel > 0) {
			canvas.drawBitmap(game.obstacleBitmap2, null, obstacleRect2, null);
			canvas.drawBitmap(game.obstacleBitmap4, null, obstacleRect4, null);
		}
		if (game.obstacleLevel > 1) {
			canvas.drawBitmap(game.obstacleBitmap1, null, obstacleRect1, null);
			canvas.drawBitmap(game.obstacleBitmap3, null, obstacleRect3, null);
		}

	}

	/**
	 * Draws every tile not yet collected. Slots 1 to 4 are drawn without null checks, so they rely
	 * on setupColumns having built their rectangles and bitmaps on the first frame.
	 */
	private void drawFallingLetters() {

		if (slot1Hit == false) {
			canvas.drawBitmap(game.slotBitmap1, null, slotRect1, null);
		}
		if (slot2Hit == false) {
			canvas.drawBitmap(game.slotBitmap2, null, slotRect2, null);
		}
		if (slot3Hit == false) {
			canvas.drawBitmap(game.slotBitmap3, null, slotRect3, null);
		}
		if (slot4Hit == false) {
			canvas.drawBitmap(game.slotBitmap4, null, slotRect4, null);
		}

		// With letterLevel above 1, slots 6 and 8 are drawn when their bitmaps exist.
		if (game.letterLevel > 1) {

			if (game.slotBitmap6 != null && slot6Hit == false) {
				canvas.drawBitmap(game.slotBitmap6, null, slotRect6, null);
			}
			if (game.slotBitmap8 != null && slot8Hit == false) {
				canvas.drawBitmap(game.slotBitmap8, null, slotRect8, null);
			}

		} else if (game.letterLevel > 2) {

			if (game.slotBitmap5 != null && slot5Hit == false) {
				canvas.drawBitmap(game.slotBitmap5, null, slotRect5, null);
			}
			if (game.slotBitmap6 != null && slot6Hit == false) {
				canvas.drawBitmap(game.slotBitmap6, null, slotRect6, null);
			}
			if (game.slotBitmap7 != null && slot7Hit == false) {
				canvas.drawBitmap(game.slotBitmap7, null, slotRect7, null);
			}
			if (game.slotBitmap8 != null && slot8Hit == false) {
				canvas.drawBitmap(game.slotBitmap8, null, slotRect8, null);
			}

		} else if (game.letterLevel > 3) {

			if (game.slotBitmap9 != null && slot9Hit == false) {
				canvas.drawBitmap(game.slotBitmap9, null, slotRect9, null);
			}
			if (game.slotBitmap10 != null && slot10Hit == false) {
				canvas.drawBitmap(game.slotBitmap10, null, slotRect10, null);
			}
			if (game.slotBitmap11 != null && slot11Hit == false) {
				canvas.drawBitmap(game.slotBitmap11, null, slotRect11, null);
			}
			if (game.slotBitmap12 != null && slot12Hit == false) {
				canvas.drawBitmap(game.slotBitmap12, null, slotRect12, null);
			}

		}

	}

	/**
	 * Runs every frame. A star spawns when wordsSolved equals the threshold at bonusIndex and
	 * bonusCount still equals bonusIndex. Raising bonusCount stops it respawning on later frames
	 * until loadWord re-arms bonusIndex. If bonusThresholds[0] were 3, the star appears once after
	 * the third solve.
	 */
	private void spawnBonus() {

		// bonusIndex and lifeIndex must stay within the bounds of their threshold arrays.
		if (game.wordsSolved == game.bonusThresholds[game.bonusIndex]
				&& game.bonusCount == game.bonusIndex) {

			game.bonusLeft = game.screenWidth + 10;
			game.bonusRight = game.screenWidth + 10 + game.tileSize;
			// The star enters just past the right edge, two tenths of the screen height above the
			// bottom.
			game.bonusTop = game.screenHeight - game.tenthHeight * 2;
			game.bonusBottom = game.screenHeight - game.tenthHeight * 2 + game.tileSize;

			game.bonusRect = new Rect(game.bonusLeft, game.bonusTop, game.bonusRight, game.bonusBottom);

			game.bonusCount++;
			bonusActive = true;

		} else if (game.wordsSolved == game.lifeThresholds[game.lifeIndex]
				&& game.lifeCount == game.lifeIndex) {

			game.lifeLeft = game.screenWidth + 10;
			game.lifeRight = game.screenWidth + 10 + game.tileSize;
			// The extra life enters near the top, 10 px down.
			game.lifeTop = 10;
			game.lifeBottom = game.tileSize + 10;

			game.lifeRect = new Rect(game.lifeLeft, game.lifeTop, game.lifeRight, game.lifeBottom);

			game.lifeCount++;
			lifeActive = true;

		}
	}

	/**
	 * Rectangles are rebuilt from the current coordinates, which scrollBonus moves each tick.
	 */
	private void drawBonus() {
		
		if (bonusActive) {
			game.bonusRect = new Rect(game.bonusLeft, game.bonusTop, game.bonusRight, game.bonusBottom);
			canvas.drawBitmap(game.bonusBitmap, null, game.bonusRect, null);
		}
		if (lifeActive) {
			game.lifeRect = new Rect(game.lifeLeft, game.lifeTop, game.lifeRight, game.lifeBottom);
			canvas.drawBitmap(game.lifeBitmap, null, game.lifeRect, null);
		}

	}

	/**
	 * Picks the bat image. Wing-up is the normal state and wing-down shows for 5 drawn frames
	 * after a tap. The crashed image shows once the game is over, and the cry sound plays on the
	 * first such frame.
	 */
	private void drawBat() {
		
		// Built every frame, so batRect exists for update even before the first tap moves the bat.
		game.batRect = new Rect(game.batLeft, game.batTop, game.batRight, game.batBottom);

		if (!gameOver && !flapping) {

			canvas.drawBitmap(game.clumsyBatUp, null, game.batRect, null);

		} else if (!gameOver && flapping && flapFrame < 5) {

				canvas.drawBitmap(game.clumsyBatDown, null, game.batRect, null); // shown for 5 frames

			flapFrame++;
			
			if (flapFrame == 5){	       
			        flapping = false;
			}

		} else if (gameOver) {

			canvas.drawBitmap(game.clumsyBatCrashed, null, game.batRect, null);

			if (soundPlayed == 0) {

				if (game.soundCry != 0) {
					BatWords2.soundPool.play(game.soundCry, 1, 1, 0, 0, 1);
				}

				soundPlayed++;

			}
		}

	}

	/**
	 * After the first touch, each tick applies any pending lift, then moves the bat down by
	 * fallSpeed. fallSpeed climbs at ticks 15, 30 and 45 after the last tap. At height 1280 it
	 * goes 10, 11, 13, 15; at height 720 it goes 6, 7, 8, 9.
	 */
	private void moveBat() {

		if (touchDown) {

			// The lift is applied once per tap. liftPending is set by onTouchEvent.
			if (liftPending) {

				game.batTop = game.batTop - game.liftAmount;
				liftPending = false;

			}

			// Only screens strictly taller than 720 px get the larger steps of 2.
			if (game.screenHeight > 720) {

				if (frameCount == 15) {
					game.fallSpeed++;
				} else if (frameCount == 30) {
					game.fallSpeed = game.fallSpeed + 2;
				} else if (frameCount == 45) {
					game.fallSpeed = game.fallSpeed + 2;
				}

			} else {

				if (frameCount == 15) {
					game.fallSpeed++;
				} else if (frameCount == 30) {
					game.fallSpeed++;
				} else if (frameCount == 45) {
					game.fallSpeed++;
				}

			}

			game.batTop = game.batTop + game.fallSpeed;
			// The bottom edge is recomputed only here, so the bat's height stays one eighth of the
			// screen.
			game.batBottom = game.batTop + game.eighthHeight;
			game.batRect = new Rect(game.batLeft, game.batTop, game.batRight, game.batBottom);

		}

	}

	/**
	 * Loads the current word, re-arms the bonus indexes and applies level changes tied to exact
	 * solve counts. Each change therefore fires once, when that word loads. It then sets the
	 * scroll speed from speedLevel.
	 */
	private void loadWord() {

		// wordList is indexed by wordsSolved, starting again after its last word. Each entry
		// needs an "english" key.
		game.word = (String) ((HashMap) game.wordList.get(game.wordsSolved % game.wordList.size())).get("english");
		game.upperWord = game.word.toUpperCase();
		wordLength = game.upperWord.length();

		// Copying the counts into the indexes lets spawnBonus fire for the next threshold on this
		// word.
		game.bonusIndex = game.bonusCount;
		game.lifeIndex = game.lifeCount;

		// At 6 solves a second tile row appears. setupColumns also re-lays row one, so tiles 1 to
		// 4 jump back off the right edge.
		if (game.wordsSolved == 6) {

			game.letterLevel = 2;
			game.speedLevel = 1;
			setupColumns();

		} else if (game.wordsSolved == 12) {

			game.speedLevel = 2;

		} else if (game.wordsSolved == 18) {

			game.speedLevel = 3;

		} else if (game.wordsSolved == 24) {

			// From 24 solves obstacles start, on a new background, and the speed drops back to
			// level 1.
			game.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.palmtree);
			
			game.obstacleLevel = 1;
			game.speedLevel = 1;
			layoutObstacles();

		} else if (game.wordsSolved == 40) {

			game.speedLevel = 2;

		} else if (game.wordsSolved == 60) {

			game.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mars);
			game.speedLevel = 3;

		} else if (game.wordsSolved == 80) {

			game.speedLevel = 4;

		}

		// Integer division of the width: at 1280 px the levels give 10, 11, 12 and 14 px per tick.
		// Any other level leaves scrollSpeed unchanged.
		if (game.speedLevel == 1) {

			game.scrollSpeed = game.screenWidth / 120;

		} else if (game.speedLevel == 2) {

			game.scrollSpeed = game.screenWidth / 110;

		} else if (game.speedLevel == 3) {

			game.scrollSpeed = game.screenWidth / 100;

		} else if (game.speedLevel == 4) {

			game.scrollSpeed = game.screenWidth / 90;

		}

	}

	/**
	 * After a new word is loaded, decodes the drawable named after the word as it is stored, not
	 * upper-cased. It then clears both flags. The null check skips drawing when no bitmap was
	 * decoded.
	 */
	private void drawPicture() {

		if (needsPicture || wordSolved) {

			int imageResource = getResources().getIdentifier(game.word,
					"drawable", game.getPackageName());
			game.pictureBitmap = BitmapFactory.decodeResource(getResources(),
					imageResource);

			// Clearing here, after drawHud and the run loop's layout check have read the flags in
			// this frame, keeps each word load happening once.
			needsPicture = false;
			wordSolved = false;

		}

		if (game.pictureBitmap != null && game.pictureRect != null) {

			canvas.drawBitmap(game.pictureBitmap, null, game.pictureRect, null);

		}

	}

	/**
	 * Re-places any obstacle whose right edge has passed x 0, builds the rectangles from the
	 * current coordinates, then moves the coordinates left. The drawn and tested rectangles
	 * therefore trail the coordinates by one tick.
	 */
	private void scrollObstacles() {

		// Scroll obstacles, placing them again once they leave the screen

		if (game.obstacle2Right <= 0) {

			game.obstacleRow = 2;
			positionTiles(game.obstacleRow);

		}

		if (game.obstacle4Right <= 0) {

			game.obstacleRow = 4;
			positionTiles(game.obstacleRow);

		}

		obstacleRect2 = new Rect(game.obstacle2Left, game.obstacle2Top, game.obstacle2Right, game.obstacle2Bottom);
		obstacleRect4 = new Rect(game.obstacle4Left, game.obstacle4Top, game.obstacle4Right, game.obstacle4Bottom);

		game.obstacle2Left = game.obstacle2Left - game.scrollSpeed;
		game.obstacle2Right = game.obstacle2Right - game.scrollSpeed;
		game.obstacle4Left = game.obstacle4Left - game.scrollSpeed;
		game.obstacle4Right = game.obstacle4Right - game.scrollSpeed;

		// Rows 1 and 3 scroll only from obstacleLevel 2.
		if (game.obstacleLevel > 1) {

			if (game.obstacle1Right <= 0) {

				game.obstacleRow = 1;
				positionTiles(game.obstacleRow);

			}

			if (game.obstacle3Right <= 0) {

				game.obstacleRow = 3;
				positionTiles(game.obstacleRow);

			}

			obstacleRect1 = new Rect(game.obstacle1Left, game.obstacle1Top, game.obstacle1Right, game.obstacle1Bottom);
			obstacleRect3 = new Rect(game.obstacle3Left, game.obstacle3Top, game.obstacle3Right, game.obstacle3Bottom);

			game.obstacle1Left = game.obstacle1Left - game.scrollSpeed;
			game.obstacle1Right = game.obstacle1Right - game.scrollSpeed;
			game.obstacle3Left = game.obstacle3Left - game.scrollSpeed;
			game.obstacle3Right = game.obstacle3Right - game.scrollSpeed;

		}

	}

	/**
	 * Moves active items left at 1.5 times the scroll speed with integer math: speed 10 gives 15
	 * px, speed 7 gives 10 px. An item is deactivated once its right edge passes x 0.
	 */
	private void scrollBonus() {

		if (bonusActive) { // Moving bonus active

			if (game.bonusRight <= 0) {
				bonusActive = false; // Reset bonus if no longer on screen
			}

			game.bonusRect = new Rect(game.bonusLeft, game.bonusTop, game.bonusRight, game.bonusBottom);

			// The move still happens on the tick the item is deactivated, which has no visible
			// effect because it is no longer drawn.
			game.bonusLeft = game.bonusLeft - game.scrollSpeed * 3 / 2;
			game.bonusRight = game.bonusRight - game.scrollSpeed * 3 / 2;

		}

		if (lifeActive) { // Moving bonus life

			if (game.lifeRight <= 0) {
				lifeActive = false; // Reset bonus if no longer on screen
			}

			game.lifeRect = new Rect(game.lifeLeft, game.lifeTop, game.lifeRight, game.lifeBottom);
			game.lifeLeft = game.lifeLeft - game.scrollSpeed * 3 / 2;
			game.lifeRight = game.lifeRight - game.scrollSpeed * 3 / 2;

		}

	}

	/**
	 * Same pattern as scrollObstacles: re-place tiles that have left, snapshot the rectangles,
	 * then shift left. A tile that left uncollected simply returns with a new letter, at no cost.
	 */
	private void scrollLetters() {

		// Scroll letter tiles, placing new letters once they leave the screen

		if (game.slot1Right <= 0) {

			game.slotNumber = 1;
			placeLetter(game.slotNumber);

		}

		if (game.slot2Right <= 0) {

			game.slotNumber = 2;
			placeLetter(game.slotNumber);

		}

		if (game.slot3Right <= 0) {

			game.slotNumber = 3;
			placeLetter(game.slotNumber);

		}

		if (game.slot4Right <= 0) {

			game.slotNumber = 4;
			placeLetter(game.slotNumber);

		}

		slotRect1 = new Rect(game.slot1Left, game.slot1Top, game.slot1Right, game.slot1Bottom);
		slotRect2 = new Rect(game.slot2Left, game.slot2Top, game.slot2Right, game.slot2Bottom);
		slotRect3 = new Rect(game.slot3Left, game.slot3Top, game.slot3Right, game.slot3Bottom);
		slotRect4 = new Rect(game.slot4Left, game.slot4Top, game.slot4Right, game.slot4Bottom);

		game.slot1Left = game.slot1Left - game.scrollSpeed;
		game.slot1Right = game.slot1Right - game.scrollSpeed;
		game.slot2Left = game.slot2Left - game.scrollSpeed;
		game.slot2Right = game.slot2Right - game.scrollSpeed;
		game.slot3Left = game.slot3Left - game.scrollSpeed;
		game.slot3Right = game.slot3Right - game.scrollSpeed;
		game.slot4Left = game.slot4Left - game.scrollSpeed;
		game.slot4Right = game.slot4Right - game.scrollSpeed;

		// With letterLevel above 1, slots 6 and 8 scroll and are re-placed here.
		if (game.letterLevel > 1) {

			if (game.slot6Right <= 0) {

				game.slotNumber = 6;
				placeLetter(game.slotNumber);

			}

			if (game.slot8Right <= 0) {

				game.slotNumber = 8;
				placeLetter(game.slotNumber);

			}

			slotRect6 = new Rect(game.slot6Left, game.slot6Top, game.slot6Right, game.slot6Bottom);
			slotRect8 = new Rect(game.slot8Left, game.slot8Top, game.slot8Right, game.slot8Bottom);

			game.slot6Left = game.slot6Left - game.scrollSpeed;
			game.slot6Right = game.slot6Right - game.scrollSpeed;
			game.slot8Left = game.slot8Left - game.scrollSpeed;
			game.slot8Right = game.slot8Right - game.scrollSpeed;

		} else if (game.letterLevel > 2) {

			if (game.slot5Right <= 0) {

				game.slotNumber = 5;
				placeLetter(game.slotNumber);

			}

			if (game.slot6Right <= 0) {

				game.slotNumber = 6;
				placeLetter(game.slotNumber);

			}

			if (game.slot7Right <= 0) {

				game.slotNumber = 7;
				placeLetter(game.slotNumber);

			}

			if (game.slot8Right <= 0) {

				game.slotNumber = 8;
				placeLetter(game.slotNumber);

			}

			slotRect5 = new Rect(game.slot5Left, game.slot5Top, game.slot5Right, game.slot5Bottom);
			slotRect6 = new Rect(game.slot6Left, game.slot6Top, game.slot6Right, game.slot6Bottom);
			slotRect7 = new Rect(game.slot7Left, game.slot7Top, game.slot7Right, game.slot7Bottom);
			slotRect8 = new Rect(game.slot8Left, game.slot8Top, game.slot8Right, game.slot8Bottom);

			game.slot5Left = game.slot5Left - game.scrollSpeed;
			game.slot5Right = game.slot5Right - game.scrollSpeed;
			game.slot6Left = game.slot6Left - game.scrollSpeed;
			game.slot6Right = game.slot6Right - game.scrollSpeed;
			game.slot7Left = game.slot7Left - game.scrollSpeed;
			game.slot7Right = game.slot7Right - game.scrollSpeed;
			game.slot8Left = game.slot8Left - game.scrollSpeed;
			game.slot8Right = game.slot8Right - game.scrollSpeed;

		} else if (game.letterLevel > 3) {

			if (game.slot9Right <= 0) {

				game.slotNumber = 9;
				placeLetter(game.slotNumber);

			}

			if (game.slot10Right <= 0) {

				game.slotNumber = 10;
				placeLetter(game.slotNumber);

			}

			if (game.slot11Right <= 0) {

				game.slotNumber = 11;
				placeLetter(game.slotNumber);

			}

			if (game.slot12Right <= 0) {

				game.slotNumber = 12;
				placeLetter(game.slotNumber);

			}

			slotRect9 = new Rect(game.slot9Left, game.slot9Top, game.slot9Right, game.slot9Bottom);
			slotRect10 = new Rect(game.slot10Left, game.slot10Top, game.slot10Right, game.slot10Bottom);
			slotRect11 = new Rect(game.slot11Left, game.slot11Top, game.slot11Right, game.slot11Bottom);
			slotRect12 = new Rect(game.slot12Left, game.slot12Top, game.slot12Right, game.slot12Bottom);

			game.slot9Left = game.slot9Left - game.scrollSpeed;
			game.slot9Right = game.slot9Right - game.scrollSpeed;
			game.slot10Left = game.slot10Left - game.scrollSpeed;
			game.slot10Right = game.slot10Right - game.scrollSpeed;
			game.slot11Left = game.slot11Left - game.scrollSpeed;
			game.slot11Right = game.slot11Right - game.scrollSpeed;
			game.slot12Left = game.slot12Left - game.scrollSpeed;
			game.slot12Right = game.slot12Right - game.scrollSpeed;

		}

	}

	/**
	 * Draws from TOTAL = weight × wordLength + alphabetSize. Values below alphabetSize give that
	 * alphabet entry; the rest give a random letter of the word. With weight 2, CAT and 26
	 * letters, TOTAL is 32 and 6 of 32 draws come from the word.
	 */
	private String pickLetter() {

		// Either a letter of the current word or a random letter from the alphabet
		final int TOTAL = game.wordLetterWeight * wordLength + game.alphabetSize;
		Random rand = new Random();
		int dropped = rand.nextInt(TOTAL);
		rand = new Random();
		// nextInt needs a positive bound, so wordLength must be at least 1.
		int position = rand.nextInt(wordLength);
		int nextPosition = position + 1;

		if (dropped > game.alphabetSize - 1) {
			game.pickedLetter = game.upperWord.substring(position,
					nextPosition);
		} else {
			game.pickedLetter = game.alphabet[dropped].toString();
		}

		return game.pickedLetter;
	}

	private void playMissSound() {

		if (game.soundOhNo != 0) {
			BatWords2.soundPool.play(game.soundOhNo, 1, 1, 0, 0, 1);
		}

	}

	/**
	 * Starts a new game thread each time. A later stop joins the thread created here.
	 */
	public void start() {

		running = true;
		// Resumes the tick schedule from now, so the time since stop runs no catch-up ticks.
		startTime = System.currentTimeMillis() - nextFrameTime;
		gameThread = new Thread(this);
		gameThread.start();
		
	}

	/**
	 * Collision pass, run once per tick after movement and scrolling. Leaving the play area or
	 * touching an obstacle ends the game and zeroes liftAmount. Each uncollected tile touched is
	 * marked collected before guessLetter runs, so it scores only once. Touching the star adds a
	 * pending star and touching the life adds a life.
	 */
	public void update() {

		// Collide

		if (game.batTop >= game.bottomY || game.batBottom < 0) {
			gameOver = true;
			game.liftAmount = 0;
		}

		// Rect.intersects leaves batRect whole, so every test in this call checks the full bat.
		if (Rect.intersects(game.batRect, slotRect1) && slot1Hit == false) {
			slot1Hit = true;
			guessLetter(game.slotLetter1);
		}
		if (Rect.intersects(game.batRect, slotRect2) && slot2Hit == false) {
			slot2Hit = true;
			guessLetter(game.slotLetter2);
		}
		if (Rect.intersects(game.batRect, slotRect3) && slot3Hit == false) {
			slot3Hit = true;
			guessLetter(game.slotLetter3);
		}
		if (Rect.intersects(game.batRect, slotRect4) && slot4Hit == false) {
			slot4Hit = true;
			guessLetter(game.slotLetter4);
		}

		// Tile rows are tested only up to the current letterLevel, matching what
		// drawFallingLetters shows.
		if (game.letterLevel > 1) {

			if (Rect.intersects(game.batRect, slotRect6) && slot6Hit == false) {
				slot6Hit = true;
				guessLetter(game.slotLetter6);
			}

			if (Rect.intersects(game.batRect, slotRect8) && slot8Hit == false) {
				slot8Hit = true;
				guessLetter(game.slotLetter8);
			}

		}

		if (game.letterLevel > 2) {

			if (Rect.intersects(game.batRect, slotRect5) && slot5Hit == false) {
				slot5Hit = true;
				guessLetter(game.slotLetter5);
			}

			if (Rect.intersects(game.batRect, slotRect7) && slot7Hit == false) {
				slot7Hit = true;
				guessLetter(game.slotLetter7);
			}

		}

		if (game.letterLevel > 3) {

			if (Rect.intersects(game.batRect, slotRect9) && slot9Hit == false) {
				slot9Hit = true;
				guessLetter(game.slotLetter9);
			}
			if (Rect.intersects(game.batRect, slotRect10) && slot10Hit == false) {
				slot10Hit = true;
				guessLetter(game.slotLetter10);
			}
			if (Rect.intersects(game.batRect, slotRect11) && slot11Hit == false) {
				slot11Hit = true;
				guessLetter(game.slotLetter11);
			}
			// slotRect12 stays null until layoutRowFour builds it, so this check skips the test
			// until then.
			if (slotRect12 != null
					&& Rect.intersects(game.batRect, slotRect12) && slot12Hit == false) {
				slot12Hit = true;
				guessLetter(game.slotLetter12);
			}

		}

		if (game.obstacleLevel > 0) {

			if (Rect.intersects(game.batRect, obstacleRect2) || Rect.intersects(game.batRect, obstacleRect4)) {

				gameOver = true;
				game.liftAmount = 0;

			}

		}

		if (game.obstacleLevel > 1) {

			if (Rect.intersects(game.batRect, obstacleRect1) || Rect.intersects(game.batRect, obstacleRect3)) {
				gameOver = true;
				game.liftAmount = 0;
			}

		}

		if (bonusActive && game.bonusRect != null && Rect.intersects(game.batRect, game.bonusRect)) {

			// Stars are only counted here. pendingStars is left for the game object to use.
			game.pendingStars++;

			if (game.soundStarPickup != 0) {
				BatWords2.soundPool.play(game.soundStarPickup, 1, 1, 0, 0, 1);
			}

			bonusActive = false;

		}

		if (lifeActive && game.lifeRect != null && Rect.intersects(game.batRect, game.lifeRect)) {

			if (game.soundLifePickup != 0) {

				BatWords2.soundPool.play(game.soundLifePickup, 1, 1, 0, 0, 1);

			}
			game.lives++;

			lifeActive = false;

		}

	}

	/**
	 * Sets running false, then waits for the game thread to finish its current pass and exit. An
	 * interrupt only restarts the wait. start must have run first, as gameThread is null until
	 * then.
	 */
	public void stop() {

		running = false;

		// Stop the thread

		while (true) {
			try {
				gameThread.join();
				break;
			} catch (InterruptedException e) {
			}
		}

	}

	/**
	 * Synchronized on the view, as are moveBat and drawBat in run, so tap flags and flap state
	 * change only between ticks and frames. Only ACTION_DOWN is acted on, and every event is
	 * consumed.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent motionEvent) {

		switch (motionEvent.getAction()) {

		case MotionEvent.ACTION_DOWN:

			// Set even when the tap is otherwise ignored, which lets the bat start falling.
			touchDown = true;

			// A tap is ignored once the game is over or stopped. Each tap restarts the
			// fall at screenHeight / 120, e.g. 1280 / 120 = 10 px per tick, and clears the
			// acceleration counter.
			if (!(gameOver || game.stopped)) {

				game.fallSpeed = game.screenHeight / 120;
				frameCount = 0;
				liftPending = true;
				flapping = true;
				flapFrame = 0;

				if (game.soundWingbeat != 0) {
					BatWords2.soundPool.play(game.soundWingbeat, 1, 1, 0, 0, 1);
				}

			}

		}

		return true;

	}

	/**
	 * Game-thread loop. While running and the surface is valid, each pass draws one frame. When a
	 * tick is due and the game is still on, it also moves, scrolls and collides. Nothing sleeps,
	 * so passes repeat as fast as the surface allows.
	 */
	@Override
	public void run() {

		// start sets startTime on every resume; a run without start starts the clock here.
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
		}

		while (running == true) {

			// When the surface is not ready the pass is skipped and the loop spins until it is.
			if (surfaceHolder.getSurface().isValid()) {

				canvas = surfaceHolder.lockCanvas();

				// Draw order sets layering: background and panel first, the bat last.
				drawBackground();
				drawPanel();
				drawHud();

				// On the first frame drawHud has just loaded a word, so tiles can now be laid out.
				// drawPicture clears needsPicture later in this pass.
				if (needsPicture) {
					layoutObstacles();
					setupColumns();
				}

				if (game.obstacleLevel > 0) {
					drawObstacles();
				}

				drawFallingLetters();

				spawnBonus();
				drawBonus();

				drawPicture();
				// Locked because onTouchEvent resets flapping and flapFrame, which drawBat reads
				// and changes.
				synchronized (this) { drawBat(); }

				// Once stopped or over, no ticks run, so the world freezes while frames keep
				// drawing the crashed bat.
				if (game.stopped || gameOver) {

					game.liftAmount = 0;
					// Counts drawn frames, not ticks, so the delay before the end screen, which opens once,
					// depends on frame rate.
					gameOverTicks++;

					// The equality check opens the end screen exactly once, on the 101st frame
					// after the game ends.
					if (gameOverTicks == 101) {
						game.openEndScreen();
					}

				} else {

					nowTime = System.currentTimeMillis();
					elapsedTime = nowTime - startTime;

					if (elapsedTime >= nextFrameTime) {
						nextFrameTime += frameDelay;
						// Under the view's lock, as onTouchEvent, so a tap is neither lost nor seen late.
						synchronized (this) {
							frameCount++;
							moveBat();
						}

						if (game.obstacleLevel > 0) {
							scrollObstacles();
						}

						if (lifeActive  || bonusActive) {
							scrollBonus();
						}

						// Scrolling precedes update so the collision pass tests the rectangles
						// built this tick.
						scrollLetters();
						update();
					}

				}

				// Posts the frame and releases the canvas, which the next pass locks again.
				surfaceHolder.unlockCanvasAndPost(canvas);

			}

		}

	}

}
