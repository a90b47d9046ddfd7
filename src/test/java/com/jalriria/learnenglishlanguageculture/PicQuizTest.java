/*
 * Plays the picture quizzes end to end under Robolectric, from main-menu row 8 through WriteMenu2
 * and QuizIntro to each quiz and its results screen. Setup stores German as the language before
 * each test. The quizzes step through questions and to results on delayed main-looper tasks, so
 * the tests advance the looper clock with idle after each answer and again at the end. Each test
 * finds the right answer by reading the screen: it turns the shown picture's resource name back
 * into the word with picture(). It then checks the stored score string and the extras passed to
 * QuizAnswers2 or QuizAnswers3.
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
import android.widget.ImageView;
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

/** The picture quizzes: main menu → WriteMenu2 → QuizIntro → the quizzes → their results. */
@RunWith(RobolectricTestRunner.class)
public class PicQuizTest {

    /**
     * Shared by the static helpers. It turns drawable ids into entry names such as "pq_apple", and
     * looks up ids and keys.
     */
    private static final Resources RES = RuntimeEnvironment.getApplication().getResources();
    /**
     * These are the four answer buttons of the picture-choice quizzes, scanned in this order.
     */
    private static final int[] PICTURE_BUTTONS = { R.id.bPic1, R.id.bPic2, R.id.bPic3, R.id.bPic4 };

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);
    }

    @Before
    public void german() {
        // commit makes the language visible to the quiz screens built immediately after.
        prefs().edit().putString(RES.getString(R.string.sp_keylang), "ger")
                .putBoolean(RES.getString(R.string.sp_keyso), true).commit();
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task that falls due. The
     * 2000 ms after each answer lets the quiz reach its next question, and the final 3000 ms lets
     * it start the results screen.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The drawable name a view shows as its background, e.g. "pq_apple". */
    private static String picture(View view) {
        // Works only for views whose background was created from a resource id, as the quiz
        // pictures are.
        return RES.getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
    }

    /**
     * Unlike the helper in PhrasebookTest, this one does not idle the looper after setup.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * SET_NO chooses which set of pictures the screen loads.
     */
    private static Intent set(Class<?> screen, int setNo) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("SET_NO", setNo);
    }

    /**
     * Fails unless the activity's most recent start targets the expected class, then returns that
     * Intent for building the next screen.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mainMenuRowOpensTheSetsAndTheIntroStartsTheSpellingQuiz() {
        MainMenu main = start(MainMenu.class, null);
        ((ListView) main.findViewById(R.id.listView1)).performItemClick(null, 8, 8);
        // Main-menu row 8 leads to WriteMenu2.
        WriteMenu2 menu = start(WriteMenu2.class, next(main, WriteMenu2.class));

        ListView sets = (ListView) menu.findViewById(R.id.listView1);
        // The menu lists two sets. Row 1 shows the German set name from pquiz_ger and a 0% score.
        assertEquals(2, sets.getAdapter().getCount());
        View row = sets.getAdapter().getView(1, null, sets);
        assertEquals(RES.getStringArray(R.array.pquiz_ger)[1], ((TextView) row.findViewById(R.id.tSetName)).getText().toString());
        assertEquals("0%", ((TextView) row.findViewById(R.id.tScore)).getText().toString());

        sets.performItemClick(null, 1, 1);
        Intent intro = next(menu, QuizIntro.class);
        assertEquals(1, intro.getIntExtra("SET_NO", -1));
        QuizIntro quiz = start(QuizIntro.class, intro);
        // Each intro tile shows the English word and, on the next line, the German one. Its
        // picture must be named "pq_" plus the English word. The German line is checked against
        // the "Numbers" set of pic_quiz_1, loaded with the German language index.
        for (int tile : new int[] { R.id.t1, R.id.t10 }) {
            View t = quiz.findViewById(tile);
            String[] words = ((TextView) t.findViewById(R.id.tWord)).getText().toString().split("\n");
            assertEquals("pq_" + words[0], picture(t.findViewById(R.id.iPic)));
            java.util.List<java.util.HashMap<String, String>> numbers =
                    DataLoader.loadSet(quiz, R.xml.pic_quiz_1, "item", "Numbers", DataLoader.getLanguageIndex("ger"));
            assertEquals(words[1], numbers.stream().filter(i -> i.get("eng").equals(words[0])).findFirst().get().get("ger"));
        }
        quiz.findViewById(R.id.t1).performClick();
        quiz.findViewById(R.id.bStart).performClick();
        // Start passes the chosen set on to WriteQuiz2, and the intro finishes itself.
        assertEquals(1, next(quiz, WriteQuiz2.class).getIntExtra("SET_NO", -1));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void spellingQuizPlaysARoundStoresItAndListsTheAnswers() {
        // This seeds sp_keywq2 with the picquiz_score string. The round's result is then expected
        // to be stored as "0,90,", with set 1's entry at 90.
        prefs().edit().putString(RES.getString(R.string.sp_keywq2), RES.getString(R.string.picquiz_score)).commit();
        WriteQuiz2 quiz = start(WriteQuiz2.class, set(WriteQuiz2.class, 1));
        TextView pic = (TextView) quiz.findViewById(R.id.tPic);
        // Question 0 is skipped. Each other answer is the picture's name without its "pq_" prefix,
        // in capitals. For each letter, the first enabled, visible button among bletter1 to
        // bletter18 that shows it is clicked once. For a picture named pq_cat, that means C, then
        // A, then T.
        for (int q = 0; q < 10; q++) {
            if (q == 0) {
                quiz.findViewById(R.id.bSkip).performClick();
                continue;
            }
            String answer = picture(pic).substring(3).toUpperCase();
            for (char c : answer.toCharArray())
                for (int i = 1; i <= 18; i++) {
                    Button letter = (Button) quiz.findViewById(RES.getIdentifier("bletter" + i, "id", quiz.getPackageName()));
                    if (letter.isEnabled() && letter.getVisibility() == View.VISIBLE && letter.getText().toString().equals("" + c)) {
                        letter.performClick();
                        break;
                    }
                }
            idle(2000);
        }
        idle(3000);
        // Nine right answers out of ten give 90.
        assertEquals("0,90,", prefs().getString(RES.getString(R.string.sp_keywq2), ""));
        Intent results = next(quiz, QuizAnswers3.class);
        assertEquals(90, results.getIntExtra("SCORE", -1));

        QuizAnswers3 answers = start(QuizAnswers3.class, results);
        assertEquals("90%", ((TextView) answers.findViewById(R.id.tScore)).getText().toString());
        ListView list = (ListView) answers.findViewById(R.id.listView1);
        assertEquals(10, list.getAdapter().getCount());
        View skipped = list.getAdapter().getView(0, null, list);
        // ALL_QUESTIONS entries are separated by ",,", and each carries the 3-character prefix,
        // which is cut off to get the word.
        String word = results.getStringExtra("ALL_QUESTIONS").split(",,")[0].substring(3);
        assertEquals("pq_" + word, picture(skipped.findViewById(R.id.iQuestion2)));
        // The skipped question shows "???" as the user's answer. Its correct answer begins with
        // the word in capitals followed by a newline, and is visible only on rows answered
        // wrongly.
        assertEquals("???", ((TextView) skipped.findViewById(R.id.tUAnswer)).getText().toString());
        assertTrue(((TextView) skipped.findViewById(R.id.tCAnswer)).getText().toString().startsWith(word.toUpperCase() + "\n"));
        assertEquals(View.VISIBLE, skipped.findViewById(R.id.tCAnswer).getVisibility());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.tCAnswer).getVisibility());
        answers.findViewById(R.id.bBack).performClick();
        assertTrue(answers.isFinishing());
    }

    /** Picks the pictured word's picture, but a wrong one for the first question. */
    private static Intent playPictureChoice(Class<? extends Activity> screen, int scoreKey) {
        Activity quiz = start(screen, set(screen, 0));
        for (int q = 0; q < 10; q++) {
            String right = "pq_" + ((TextView) quiz.findViewById(R.id.tWord)).getText();
            for (int id : PICTURE_BUTTONS)
                if (picture(quiz.findViewById(id)).equals(right) != (q == 0)) {
                    quiz.findViewById(id).performClick();
                    break;
                }
            idle(2000);
        }
        idle(3000);
        assertEquals(90 + ",", prefs().getString(RES.getString(scoreKey), ""));
        Intent results = next(quiz, QuizAnswers2.class);
        assertEquals(90, results.getIntExtra("SCORE", -1));
        assertTrue(quiz.isFinishing());
        return results;
    }

    @Test
    public void pictureChoiceQuizzesPlayARoundStoreItAndListTheAnswers() {
        // The "?" is the hint's image, so the card colour that PicQuizA sets stays behind it.
        ImageView hint = (ImageView) start(PicQuizA.class, set(PicQuizA.class, 0)).findViewById(R.id.bhearhint);
        assertEquals("xcard_io", picture(hint));
        assertEquals(R.drawable.questionmark, shadowOf(hint.getDrawable()).getCreatedFromResId());
        // PicQuizA, PicQuizB and PicQuizD are all played by the same routine, each storing under
        // its own score key. Only PicQuizA's results are opened.
        Intent results = playPictureChoice(PicQuizA.class, R.string.sp_keypqa);
        playPictureChoice(PicQuizB.class, R.string.sp_keypqb);
        playPictureChoice(PicQuizD.class, R.string.sp_keypqd);

        QuizAnswers2 answers = start(QuizAnswers2.class, results);
        ListView list = (ListView) answers.findViewById(R.id.listView1);
        assertEquals(10, list.getAdapter().getCount());
        View wrong = list.getAdapter().getView(0, null, list);
        // Row 0 shows the wrong pick and the correct picture, named by the first entries of
        // ALL_ANSWERS and ALL_CORRECTS. Only a wrongly answered row shows the correct picture.
        assertEquals(results.getStringExtra("ALL_ANSWERS").split(",,")[0], picture(wrong.findViewById(R.id.iUAnswer2)));
        assertEquals(results.getStringExtra("ALL_CORRECTS").split(",,")[0], picture(wrong.findViewById(R.id.iCAnswer2)));
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.iCAnswer2).getVisibility());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iCAnswer2).getVisibility());
        answers.findViewById(R.id.bBack).performClick();
        assertTrue(answers.isFinishing());
    }

    @Test
    public void wordChoiceQuizPlaysARoundAndStoresIt() {
        PicQuizE quiz = start(PicQuizE.class, set(PicQuizE.class, 0));
        int[] buttons = { R.id.A, R.id.B, R.id.C, R.id.D };
        for (int q = 0; q < 10; q++) {
            // The right word is the shown picture's name minus "pq_". A button is right when its
            // text ends with a space and that word.
            String right = picture(quiz.findViewById(R.id.iPic)).substring(3);
            for (int id : buttons)
                if (((Button) quiz.findViewById(id)).getText().toString().endsWith(" " + right) != (q < 2)) {
                    quiz.findViewById(id).performClick();
                    break;
                }
            idle(2000);
        }
        idle(3000);
        assertEquals("80,", prefs().getString(RES.getString(R.string.sp_keypqe), ""));
        Intent results = next(quiz, QuizAnswers3.class);
        assertEquals(80, results.getIntExtra("SCORE", -1));
        assertEquals(10, results.getStringExtra("ALL_CORRECTS").split(",,").length);
    }

    @Test
    public void leavingAQuizAsksFirst() {
        // The same back-button check runs for each of the five quiz screens, with set 0.
        Class<?>[] quizzes = { PicQuizA.class, PicQuizB.class, PicQuizD.class, PicQuizE.class, WriteQuiz2.class };
        for (Class<?> screen : quizzes) {
            // This cast is unchecked, since the array holds Class<?> values.
            Activity quiz = start((Class<Activity>) screen, set(screen, 0));
            quiz.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Answering no dismisses the dialog and leaves the quiz running. A second back press
            // followed by yes finishes it, and the screen's name labels any failure.
            dialog.findViewById(R.id.bno).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(quiz.isFinishing());
            quiz.onBackPressed();
            ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.byes).performClick();
            assertTrue(screen.getSimpleName(), quiz.isFinishing());
        }
    }
}
