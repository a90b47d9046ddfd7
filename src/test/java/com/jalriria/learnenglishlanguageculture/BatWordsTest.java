package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BatWordsTest {

    /**
     * What a device gives the game view and Robolectric does not: a valid surface and a canvas
     * (a bitmap of the screen's size). After the set number of frames it stops the view's loop.
     * The loop's clock is set back so that every frame also runs one logic step.
     */
    static final class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
        private final Surface surface = new Surface(new SurfaceTexture(0));
        private final Canvas canvas;
        private final Runnable loop;
        private final Runnable stop;
        private volatile int left;

        Screen(SurfaceView view, Runnable loop, Runnable stop) throws Exception {
            DisplayMetrics m = view.getResources().getDisplayMetrics();
            canvas = new Canvas(Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888));
            this.loop = loop;
            this.stop = stop;
            set(view, "surfaceHolder", this);
            set(view, "startTime", 1L);
        }

        void frames(int n) {
            left = n;
            loop.run();
        }

        /** Waits until the frames have been drawn, when the loop runs on the game's own thread. */
        void drawn() throws InterruptedException {
            while (left > 0)
                Thread.sleep(1);
        }

        @Override public Surface getSurface() { return surface; }
        @Override public Canvas lockCanvas() { return canvas; }
        @Override public void unlockCanvasAndPost(Canvas c) { if (--left == 0) stop.run(); }
    }

    static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** Leaves only the given words in the shuffled word list, in this order. */
    @SuppressWarnings("unchecked")
    static void onlyTheseWords(List<?> wordList, String... words) {
        List<Map<String, String>> list = (List<Map<String, String>>) wordList;
        for (int i = 0; i < words.length; i++)
            for (int j = 0; j < list.size(); j++)
                if (list.get(j).get("english").equals(words[i]))
                    Collections.swap(list, i, j);
        list.subList(words.length, list.size()).clear();
    }

    static String letterNotIn(String word) {
        for (char c = 'A'; ; c++)
            if (word.indexOf(c) < 0)
                return String.valueOf(c);
    }

    static void touch(SurfaceView view) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    static boolean played(SoundPool pool, int raw) {
        return shadowOf(pool).wasResourcePlayed(raw);
    }

    static void assertEndScreen(Activity game, int score, int words, int stars) {
        Intent end = shadowOf(game).getNextStartedActivity();
        assertEquals(BWEnd.class.getName(), end.getComponent().getClassName());
        assertEquals(score, end.getIntExtra("GAME_SCORE", -1));
        assertEquals(words, end.getIntExtra("GAME_WORDS", -1));
        assertEquals(stars, end.getIntExtra("GAME_STARS", -1));
    }

    /** Back shows the yes/no dialog; "no" only closes it, "yes" is returned to the caller to tap. */
    static AlertDialog backAndStay(Activity game) {
        game.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bno).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void introStepsThroughItsPagesAndStartsEachLevel() throws Exception {
        BWIntro intro = Robolectric.buildActivity(BWIntro.class, new Intent()).setup().get();
        TextView text = (TextView) intro.findViewById(R.id.tInstructions2);
        Button easy = (Button) intro.findViewById(R.id.bEasy);
        Button normal = (Button) intro.findViewById(R.id.bNormal);
        Button hard = (Button) intro.findViewById(R.id.bHard);

        assertEquals(intro.getString(R.string.game_instruction1), text.getText().toString());
        assertFalse(easy.isShown());
        normal.performClick();
        assertEquals(intro.getString(R.string.game_instruction2), text.getText().toString());
        normal.performClick();
        assertEquals(intro.getString(R.string.game_instruction3), text.getText().toString());
        assertEquals(null, shadowOf(intro).getNextStartedActivity());
        normal.performClick();
        assertEquals(intro.getString(R.string.game_instruction4), text.getText().toString());
        assertTrue(easy.isShown() && hard.isShown());

        easy.performClick();
        assertEquals(BatWords1.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        normal.performClick();
        assertEquals(BatWords2.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        hard.performClick();
        assertEquals(BatWords3.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Each game lays out its bar for a wide screen, so it runs in landscape.
        for (Class<?> game : new Class<?>[] { BatWords1.class, BatWords2.class, BatWords3.class })
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    intro.getPackageManager().getActivityInfo(new ComponentName(intro, game), 0).screenOrientation);
    }

    /** One game as the test sees it: its state, and what a test puts in the bat's way. */
    interface Play {
        /**
         * Puts the tile of the given row (1 to 4) on the bat, showing the given letter, moved by
         * half the bat's width to the left (-1) or right (1).
         */
        void tile(int row, String letter, int half);
        default void tile(int row, String letter) { tile(row, letter, 0); }
        /** Sends the tiles of rows 1 to 3 off the left edge, so they come back as new tiles. */
        void clearRows();
        /** Puts the flying star on the bat. */
        void star();
        String word();
        String shown();
        int batTop();
        int score();
        int lives();
        int words();
        int stars();
        boolean over();
    }

    /**
     * A game as a player plays it: the first word and its picture come in, a tap lifts the bat,
     * a right letter scores and shows in the word, a wrong one costs a life, the finished word
     * scores its bonus and brings the next, a star counts, back asks first, and after the bat hits
     * the ground the result opens. The list holds only "cat" and "dog", in this order, so after
     * "dog" it starts again.
     */
    static void play(Activity game, SurfaceView view, Screen screen, SoundPool sounds, Play p, int missSound, int crashSound) {
        screen.frames(1);
        assertEquals("CAT", p.word());
        assertEquals("___", p.shown());

        int top = p.batTop();
        touch(view);
        screen.frames(1);
        assertTrue(p.batTop() < top);
        assertTrue(played(sounds, R.raw.wingbeat));

        int lives = p.lives();
        p.tile(1, "C");
        p.tile(2, letterNotIn("CAT"));
        screen.frames(1);
        assertEquals("C__", p.shown());
        assertEquals(8, p.score());
        assertEquals(lives - 1, p.lives());
        assertTrue(played(sounds, R.raw.yippee) && played(sounds, missSound));

        // A letter touching only part of the bat counts too, whatever it touched before.
        p.tile(3, "A", -1);
        p.tile(4, "T", 1);
        screen.frames(1);
        assertEquals(8 + 16 + 24 + 3 * 36, p.score());
        assertEquals(1, p.words());
        assertTrue(played(sounds, R.raw.worddone));

        p.clearRows();
        screen.frames(1);
        assertEquals("DOG", p.word());
        p.tile(1, "D");
        p.tile(2, "O");
        p.tile(3, "G");
        screen.frames(2);
        assertEquals(2, p.words());
        assertEquals("CAT", p.word());

        // After the second word a star flies in.
        p.star();
        screen.frames(1);
        assertEquals(1, p.stars());
        assertTrue(played(sounds, R.raw.starpickup));

        AlertDialog leave = backAndStay(game);

        // Without taps the bat falls to the ground; a hundred frames later the result opens.
        for (int i = 0; i < 200 && !p.over(); i++)
            screen.frames(1);
        assertTrue(p.over());
        screen.frames(101);
        assertTrue(played(sounds, crashSound));
        assertEndScreen(game, 312, 2, 1);
        screen.frames(3);
        assertNull(shadowOf(game).getNextStartedActivity());
        leave.findViewById(R.id.byes).performClick();
    }

    @Test
    public void easyGameSpellsThePicturedWordsAndEndsOnTheResult() throws Exception {
        BatWords1 g = Robolectric.buildActivity(BatWords1.class).create().get();
        GameView view = g.gameView;
        onlyTheseWords(g.wordList, "cat", "dog");
        Screen screen = new Screen(view, () -> { view.running = true; view.run(); }, () -> view.running = false);
        play(g, view, screen, BatWords1.soundPool, new Play() {
            public void tile(int row, String letter, int half) {
                int l = g.playerLeft + half * (g.playerRight - g.playerLeft) / 2, r = l + g.playerRight - g.playerLeft;
                if (row == 1) { g.spareStringCS = letter; g.spareIntAZ = l; g.spareIntBa = r; g.spareIntBb = g.playerTop; g.spareIntBc = g.playerBottom; }
                if (row == 2) { g.spareStringCT = letter; g.spareIntBd = l; g.spareIntBe = r; g.spareIntBf = g.playerTop; g.spareIntBg = g.playerBottom; }
                if (row == 3) { g.spareStringCU = letter; g.spareIntBh = l; g.spareIntBi = r; g.spareIntBj = g.playerTop; g.spareIntBk = g.playerBottom; }
                if (row == 4) { g.spareStringCV = letter; g.spareIntBl = l; g.spareIntBm = r; g.spareIntBn = g.playerTop; g.spareIntBo = g.playerBottom; }
            }
            public void clearRows() { g.spareIntBa = 0; g.spareIntBe = 0; g.spareIntBi = 0; }
            public void star() { g.starLeft = g.playerLeft; g.starRight = g.playerRight; g.starTop = g.playerTop; g.starBottom = g.playerBottom; }
            public String word() { assertNotNull(g.pictureBitmap); return g.targetWord; }
            public String shown() { return g.guessedWord; }
            public int batTop() { return g.playerTop; }
            public int score() { return g.score; }
            public int lives() { return g.lives; }
            public int words() { return g.wordsCompleted; }
            public int stars() { return g.stars; }
            public boolean over() { return g.liftAmount == 0; }
        }, R.raw.ohno, R.raw.cry);
        // In the easy game "yes" also leaves for the result.
        assertEndScreen(g, 312, 2, 1);
    }

    @Test
    public void normalGameSpellsThePicturedWordsAndEndsOnTheResult() throws Exception {
        BatWords2 g = Robolectric.buildActivity(BatWords2.class).create().get();
        BatWordsView view = g.gameView;
        onlyTheseWords(g.wordList, "cat", "dog");
        Screen screen = new Screen(view, () -> { view.running = true; view.run(); }, () -> view.running = false);
        play(g, view, screen, BatWords2.soundPool, new Play() {
            public void tile(int row, String letter, int half) {
                int l = g.batLeft + half * (g.batRight - g.batLeft) / 2, r = l + g.batRight - g.batLeft;
                if (row == 1) { g.slotLetter1 = letter; g.slot1Left = l; g.slot1Right = r; g.slot1Top = g.batTop; g.slot1Bottom = g.batBottom; }
                if (row == 2) { g.slotLetter2 = letter; g.slot2Left = l; g.slot2Right = r; g.slot2Top = g.batTop; g.slot2Bottom = g.batBottom; }
                if (row == 3) { g.slotLetter3 = letter; g.slot3Left = l; g.slot3Right = r; g.slot3Top = g.batTop; g.slot3Bottom = g.batBottom; }
                if (row == 4) { g.slotLetter4 = letter; g.slot4Left = l; g.slot4Right = r; g.slot4Top = g.batTop; g.slot4Bottom = g.batBottom; }
            }
            public void clearRows() { g.slot1Right = 0; g.slot2Right = 0; g.slot3Right = 0; }
            public void star() { g.bonusLeft = g.batLeft; g.bonusRight = g.batRight; g.bonusTop = g.batTop; g.bonusBottom = g.batBottom; }
            public String word() { assertNotNull(g.pictureBitmap); return g.upperWord; }
            public String shown() { return g.guessedWord; }
            public int batTop() { return g.batTop; }
            public int score() { return g.score; }
            public int lives() { return g.lives; }
            public int words() { return g.wordsSolved; }
            public int stars() { return g.pendingStars; }
            public boolean over() { return g.liftAmount == 0; }
        }, R.raw.ohno, R.raw.cry);
        assertTrue(g.isFinishing());
    }

    @Test
    public void hardGameSpellsThePicturedWordsAndEndsOnTheResult() throws Exception {
        BatWords3 g = Robolectric.buildActivity(BatWords3.class).create().get();
        WordGameView view = g.gameView;
        onlyTheseWords(g.wordList, "cat", "dog");
        Screen screen = new Screen(view, () -> { view.running = true; view.run(); }, () -> view.running = false);
        play(g, view, screen, BatWords3.soundPool, new Play() {
            public void tile(int row, String letter, int half) {
                int l = g.playerLeft + half * (g.playerRight - g.playerLeft) / 2, r = l + g.playerRight - g.playerLeft;
                if (row == 1) { g.slotLetter1 = letter; g.slot1Left = l; g.slot1Right = r; g.slot1Top = g.playerTop; g.slot1Bottom = g.playerBottom; }
                if (row == 2) { g.slotLetter2 = letter; g.slot2Left = l; g.slot2Right = r; g.slot2Top = g.playerTop; g.slot2Bottom = g.playerBottom; }
                if (row == 3) { g.slotLetter3 = letter; g.slot3Left = l; g.slot3Right = r; g.slot3Top = g.playerTop; g.slot3Bottom = g.playerBottom; }
                if (row == 4) { g.slotLetter4 = letter; g.slot4Left = l; g.slot4Right = r; g.slot4Top = g.playerTop; g.slot4Bottom = g.playerBottom; }
            }
            public void clearRows() { g.slot1Right = 0; g.slot2Right = 0; g.slot3Right = 0; }
            public void star() { g.bonusOneLeft = g.playerLeft; g.bonusOneRight = g.playerRight; g.bonusOneTop = g.playerTop; g.bonusOneBottom = g.playerBottom; }
            public String word() { assertNotNull(g.wordImageBitmap); return g.targetWord; }
            public String shown() { return g.answerBuffer; }
            public int batTop() { return g.playerTop; }
            public int score() { return g.score; }
            public int lives() { return g.lives; }
            public int words() { return g.wordCount; }
            public int stars() { return g.starCount; }
            public boolean over() { return g.liftAmount == 0; }
        }, R.raw.cry, R.raw.ohno);
        assertTrue(g.isFinishing());
    }

    /**
     * The game is left (onPause stops its loop) and taken up again (onResume starts it): play goes
     * on at one step each 25 ms of play, with no burst of steps for the time away.
     */
    static <A extends Activity> void goesOnAtItsPaceAfterAPause(ActivityController<A> game, Function<A, SurfaceView> gameView) throws Exception {
        SurfaceView view = gameView.apply(game.get());
        game.start().postCreate(null);
        Screen screen = new Screen(view, game::resume, () -> ReflectionHelpers.setField(view, "running", false));
        set(view, "startTime", 0L);
        screen.frames(1);
        screen.drawn();
        game.pause();
        Thread.sleep(1000);

        long resumed = System.currentTimeMillis();
        screen.frames(20);
        screen.drawn();
        game.pause();
        long steps = ReflectionHelpers.<Long>getField(view, "nextFrameTime") / 25 - 1;
        assertTrue(steps + " steps", steps <= 1 + (System.currentTimeMillis() - resumed) / 25);
    }

    @Test
    public void eachGameGoesOnAtItsPaceAfterAPause() throws Exception {
        goesOnAtItsPaceAfterAPause(Robolectric.buildActivity(BatWords1.class).create(), g -> g.gameView);
        goesOnAtItsPaceAfterAPause(Robolectric.buildActivity(BatWords2.class).create(), g -> g.gameView);
        goesOnAtItsPaceAfterAPause(Robolectric.buildActivity(BatWords3.class).create(), g -> g.gameView);
    }

    @Test
    public void resultShowsScoreWordsAndStarsAndKeepsTheHighScore() {
        Intent result = new Intent(RuntimeEnvironment.getApplication(), BWEnd.class)
                .putExtra("GAME_SCORE", 312).putExtra("GAME_WORDS", 2).putExtra("GAME_STARS", 1);
        BWEnd end = Robolectric.buildActivity(BWEnd.class, result).setup().get();
        String shown = ((TextView) end.findViewById(R.id.tGameOver)).getText().toString();
        assertTrue(shown.startsWith("Congratulations!"));
        assertTrue(shown.endsWith("SCORE:     312\nWORDS:         2\nSTARS:          1"));
        assertTrue(((AnimationDrawable) ((ImageView) end.findViewById(R.id.iBat)).getBackground()).isRunning());
        String key = end.getString(R.string.sp_keybq);
        assertEquals(312, end.getSharedPreferences("prefs_string", Context.MODE_PRIVATE).getInt(key, 0));

        // A lower score is shown but leaves the high score as it was.
        result.putExtra("GAME_SCORE", 40);
        end = Robolectric.buildActivity(BWEnd.class, result).setup().get();
        shown = ((TextView) end.findViewById(R.id.tGameOver)).getText().toString();
        assertTrue(shown.startsWith("Great Game!\n\nSCORE:"));
        assertEquals(312, end.getSharedPreferences("prefs_string", Context.MODE_PRIVATE).getInt(key, 0));
    }
}
