/*
 * Drives the beginner and intermediate courses under Robolectric as a Spanish speaker would. A
 * test taps its way from screen to screen, and each next screen is built from the intent the
 * previous one started. Answers are picked by reading the shown word and matching it against the
 * pictures or the Spanish words loaded from the course XML. After each answer the main looper's
 * clock is moved on, and then the test checks the score text, the result dialog and the scores
 * saved under "prefs_string".
 */
package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    private Resources res;
    private SharedPreferences prefs;

    /**
     * Before each test, stores "spn" under the language key and sets the sp_keyso flag. commit
     * writes them at once, so screens created later in the test read them.
     */
    @Before
    public void spanishSpeaker() {
        res = RuntimeEnvironment.getApplication().getResources();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);
        prefs.edit().putString(res.getString(R.string.sp_keylang), "spn")
                .putBoolean(res.getString(R.string.sp_keyso), true).commit();
    }

    /**
     * Advances the main looper's clock and runs every task posted with a delay up to that time.
     * The tests call this after each answer, before the next tap.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the screen the activity asked for, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the intent passes on its extras, for example the set number the quiz
        // reads.
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs tasks that the new screen posted while being set up.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private BeginnerMenu openBeginnerMenu() {
        // Row 0 of the main menu opens BeginnerMenu (case 0 of MainItemClickListener); no row view
        // is needed for that.
        MainMenu main = Robolectric.buildActivity(MainMenu.class).setup().get();
        ((ListView) main.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        return next(main, BeginnerMenu.class);
    }

    /**
     * Builds a new row view from the adapter, with no view to reuse, rather than reading what is
     * on screen.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** English word -> Spanish word of a set, read the way BeginnerDemo reads it. */
    private HashMap<String, String> spanish(int xml, String set) {
        // Maps each "eng" attribute to its "spn" attribute for the items of one set.
        HashMap<String, String> words = new HashMap<>();
        for (Object o : DataLoader.filterXmlEntriesFourAttrs(RuntimeEnvironment.getApplication(), xml, "item", set,
                DataLoader.getLanguageSlotIndex("spn")))
            words.put(((HashMap<String, String>) o).get("eng"), ((HashMap<String, String>) o).get("spn"));
        return words;
    }

    /** Taps the picture of the word shown (right) or another one (wrong). */
    private static void pickPicture(Activity quiz, boolean right) {
        // Finds the expected picture from the shown word, for example "cat" gives the drawable
        // cw_cat. It then compares that id with the resource each button's background was created
        // from.
        int pic = quiz.getResources().getIdentifier("cw_" + text(quiz, R.id.tWord), "drawable", quiz.getPackageName());
        for (int id : new int[] {R.id.bPic1, R.id.bPic2, R.id.bPic3, R.id.bPic4}) {
            View b = quiz.findViewById(id);
            // When right is false, the first button whose picture does not match is tapped.
            if ((shadowOf(b.getBackground()).getCreatedFromResId() == pic) == right) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no such picture");
    }

    /** Taps the choice that translates the question (right) or another one (wrong). */
    private static void pickChoice(Activity quiz, HashMap<String, String> words, boolean right) {
        // The question shows the English word, and the right choice is its Spanish word. A choice
        // counts as right when its text ends in a space followed by that word.
        String answer = words.get(text(quiz, R.id.tQuestion));
        for (int id : new int[] {R.id.A, R.id.B, R.id.C, R.id.D}) {
            Button b = (Button) quiz.findViewById(id);
            if (b.getText().toString().endsWith(" " + answer) == right) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no such choice");
    }

    @Test
    public void beginnerMenuListsTheSetsWithStarsAndItsDemoShowsTheSetThenOpensTheQuiz() {
        // Scores are stored as a comma-separated list with one entry per set, so set 1 starts at
        // 75.
        prefs.edit().putString(res.getString(R.string.sp_keybegq), "0,75").commit();
        BeginnerMenu menu = openBeginnerMenu();
        ListView list = (ListView) menu.findViewById(R.id.listView1);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Animales", ((TextView) row(list, 1).findViewById(R.id.tSetName)).getText().toString());
        assertEquals("75%", ((TextView) row(list, 1).findViewById(R.id.tScore)).getText().toString());
        // A score of 75 gives set 1 a pink gem.
        assertEquals(R.drawable.i_pinkgem, shadowOf(row(list, 1).findViewById(R.id.iCup).getBackground()).getCreatedFromResId());

        list.performItemClick(row(list, 1), 1, 1);
        BeginnerDemo demo = next(menu, BeginnerDemo.class);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            shown.add(text(demo, R.id.tLearnLang) + "=" + text(demo, R.id.tUserLang));
            assertEquals(res.getIdentifier("cw_" + text(demo, R.id.tLearnLang), "drawable", demo.getPackageName()),
                    shadowOf(demo.findViewById(R.id.iPic).getBackground()).getCreatedFromResId());
            demo.findViewById(R.id.bListen).performClick();
            demo.findViewById(R.id.bNext).performClick();
        }
        // The demo shows the set's seven words in this order and plays each one.
        assertEquals("[cat=gato, dog=perro, bird=pájaro, fish=pez, horse=caballo, cow=vaca, rabbit=conejo]", shown.toString());
        assertTrue(demo.isFinishing());
        // Leaving the demo starts the first quiz for the same set, numbered 1.
        assertEquals(1, next(demo, BeginnerQuiz1.class).setNo);
    }

    @Test
    public void firstSetDefaultsItsScoresAndBothQuizzesScoreStoreAndShowTheStars() {
        BeginnerMenu menu = openBeginnerMenu();
        // With nothing stored yet, opening the menu saves the default score string.
        assertEquals(res.getString(R.string.begquiz_score), prefs.getString(res.getString(R.string.sp_keybegq), ""));
        ((ListView) menu.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        BeginnerDemo demo = next(menu, BeginnerDemo.class);
        for (int i = 0; i < 7; i++)
            demo.findViewById(R.id.bNext).performClick();

        // Three rounds over five words; the first answer of all is wrong.
        BeginnerQuiz1 quiz1 = next(demo, BeginnerQuiz1.class);
        // There are 15 picture taps, and only the first is wrong. The score reads correct×10 over
        // asked×10, so i=0 gives "0/10", i=1 gives "10/20" and i=14 gives "140/150".
        for (int i = 0; i < 15; i++) {
            pickPicture(quiz1, i > 0);
            assertEquals((i > 0 ? i * 10 : 0) + "/" + (i + 1) * 10, text(quiz1, R.id.tScore));
            wait(3000);
        }
        assertTrue(quiz1.isFinishing());

        BeginnerQuiz2 quiz2 = next(quiz1, BeginnerQuiz2.class);
        // The second quiz carries on from the first quiz's total.
        assertEquals("140/150", text(quiz2, R.id.tScore));
        HashMap<String, String> fruit = spanish(R.xml.beg_quiz, "Fruit");
        for (int i = 0; i < 7; i++) {
            pickChoice(quiz2, fruit, true);
            wait(2000);
        }
        // Seven right choices add 70 out of 70, so 140/150 becomes 210/220.
        assertEquals("210/220", text(quiz2, R.id.tScore));

        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        // 210/220 is 95.45%, shown as 95% with a red gem. Set 0's entry becomes 95 and is saved as
        // "95,0,".
        assertEquals("95%", ((TextView) result.findViewById(R.id.tScore)).getText().toString());
        assertEquals(R.drawable.i_redgem, shadowOf(result.findViewById(R.id.tCup).getBackground()).getCreatedFromResId());
        assertEquals("95,0,", prefs.getString(res.getString(R.string.sp_keybegq), ""));
        result.findViewById(R.id.bMenu).performClick();
        assertTrue(quiz2.isFinishing());

        ListView list = (ListView) openBeginnerMenu().findViewById(R.id.listView1);
        assertEquals("95%", ((TextView) row(list, 0).findViewById(R.id.tScore)).getText().toString());
    }

    @Test
    public void aLowerScoreKeepsTheBestAndBackAsksToLeaveOrStay() {
        // Set 0 starts with a best score of 60.
        prefs.edit().putString(res.getString(R.string.sp_keybegq), "60,0").commit();
        BeginnerQuiz2 quiz = Robolectric.buildActivity(BeginnerQuiz2.class).setup().get();

        // Back opens the leave dialog; "no" only closes it, and the quiz keeps running.
        quiz.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.bno).performClick();
        assertFalse(ask.isShowing());
        assertFalse(quiz.isFinishing());

        HashMap<String, String> fruit = spanish(R.xml.beg_quiz, "Fruit");
        for (int i = 0; i < 7; i++) {
            // Four of the seven answers are right: 40/70 is 57.1%, shown as 57%.
            pickChoice(quiz, fruit, i < 4);
            wait(2000);
        }
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("57%", ((TextView) result.findViewById(R.id.tScore)).getText().toString());
        // 57 is below the stored 60, so the stored scores stay as they were.
        assertEquals("60,0", prefs.getString(res.getString(R.string.sp_keybegq), ""));

        BeginnerQuiz1 quiz1 = Robolectric.buildActivity(BeginnerQuiz1.class).setup().get();
        quiz1.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.byes).performClick();
        assertTrue(quiz1.isFinishing());
    }

    @Test
    public void intermediateCourseShowsItsSetQuizzesItAndStoresTheResult() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), InterDemo.class).putExtra("SET_NO", 0);
        InterDemo demo = Robolectric.buildActivity(InterDemo.class, start).setup().get();
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            shown.add(text(demo, R.id.tLearnLang) + "=" + text(demo, R.id.tUserLang));
            demo.findViewById(R.id.bNext).performClick();
        }
        assertEquals("[chair=silla, table=mesa, bed=cama, door=puerta, window=ventana]", shown.toString());

        InterQuiz1 quiz1 = next(demo, InterQuiz1.class);
        for (int i = 0; i < 5; i++) {
            // Of five picture rounds only the third is wrong, which gives 40/50.
            pickPicture(quiz1, i != 2);
            wait(3000);
        }
        assertEquals("40/50", text(quiz1, R.id.tScore));

        InterQuiz2 quiz2 = next(quiz1, InterQuiz2.class);
        HashMap<String, String> house = spanish(R.xml.int_quiz1, "In the House");
        for (int i = 0; i < 5; i++) {
            pickChoice(quiz2, house, true);
            wait(2000);
        }
        // Five right choices add 50 out of 50, so the total is 90/100.
        assertEquals("90/100", text(quiz2, R.id.tScore));
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("90%", ((TextView) result.findViewById(R.id.tScore)).getText().toString());
        assertEquals(R.drawable.i_redgem, shadowOf(result.findViewById(R.id.tCup).getBackground()).getCreatedFromResId());
        // The intermediate set's 90 is saved under its own key, and LEVEL_UP is set.
        assertEquals("90,", prefs.getString(res.getString(R.string.sp_keyintq), ""));
        assertTrue(prefs.getBoolean("LEVEL_UP", false));
        result.findViewById(R.id.bMenu).performClick();
        assertTrue(quiz2.isFinishing());
    }
}
