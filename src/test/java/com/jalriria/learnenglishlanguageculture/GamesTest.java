/*
 * Checks the games area in Italian. The games menu must list twelve named rows, eight of which
 * open their screens and four of which open QuizIntro with a quiz type. The picture-guess game is
 * played through whole rounds: scoring, level completion, game over, the last level and resuming
 * from stored progress. The tests also cover the Settings reset and the stats screen that adds up
 * every stored score list. Progress lives in the "prefs_string" preferences, which the game,
 * Settings and GameStats all read and write, and time is moved by hand on the main looper so
 * delayed steps run.
 */
package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private Resources res;

    @Before
    public void language() {
        res = RuntimeEnvironment.getApplication().getResources();
        prefs().edit().putString(res.getString(R.string.sp_keylang), "ita").putBoolean(res.getString(R.string.sp_keyso), true).commit();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);
    }

    /**
     * Moves the main looper's clock forward by the given time and runs anything posted within it,
     * such as the pause before the next word or a dialog.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a row of the activity's list and returns the screen it started. */
    private static Intent tapRow(Activity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.listView1);
        // The adapter builds the row view, which is passed as the clicked view, with the row
        // number as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the Intent targets the expected class before building it, then idles so work posted
     * during setup (such as an opening dialog) has run.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static GamesMenu openGamesMenu() {
        MainMenu main = Robolectric.buildActivity(MainMenu.class).setup().get();
        return open(GamesMenu.class, tapRow(main, 3));
    }

    @Test
    public void mainMenuRowOpensTheGamesMenuWhoseRowsOpenTheGames() {
        GamesMenu menu = openGamesMenu();
        ListView list = (ListView) menu.findViewById(R.id.listView1);
        String[] names = res.getStringArray(R.array.games_ita);
        assertEquals(12, list.getAdapter().getCount());
        for (int i = 0; i < 12; i++)
            assertEquals(names[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tSetName)).getText().toString());

        // Rows 0–7 map to screens by position, while rows 8–11 all open QuizIntro and differ only
        // in the QUIZ_TYPE extra.
        Class[] screens = {BWIntro.class, PicGuess.class, ListenMenu.class, MultiMenu.class, MultiMenu2.class, WriteMenu.class,
                InterDemo.class, GameStats.class};
        for (int row = 0; row < 8; row++)
            assertEquals(screens[row].getName(), tapRow(menu, row).getComponent().getClassName());
        String[] quizTypes = {"quiza", "quizb", "quizd", "quize"};
        for (int row = 8; row < 12; row++) {
            Intent intro = tapRow(menu, row);
            assertEquals(QuizIntro.class.getName(), intro.getComponent().getClassName());
            assertEquals(quizTypes[row - 8], intro.getStringExtra("QUIZ_TYPE"));
        }

        // Tapping the toolbar's navigation button finishes the menu.
        MainMenuTest.navigationButton((Toolbar) menu.findViewById(R.id.actionBar)).performClick();
        assertTrue(menu.isFinishing());
    }

    private static void pick(PicGuess game, String letter) {
        // Clicks the first letter button whose text is the letter, and fails the test if no button
        // shows it.
        for (Button b : game.letterButtons)
            if (b.getText().toString().equals(letter)) {
                b.performClick();
                return;
            }
        throw new AssertionError("no letter " + letter);
    }

    /**
     * Each distinct letter is picked once, because indexOf equals i only at a letter's first
     * occurrence: for "APPLE" it picks A, P, L, E.
     */
    private static void solve(PicGuess game) {
        String word = res().getStringArray(R.array.pguess)[game.wordIndex].toUpperCase();
        for (int i = 0; i < word.length(); i++)
            if (word.indexOf(word.charAt(i)) == i)
                pick(game, word.substring(i, i + 1));
    }

    /**
     * Clicks the first enabled letter not in the current word; if there is none it does nothing,
     * so a call may cost no miss.
     */
    private static void miss(PicGuess game) {
        String word = res().getStringArray(R.array.pguess)[game.wordIndex].toUpperCase();
        for (Button b : game.letterButtons)
            if (b.isEnabled() && !word.contains(b.getText())) {
                b.performClick();
                return;
            }
    }

    private static Resources res() {
        return RuntimeEnvironment.getApplication().getResources();
    }

    private static String dialogText(Dialog d) {
        return ((TextView) d.findViewById(R.id.tScore)).getText().toString();
    }

    @Test
    public void pictureGuessRoundScoresCompletesALevelAndIsKept() {
        PicGuess game = open(PicGuess.class, tapRow(openGamesMenu(), 1));
        // On a first start the game shows its single-button instructions, which are dismissed
        // before play.
        Dialog instructions = ShadowDialog.getLatestDialog();
        assertTrue(instructions instanceof SingleButtonDialog);
        instructions.dismiss();

        for (int word = 0; word < 3; word++) {
            solve(game);
            // After each solved word the game waits before loading the next one, so the clock must
            // move on or the next solve would hit the old word.
            wait(2000);
        }
        // 3 words of 10 and the level bonus of 2.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("LEVEL 1\nCOMPLETE!", dialogText(done));
        assertEquals(32, prefs().getInt(res.getString(R.string.sp_keypg), -1));
        // The stored word index is 3, the next word to play, so a level here is three words.
        assertEquals(3, prefs().getInt(res.getString(R.string.sp_keypgw), -1));

        // The level dialog's button moves on to level 2 rather than leaving.
        done.findViewById(R.id.bAnswers).performClick();
        assertEquals("LEVEL 2", ((TextView) game.findViewById(R.id.tLevel)).getText().toString());

        // Leaving asks first: "no" stays, "yes" leaves.
        game.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.bno).performClick();
        assertFalse(ask.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.byes).performClick();
        assertTrue(game.isFinishing());

        // Reopened, the game goes on at word 3 with the score kept.
        PicGuess again = Robolectric.buildActivity(PicGuess.class).setup().get();
        assertEquals(3, again.wordIndex);
        assertEquals(32, again.score);
    }

    @Test
    public void threeMissesEndTheGameAndRestartFromTheFirstWord() {
        // Word index 4 falls in level 2 (4 / 3 + 1), and a stored hint count of 0 shows as "?: 0".
        prefs().edit().putInt(res.getString(R.string.sp_keypgw), 4).putInt(res.getString(R.string.sp_keypg), 42)
                .putInt(res.getString(R.string.sp_keypgh), 0).commit();
        PicGuess game = Robolectric.buildActivity(PicGuess.class).setup().get();
        assertEquals("LEVEL 2", ((TextView) game.findViewById(R.id.tLevel)).getText().toString());
        assertEquals("?: 0", ((TextView) game.findViewById(R.id.tHints)).getText().toString());

        miss(game);
        miss(game);
        // The X label counts the misses left: after two misses it reads "X: 1".
        assertEquals("X: 1", ((TextView) game.findViewById(R.id.tScore)).getText().toString());
        miss(game);
        // The third miss zeroes the stored score at once, while the game-over dialog only appears
        // after the pause.
        assertEquals(0, prefs().getInt(res.getString(R.string.sp_keypg), -1));
        wait(2000);
        AlertDialog over = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("GAME OVER!!!", dialogText(over));

        // Restarting resets the word to 0, the level to 1, the hints to 3 and the misses left to
        // 3.
        over.findViewById(R.id.bAnswers).performClick();
        assertEquals(0, game.wordIndex);
        assertEquals("LEVEL 1", ((TextView) game.findViewById(R.id.tLevel)).getText().toString());
        assertEquals("?: 3", ((TextView) game.findViewById(R.id.tHints)).getText().toString());
        assertEquals("X: 3", ((TextView) game.findViewById(R.id.tScore)).getText().toString());
    }

    @Test
    public void settingsResetClearsTheStoredGame() {
        prefs().edit().putInt(res.getString(R.string.sp_keypgw), 7).putInt(res.getString(R.string.sp_keypg), 80).commit();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The reset in Settings clears the stored word and score, so the next game starts at 0 and
        // shows the instructions again.
        settings.findViewById(R.id.bReset).performClick();

        PicGuess game = Robolectric.buildActivity(PicGuess.class).setup().get();
        assertEquals(0, game.wordIndex);
        assertEquals(0, game.score);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingleButtonDialog);
    }

    @Test
    public void lastLevelShowsTheResetDialogAndStartsOver() {
        // Word index 392 is level 131 (392 / 3 = 130, plus one); solving it shows the final
        // dialog, whose text ends in a newline.
        prefs().edit().putInt(res.getString(R.string.sp_keypgw), 392).putInt(res.getString(R.string.sp_keypg), 500).commit();
        PicGuess game = Robolectric.buildActivity(PicGuess.class).setup().get();
        solve(game);
        wait(2000);
        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("LEVEL 131\nCOMPLETE!\n", dialogText(reset));
        // Both stored values return to 0 as soon as the final dialog shows, before its button is
        // tapped.
        assertEquals(0, prefs().getInt(res.getString(R.string.sp_keypg), -1));
        assertEquals(0, prefs().getInt(res.getString(R.string.sp_keypgw), -1));

        reset.findViewById(R.id.bAnswers).performClick();
        assertEquals("LEVEL 1", ((TextView) game.findViewById(R.id.tLevel)).getText().toString());
        // After starting over the letter buttons accept input again.
        assertTrue(game.letterButtons[0].isEnabled());
    }

    @Test
    public void statsSumEveryStoredScoreListIntoPrizes() {
        // The formats the quizzes write: best percent per set, comma separated, with a trailing
        // comma after a quiz has saved; the picture guess score as an int.
        prefs().edit().putString(res.getString(R.string.sp_keylq), "100,95,40,")
                .putString(res.getString(R.string.sp_keymq1), "0,0,0,0")
                .putString(res.getString(R.string.sp_keymq2), "85,")
                .putString(res.getString(R.string.sp_keypqa), "75,60,")
                .putString(res.getString(R.string.sp_keywq2), "55,0,")
                .putString(res.getString(R.string.sp_keyphq), "90,")
                .putString(res.getString(R.string.sp_keypvq), "100,0,")
                .putInt(res.getString(R.string.sp_keypg), 32).commit();
        GameStats stats = open(GameStats.class, tapRow(openGamesMenu(), 7));

        int[] tiles = {R.id.tSapphires, R.id.tRubies, R.id.tEmeralds, R.id.tPinkGems, R.id.tGoldCups, R.id.tSilverCups, R.id.tBananas, R.id.tGames};
        // Nonzero entries are counted by band: the two 100s are sapphires, 95 and 90 rubies, 85 an
        // emerald, 75 a pink gem, 60 a gold cup, 55 a silver cup and 40 a banana, while zeros
        // count for nothing. The last tile sums every entry (700) plus the picture-guess 32 to
        // give 732.
        String[] counts = {"2", "2", "1", "1", "1", "1", "1", "732"};
        for (int i = 0; i < tiles.length; i++)
            assertEquals(counts[i], ((TextView) stats.findViewById(tiles[i]).findViewById(R.id.tTotal)).getText().toString());
        // The same total is also written back under TOTAL_SCORE.
        assertEquals(732, prefs().getInt("TOTAL_SCORE", -1));
    }
}
