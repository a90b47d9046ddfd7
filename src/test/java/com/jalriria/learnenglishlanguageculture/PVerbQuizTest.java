/*
 * Tests the phrasal-verb quiz using the PhraseQuizTest helpers. It reaches the level menu through
 * row 6 of the English main menu and checks how row 2 shows a preset score. It then plays that
 * level with a hint, checking the running score, the best score stored under sp_keypvq and the
 * intent that opens QuizAnswers. level() reads the expected answers straight from
 * grammar_phrasalverbs, so answer() can choose a right or a wrong button on purpose.
 */
package com.jalriria.learnenglishlanguageculture;

import static com.jalriria.learnenglishlanguageculture.PhraseQuizTest.cup;
import static com.jalriria.learnenglishlanguageculture.PhraseQuizTest.idle;
import static com.jalriria.learnenglishlanguageculture.PhraseQuizTest.key;
import static com.jalriria.learnenglishlanguageculture.PhraseQuizTest.openFromMainMenu;
import static com.jalriria.learnenglishlanguageculture.PhraseQuizTest.prefs;
import static com.jalriria.learnenglishlanguageculture.PhraseQuizTest.row;
import static com.jalriria.learnenglishlanguageculture.PhraseQuizTest.tapRow;
import static com.jalriria.learnenglishlanguageculture.PhraseQuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.widget.Button;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class PVerbQuizTest {

    /**
     * The four choice buttons, in the order answer() scans them.
     */
    static final int[] CHOICES = {R.id.A, R.id.B, R.id.C, R.id.D};

    /** Question to answer for one level, as grammar_phrasalverbs holds them. */
    static Map<String, String> level(int setNo) throws Exception {
        Map<String, String> answers = new HashMap<String, String>();
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.grammar_phrasalverbs);
        // Steps through the pull-parser events up to END_DOCUMENT. For each item whose string1 is
        // "LEVEL n", with n = setNo + 1 (setNo 2 reads "LEVEL 3"), it maps string2, the question,
        // to string3, the answer.
        for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next())
            if (e == XmlPullParser.START_TAG && xml.getName().equals("item")
                    && xml.getAttributeValue(null, "string1").equals("LEVEL " + (setNo + 1)))
                answers.put(xml.getAttributeValue(null, "string2"), xml.getAttributeValue(null, "string3"));
        return answers;
    }

    /** Taps the choice that holds (right) or does not hold (wrong) the answer of the shown question. */
    static void answer(PVerbQuiz quiz, Map<String, String> level, boolean right) {
        String expected = level.get(text(quiz.getWindow().getDecorView(), R.id.tQuestion));
        for (int id : CHOICES) {
            Button b = (Button) quiz.findViewById(id);
            // Choice text has five characters in front of the answer, which substring(5) strips.
            // The first button whose match equals right is tapped, then 1500 ms pass so the next
            // question appears; if no button qualifies, the test fails.
            if (b.getText().toString().substring(5).equals(expected) == right) {
                b.performClick();
                idle(1500);
                return;
            }
        }
        throw new AssertionError("no choice for " + expected);
    }

    static String score(PVerbQuiz quiz) {
        return text(quiz.getWindow().getDecorView(), R.id.tScore);
    }

    @Test
    public void menuRowOpensTheLevelAndTheEndStoresTheBestAndShowsTheAnswers() throws Exception {
        // Twenty scores, one per level; only index 2 is preset, to 50.
        prefs().edit().putString(key(R.string.sp_keypvq), "0,0,50,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0").commit();
        PVQuizMenu menu = openFromMainMenu("eng", 6, PVQuizMenu.class);
        // The menu has 12 rows, and row 2 shows the stored 50% with the silver cup.
        assertEquals(12, ((ListView) menu.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals("Phrasal Verbs 3", text(row(menu, 2), R.id.tSetName));
        assertEquals("50%", text(row(menu, 2), R.id.tScore));
        assertEquals(R.drawable.i_silvercup, cup(row(menu, 2)));

        PVerbQuiz quiz = tapRow(menu, 2, PVerbQuiz.class);
        // The quiz's opening dialog is dismissed directly.
        ShadowDialog.getLatestDialog().dismiss();
        Map<String, String> level = level(2);
        // Level 3 has six questions, so the score is out of 60.
        assertEquals(6, level.size());

        // The choices are answers of the same level, one of them right.
        for (int id : CHOICES)
            assertTrue(level.containsValue(((Button) quiz.findViewById(id)).getText().toString().substring(5)));
        // A hint shows the answer's first letter and costs 5 points, once per question.
        Button hint = (Button) quiz.findViewById(R.id.bHint);
        hint.performClick();
        // The second tap on the hint changes nothing: the cost is 5, once per question.
        hint.performClick();
        assertEquals(level.get(text(quiz.getWindow().getDecorView(), R.id.tQuestion)).substring(0, 1), hint.getText().toString());
        assertEquals("-5/0", score(quiz));
        answer(quiz, level, true);
        // Answering resets the hint button to "?".
        assertEquals("?", hint.getText().toString());
        for (int q = 1; q < 6; q++)
            answer(quiz, level, q < 5);
        // The score is -5 for the hint plus 5 right answers of 6 at 10 each, which gives 45/60 =
        // 75%. That beats the stored 50, so index 2 is rewritten, now with a trailing comma.
        assertEquals("45/60", score(quiz));
        assertEquals("0,0,75,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,", prefs().getString(key(R.string.sp_keypvq), ""));

        idle(3000);
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizAnswers.class.getName(), results.getComponent().getClassName());
        assertEquals(75, results.getIntExtra("SCORE", -1));
        // ALL_CORRECTS holds the six answers with ",," between them.
        assertEquals(6, results.getStringExtra("ALL_CORRECTS").split(",,").length);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void leavingAsksFirst() {
        // Started straight from an intent with SET_NO 11, the last of the 12 levels.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PVerbQuiz.class).putExtra("SET_NO", 11);
        MultiQuizTest.leaveOrStay(Robolectric.buildActivity(PVerbQuiz.class, intent).setup().get());
    }
}
