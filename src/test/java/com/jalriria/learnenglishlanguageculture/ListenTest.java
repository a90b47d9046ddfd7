/*
 * Tests the listening quiz with Spanish as the language. ListenMenu lists topics and lessons with
 * their best scores and sends a lesson's Intent; ListenQuiz plays the word, takes one answer per
 * question and keeps the best score per lesson; QuizAnswers lists the results. The menu and the
 * quiz share the comma-separated best-score list under sp_keylq, indexed by the lesson's absolute
 * position. Questions are answered through the button texts, and the looper clock is moved by hand
 * so the delays between questions and before the results screen run.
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
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListenTest {

    /**
     * Answer buttons and lesson rows show their text after this play-symbol prefix, so a match
     * must include it.
     */
    private static final String PLAY = " \u25B6   ";
    // Lesson "Sports": group 1 (Interests), child 1, absolute position 3 with two lessons a topic.
    private static final int GROUP = 1, CHILD = 1, POSITION = 3;

    private Resources res;
    private String scoreKey;

    @Before
    public void spanishUser() {
        res = RuntimeEnvironment.getApplication().getResources();
        scoreKey = res.getString(R.string.sp_keylq);
        prefs().edit().putString(res.getString(R.string.sp_keylang), "spn").commit();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ActivityController<ListenMenu> menu() {
        // The menu is built with an empty Intent; idling at time zero runs whatever setup posted
        // to the main looper.
        ActivityController<ListenMenu> controller = Robolectric.buildActivity(ListenMenu.class, new Intent()).setup();
        idle(0);
        return controller;
    }

    private static View lessonRow(ListenMenu menu) {
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.lvExp);
        // The adapter builds the lesson row with no recycled view, so the row reflects the scores
        // read at the latest resume without the group being expanded.
        return list.getExpandableListAdapter().getChildView(GROUP, CHILD, false, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the lesson in the menu and starts the quiz with the Intent the menu sent. */
    private static ListenQuiz openLesson(ListenMenu menu) {
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.lvExp);
        list.expandGroup(GROUP);
        // Only GROUP is expanded, so the flat list holds header 0, header 1, then group 1's
        // children; CHILD 1 sits at 1 + 1 + 1 = 3.
        list.performItemClick(null, GROUP + 1 + CHILD, 0);
        Intent sent = shadowOf(menu).getNextStartedActivity();
        ListenQuiz quiz = Robolectric.buildActivity(ListenQuiz.class, sent).setup().get();
        idle(0);
        return quiz;
    }

    private static Button[] buttons(ListenQuiz quiz) {
        return new Button[] { (Button) quiz.findViewById(R.id.A), (Button) quiz.findViewById(R.id.B),
                (Button) quiz.findViewById(R.id.C), (Button) quiz.findViewById(R.id.D) };
    }

    /**
     * With right true it returns the button showing the correct answer; with right false it
     * returns the first button that does not.
     */
    private static Button pick(ListenQuiz quiz, String correct, boolean right) {
        for (Button b : buttons(quiz))
            if (b.getText().toString().equals(PLAY + correct) == right)
                return b;
        throw new AssertionError("no button for " + correct);
    }

    /** Answers the ten questions (wrong where wrong[i]) and returns the Intent of the results screen. */
    private static Intent answerAll(ListenQuiz quiz, boolean[] wrong) {
        // keysLog holds the correct answers joined by ",,". Each answer is followed by a 2000 ms
        // pause for the next question, and a further 3000 ms passes before the results screen
        // starts.
        String[] corrects = quiz.keysLog.split(",,");
        for (int i = 0; i < 10; i++) {
            pick(quiz, corrects[i], !wrong[i]).performClick();
            idle(2000);
        }
        idle(3000);
        return shadowOf(quiz).getNextStartedActivity();
    }

    private String storedScore() {
        // Reads this lesson's entry, at POSITION, from the stored list.
        return prefs().getString(scoreKey, "").split(",")[POSITION];
    }

    @Test
    public void menuListsTopicsAndLessonsWithBestScoresAndOpensTheLesson() {
        // 30 entries cover 15 topics of two lessons each; only this lesson's entry is 70.
        String[] scores = new String[30];
        Arrays.fill(scores, "0");
        scores[POSITION] = "70";
        prefs().edit().putString(scoreKey, String.join(",", scores)).commit();
        ListenMenu menu = menu().get();

        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.lvExp);
        assertEquals(15, list.getExpandableListAdapter().getGroupCount());
        View group = list.getExpandableListAdapter().getGroupView(GROUP, false, null, list);
        assertEquals(res.getStringArray(R.array.setp_spn)[GROUP], text(group, R.id.tSetName));
        View lesson = lessonRow(menu);
        assertEquals(PLAY + res.getStringArray(R.array.interests_spn)[CHILD], text(lesson, R.id.tSetName));
        assertEquals("70%", text(lesson, R.id.tScore));

        list.expandGroup(GROUP);
        list.performItemClick(null, GROUP + 1 + CHILD, 0);
        Intent sent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ListenQuiz.class.getName(), sent.getComponent().getClassName());
        // The set name is passed in English ("Sports") while the menu shows Spanish, and the score
        // is passed as the stored string.
        assertEquals("Sports", sent.getStringExtra("SET_NAME"));
        assertEquals(R.xml.interests, sent.getIntExtra("XML_FILE", 0));
        assertEquals("70", sent.getStringExtra("SCORE"));
        assertEquals(POSITION, sent.getIntExtra("POSITION", -1));
    }

    @Test
    public void quizPlaysScoresShowsTheRightAnswerAndStoresTheBestForTheMenu() throws Exception {
        ActivityController<ListenMenu> menuController = menu();
        ListenQuiz quiz = openLesson(menuController.get());
        // Opening a lesson shows the single-button instructions first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingleButtonDialog);
        // The play picture is the button's image, over the card colour that the quiz sets.
        assertEquals(R.drawable.b_voice, shadowOf(((ImageView) quiz.findViewById(R.id.bVoice)).getDrawable()).getCreatedFromResId());

        // questionsText holds the asked words joined by ",,"; the sound played is the raw resource
        // named "w_" plus the word.
        String[] questions = quiz.questionsText.split(",,");
        String[] corrects = quiz.keysLog.split(",,");
        assertEquals(10, questions.length);
        Field pool = ListenQuiz.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        quiz.findViewById(R.id.bVoice).performClick();
        assertTrue(shadowOf((SoundPool) pool.get(quiz)).wasResourcePlayed(
                res.getIdentifier("w_" + questions[0], "raw", quiz.getPackageName())));

        TextView score = (TextView) quiz.findViewById(R.id.tScore);
        int right = 0;
        for (int i = 0; i < 10; i++) {
            // Questions 2, 5 and 8 are answered wrong, so seven are right. The label reads
            // right×10 / asked×10, e.g. "20/30" after the third question and "70/100" at the end.
            boolean wrong = i % 3 == 2;
            pick(quiz, corrects[i], !wrong).performClick();
            right += wrong ? 0 : 1;
            assertEquals(right * 10 + "/" + (i + 1) * 10, score.getText().toString());
            TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
            // The toast shows the word and the correct answer on two lines whatever was picked.
            assertEquals(questions[i] + "\n" + corrects[i], toast.getText().toString());
            // a second tap before the next question counts for nothing
            pick(quiz, corrects[i], true).performClick();
            assertEquals(right * 10 + "/" + (i + 1) * 10, score.getText().toString());
            idle(2000);
        }
        // The best score is stored as soon as the last answer is taken, before the results screen
        // starts.
        assertEquals("70", storedScore());

        idle(3000);
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizAnswers.class.getName(), results.getComponent().getClassName());
        // The results Intent carries the score as an int and the ten given answers joined by ",,",
        // and the quiz finishes itself.
        assertEquals(70, results.getIntExtra("SCORE", -1));
        assertEquals(10, results.getStringExtra("ALL_ANSWERS").split(",,").length);
        assertTrue(quiz.isFinishing());

        menuController.pause().resume();
        assertEquals("70%", text(lessonRow(menuController.get()), R.id.tScore));
    }

    @Test
    public void retakingTheLessonWithALowerScoreKeepsTheBest() {
        ActivityController<ListenMenu> menuController = menu();
        boolean[] oneWrong = new boolean[10];
        oneWrong[4] = true;
        // One wrong answer out of ten gives 90, which the menu shows after it resumes.
        answerAll(openLesson(menuController.get()), oneWrong);
        menuController.pause().resume();
        assertEquals("90%", text(lessonRow(menuController.get()), R.id.tScore));

        boolean[] allWrong = new boolean[10];
        Arrays.fill(allWrong, true);
        Intent results = answerAll(openLesson(menuController.get()), allWrong);
        assertEquals(0, results.getIntExtra("SCORE", -1));
        // A later 0 leaves the stored 90 in place, because only a higher score replaces it.
        assertEquals("90", storedScore());
        menuController.pause().resume();
        assertEquals("90%", text(lessonRow(menuController.get()), R.id.tScore));
    }

    @Test
    public void backAsksBeforeLeavingTheQuiz() {
        ListenQuiz quiz = openLesson(menu().get());

        // Back opens a confirmation: "no" closes it and keeps the quiz, "yes" closes it and
        // finishes the quiz.
        quiz.onBackPressed();
        AlertDialog stay = (AlertDialog) ShadowDialog.getLatestDialog();
        stay.findViewById(R.id.bno).performClick();
        assertFalse(stay.isShowing());
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.byes).performClick();
        assertFalse(leave.isShowing());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void resultsListEachQuestionWithTheGivenAndTheRightAnswerAndGoBack() {
        ListenQuiz quiz = openLesson(menu().get());
        String[] questions = quiz.questionsText.split(",,");
        String[] corrects = quiz.keysLog.split(",,");
        boolean[] wrong = new boolean[10];
        // Only the first answer is wrong, which gives 90% on the results screen and a full wrong
        // row at index 0.
        wrong[0] = true;
        Intent results = answerAll(quiz, wrong);
        String given = results.getStringExtra("ALL_ANSWERS").split(",,")[0];

        QuizAnswers answers = Robolectric.buildActivity(QuizAnswers.class, results).setup().get();
        assertEquals("90%", text(answers.getWindow().getDecorView(), R.id.tScore));
        ListView list = (ListView) answers.findViewById(R.id.listView1);
        assertEquals(10, list.getAdapter().getCount());

        View wrongRow = list.getAdapter().getView(0, null, list);
        assertEquals(questions[0], text(wrongRow, R.id.tQuestion));
        assertFalse(given.equals(corrects[0]));
        assertEquals(given, text(wrongRow, R.id.tUAnswer));
        assertEquals(corrects[0], text(wrongRow, R.id.tCAnswer));
        // A wrong row shows the given answer and also makes the correct answer visible.
        assertEquals(View.VISIBLE, wrongRow.findViewById(R.id.tCAnswer).getVisibility());

        // the wrong row recycled for a right one hides the right-answer column again
        View rightRow = list.getAdapter().getView(1, wrongRow, list);
        assertEquals(questions[1], text(rightRow, R.id.tQuestion));
        assertEquals(corrects[1], text(rightRow, R.id.tUAnswer));
        assertEquals(View.INVISIBLE, rightRow.findViewById(R.id.tCAnswer).getVisibility());
        assertEquals(View.INVISIBLE, rightRow.findViewById(R.id.iCAnswer).getVisibility());

        // Both the screen's back button and the system back finish the results screen.
        answers.findViewById(R.id.bBack).performClick();
        assertTrue(answers.isFinishing());
        QuizAnswers again = Robolectric.buildActivity(QuizAnswers.class, results).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
