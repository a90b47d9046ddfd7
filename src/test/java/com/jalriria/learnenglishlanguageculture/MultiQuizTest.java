/*
 * Plays the word quiz and its reverse from end to end in Spanish. Before each test "spn" is
 * written as the language, then a menu activity is built. openQuiz taps lesson 1 of group 1 and
 * builds the quiz from the recorded intent. answerAll picks each choice by looking the question up
 * in the same XML data the quiz reads, and checkResults builds QuizAnswers from the quiz's final
 * intent. Best scores are then read back at index POSITION of comma-separated preference strings,
 * and from the menu row after a pause and resume. leaveOrStay is shared with the other quiz tests.
 */
package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Word Quiz (MultiMenu → MultiQuiz) and Reverse Word Quiz (MultiMenu2 → MultiQuiz2). */
@RunWith(RobolectricTestRunner.class)
public class MultiQuizTest {

    /**
     * Each choice label starts with this prefix, so a button holds an answer only when its text
     * equals ARROW plus that answer.
     */
    private static final String ARROW = " \u25B6   ";
    // Group 1 (Interests), lesson 1: absolute position 2 + 1 = 3 in the scores string.
    private static final int GROUP = 1, CHILD = 1, POSITION = 3;

    @Before
    public void spanish() {
        // Robolectric gives each test fresh preferences, so this is the only value present at the
        // start. That is why the tests can assert that the other quiz's score key is missing.
        prefs().edit().putString(RuntimeEnvironment.getApplication().getString(R.string.sp_keylang), "spn").commit();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's clock forward and runs every task due within that span.
        // This is how the quiz's delayed moves to the next question, and on to the results screen,
        // happen in a test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View lesson(Activity menu) {
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.lvExp);
        // The group is expanded first so the child exists. The row is then built from the adapter
        // with a null convertView, which always gives a fresh view.
        list.expandGroup(GROUP);
        return list.getExpandableListAdapter().getChildView(GROUP, CHILD, false, null, list);
    }

    /** Taps the lesson in the menu and starts the quiz it asks for. */
    private static Activity openQuiz(Activity menu, Class<? extends Activity> quizClass) {
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.lvExp);
        list.expandGroup(GROUP);
        // Flat positions count both groups and visible children. With only group 1 expanded, group
        // 0 is row 0, group 1 is row 1 and its children are rows 2 and 3, so GROUP + 1 + CHILD = 3
        // is child 1.
        list.performItemClick(lesson(menu), GROUP + 1 + CHILD, CHILD);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(quizClass.getName(), intent.getComponent().getClassName());
        assertEquals(POSITION, intent.getIntExtra("POSITION", -1));
        Activity quiz = Robolectric.buildActivity(quizClass, intent).setup().get();
        // The quiz opens with a dialog, and bdialog closes it before any question is answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.bdialog).performClick();
        return quiz;
    }

    /** Answers every question, the first `right` ones correctly; returns the intent for QuizAnswers. */
    private static Intent answerAll(Activity quiz, String questionKey, String answerKey, int right) {
        Map<String, String> answers = new HashMap<String, String>();
        // Reads the lesson rows named by the SET_NAME extra, using the Spanish column offset. Each
        // question text (questionKey column) is mapped to its answer (answerKey column); if a
        // question text repeats, only the last answer is kept.
        for (Object row : DataLoader.filterXmlEntriesThreeAttrs(quiz, R.xml.interests, "item",
                quiz.getIntent().getStringExtra("SET_NAME"), DataLoader.getLanguageIndexOffset("spn"))) {
            answers.put(((HashMap<String, String>) row).get(questionKey), ((HashMap<String, String>) row).get(answerKey));
        }
        int[] ids = {R.id.A, R.id.B, R.id.C, R.id.D};
        for (int q = 0; q < 10; q++) {
            String answer = answers.get(((TextView) quiz.findViewById(R.id.tQuestion)).getText().toString());
            assertNotNull(answer);
            Button pick = null;
            for (int id : ids) {
                Button b = (Button) quiz.findViewById(id);
                // When q < right, this picks the button whose text equals ARROW plus the answer.
                // Otherwise it keeps the last button that does not match, which is a wrong choice.
                if (b.getText().toString().equals(ARROW + answer) == (q < right)) pick = b;
            }
            pick.performClick();
            pick.performClick(); // a second tap on the same question counts nothing
            // Each right answer adds 10, and the second tap adds nothing. With right = 7, question
            // 3 (q = 2) reads "30/30" and question 9 (q = 8) reads "70/90".
            assertEquals(((q < right ? q + 1 : right) * 10) + "/" + ((q + 1) * 10),
                    ((TextView) quiz.findViewById(R.id.tScore)).getText().toString());
            idle(2000);
        }
        // After the tenth answer, the last 2000 ms plus this 1000 ms give the quiz time to start
        // QuizAnswers and finish.
        idle(1000);
        assertTrue(quiz.isFinishing());
        return shadowOf(quiz).getNextStartedActivity();
    }

    /** QuizAnswers shows one row per question, marking the right ones right and the wrong ones wrong. */
    private static void checkResults(Intent results, int right) {
        assertEquals(QuizAnswers.class.getName(), results.getComponent().getClassName());
        // SCORE is a percentage: with ten questions it is right * 10.
        assertEquals(right * 10, results.getIntExtra("SCORE", -1));
        QuizAnswers answers = Robolectric.buildActivity(QuizAnswers.class, results).setup().get();
        ListView list = (ListView) answers.findViewById(R.id.listView1);
        assertEquals(10, list.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // tCAnswer is hidden on rows answered right and shown on wrong ones. This index check
            // works because answerAll always answers the right ones first.
            assertEquals(i < right ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.tCAnswer).getVisibility());
        }
    }

    private static String stored(int key) {
        // Each quiz keeps its best scores as one comma-separated string, and index POSITION
        // belongs to this lesson.
        return prefs().getString(RuntimeEnvironment.getApplication().getString(key), "").split(",")[POSITION];
    }

    static void leaveOrStay(Activity quiz) {
        // Back opens a confirm dialog. "No" closes it and the quiz keeps running; a second back
        // followed by "yes" finishes the quiz.
        quiz.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bno).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(quiz.isFinishing());
        quiz.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.byes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void wordQuizStoresTheBestScoreAndShowsTheAnswers() {
        ActivityController<MultiMenu> menu = Robolectric.buildActivity(MultiMenu.class).setup();
        assertEquals("0%", ((TextView) lesson(menu.get()).findViewById(R.id.tScore)).getText().toString());

        // question in Spanish, choices in English
        Activity quiz = openQuiz(menu.get(), MultiQuiz.class);
        checkResults(answerAll(quiz, "spn", "eng", 7), 7);
        // Only the word quiz's key is written; the reverse quiz's key stays absent.
        assertEquals("70", stored(R.string.sp_keymq1));
        assertFalse(prefs().contains(menu.get().getString(R.string.sp_keymq2)));
        // The test expects the menu row to show the new best only after a pause and resume of the
        // menu.
        menu.pause().resume();
        assertEquals("70%", ((TextView) lesson(menu.get()).findViewById(R.id.tScore)).getText().toString());

        // a worse run keeps the best score
        quiz = openQuiz(menu.get(), MultiQuiz.class);
        checkResults(answerAll(quiz, "spn", "eng", 4), 4);
        // The later 40 is lower than the stored 70, so 70 stays stored.
        assertEquals("70", stored(R.string.sp_keymq1));
    }

    @Test
    public void wordQuizLeaveOrStay() {
        leaveOrStay(openQuiz(Robolectric.buildActivity(MultiMenu.class).setup().get(), MultiQuiz.class));
    }

    @Test
    public void reverseWordQuizStoresTheBestScoreAndShowsTheAnswers() {
        ActivityController<MultiMenu2> menu = Robolectric.buildActivity(MultiMenu2.class).setup();

        // question in English, choices in Spanish
        Activity quiz = openQuiz(menu.get(), MultiQuiz2.class);
        checkResults(answerAll(quiz, "eng", "spn", 8), 8);
        // The reverse quiz writes under sp_keymq2 at the same position and leaves sp_keymq1 unset.
        assertEquals("80", stored(R.string.sp_keymq2));
        assertFalse(prefs().contains(menu.get().getString(R.string.sp_keymq1)));
        menu.pause().resume();
        assertEquals("80%", ((TextView) lesson(menu.get()).findViewById(R.id.tScore)).getText().toString());
    }

    @Test
    public void reverseWordQuizLeaveOrStay() {
        leaveOrStay(openQuiz(Robolectric.buildActivity(MultiMenu2.class).setup().get(), MultiQuiz2.class));
    }
}
