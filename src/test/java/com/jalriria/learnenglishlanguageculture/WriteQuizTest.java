/*
 * Exercises the writing quiz with Spanish as the language. storeScores seeds the lesson score
 * list, and tapLesson opens WriteQuiz from WriteMenu. play answers every prompt by looking up its
 * English word in the lesson data, then returns the Intent of QuizAnswers. The tests check the
 * score and answers passed to the results, whether the stored best score changes, and the
 * confirmation shown on back.
 */
package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The writing quiz: WriteMenu → WriteQuiz → QuizAnswers. */
@RunWith(RobolectricTestRunner.class)
public class WriteQuizTest {

    private static final Resources RES = RuntimeEnvironment.getApplication().getResources();

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);
    }

    /** 30 lesson scores, all "0" but the given one. */
    private static void storeScores(String language, int position, String best) {
        String scores = "";
        for (int i = 0; i < 30; i++)
            scores += (i == position ? best : "0") + ",";
        prefs().edit().putString(RES.getString(R.string.sp_keylang), language)
                .putString(RES.getString(R.string.sp_keywq), scores).commit();
    }

    /**
     * split drops the trailing empty string, so index position returns that lesson's stored score.
     */
    private static String storedScore(int position) {
        return prefs().getString(RES.getString(R.string.sp_keywq), "").split(",")[position];
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the lesson in WriteMenu and returns the Intent it starts. */
    private static Intent tapLesson(int group, int child) {
        // getFlatListPosition turns the packed group and child into the flat row, which is correct
        // whatever groups are expanded. The id passed is 0.
        WriteMenu menu = Robolectric.buildActivity(WriteMenu.class).setup().get();
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.lvExp);
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Plays the quiz started by intent: answers the first `wrong` prompts wrongly and the rest
     * rightly (typed in capitals with punctuation, which the check ignores), taking the letter
     * hint on the first prompt when asked. Returns the Intent of the results screen.
     */
    private static Intent play(Intent intent, int wrong, boolean hint) {
        WriteQuiz quiz = Robolectric.buildActivity(WriteQuiz.class, intent).setup().get();
        // Maps each Spanish word of the lesson to its English one. The "spn" key is fixed, so play
        // works only after "spn" is stored as the language.
        HashMap<String, String> english = new HashMap<String, String>();
        for (Object o : DataLoader.filterXmlEntriesThreeAttrs(quiz, intent.getIntExtra("XML_FILE", 0), "item",
                intent.getStringExtra("SET_NAME"), DataLoader.getLanguageIndexOffset("spn"))) {
            HashMap<String, String> item = (HashMap<String, String>) o;
            english.put(item.get("spn"), item.get("eng"));
        }
        TextView prompt = (TextView) quiz.findViewById(R.id.tQuestion);
        TextView score = (TextView) quiz.findViewById(R.id.tScore);
        for (int q = 0; q < 10; q++) {
            // The prompt shows the Spanish word, and the map gives the expected English answer.
            String answer = english.get(prompt.getText().toString());
            // The hint turns its button into the answer's first letter and shows "-6/0" as the
            // score.
            if (q == 0 && hint) {
                quiz.findViewById(R.id.bletterhint).performClick();
                assertEquals(answer.substring(0, 1), ((TextView) quiz.findViewById(R.id.bletterhint)).getText().toString());
                assertEquals("-6/0", score.getText().toString());
            }
            ((EditText) quiz.findViewById(R.id.etanswer)).setText(q < wrong ? "wrong" : answer.toUpperCase() + "?");
            quiz.findViewById(R.id.banswer).performClick();
            // Waits 1500 ms so the next prompt is shown before it is read.
            idle(1500);
        }
        // After the tenth answer, the quiz finishes and starts QuizAnswers.
        idle(3000);
        assertTrue(quiz.isFinishing());
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizAnswers.class.getName(), results.getComponent().getClassName());
        return results;
    }

    @Test
    public void menuShowsBestScoresAndTheQuizStoresABetterOne() {
        // This seeds a best of 40 at lesson position 3.
        storeScores("spn", 3, "40");
        WriteMenu menu = Robolectric.buildActivity(WriteMenu.class).setup().get();
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.lvExp);
        assertEquals(15, list.getExpandableListAdapter().getGroupCount());
        View row = list.getExpandableListAdapter().getChildView(1, 1, false, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tSetName)).getText().toString().endsWith(RES.getStringArray(R.array.interests_spn)[1]));
        // The row shows the seeded best, the lesson name in Spanish, and 15 topics in all.
        assertEquals("40%", ((TextView) row.findViewById(R.id.tScore)).getText().toString());

        // Interests, second lesson: position 3 of the 30 lessons.
        Intent lesson = tapLesson(1, 1);
        assertEquals(WriteQuiz.class.getName(), lesson.getComponent().getClassName());
        assertEquals(RES.getStringArray(R.array.interests_eng)[1], lesson.getStringExtra("SET_NAME"));
        assertEquals(R.xml.interests, lesson.getIntExtra("XML_FILE", 0));
        assertEquals(3, lesson.getIntExtra("POSITION", -1));

        // One wrong answer and a letter hint: 90 - 6 = 84 points of 100.
        Intent results = play(lesson, 1, true);
        assertEquals(84, results.getIntExtra("SCORE", -1));
        // 84 beats the stored 40, so it replaces it.
        assertEquals("84", storedScore(3));
        // The first recorded answer is the typed "wrong" followed by a space. Answers are
        // separated by ",,".
        assertEquals("wrong ", results.getStringExtra("ALL_ANSWERS").split(",,")[0]);
        assertEquals(10, results.getStringExtra("ALL_QUESTIONS").split(",,").length);
    }

    @Test
    public void aLowerResultKeepsTheStoredBest() {
        // One wrong answer without a hint gives 90, below the stored 95, which stays.
        storeScores("spn", 0, "95");
        Intent results = play(tapLesson(0, 0), 1, false);
        assertEquals(90, results.getIntExtra("SCORE", -1));
        assertEquals("95", storedScore(0));
    }

    @Test
    public void leavingAsksFirst() {
        // Seeds the language and a score list so that the quiz can open lesson 0.
        storeScores("spn", 0, "0");
        WriteQuiz quiz = Robolectric.buildActivity(WriteQuiz.class, tapLesson(0, 0)).setup().get();
        quiz.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // "No" closes the dialog and keeps the quiz open. A second back press followed by "yes"
        // finishes it.
        dialog.findViewById(R.id.bno).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.byes).performClick();
        assertTrue(quiz.isFinishing());
    }
}
