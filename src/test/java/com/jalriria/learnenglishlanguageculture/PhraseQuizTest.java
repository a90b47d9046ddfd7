/*
 * Holds the helpers the quiz tests share and tests the phrase quiz, where the user rebuilds a
 * phrase by tapping its shuffled word buttons in order and then pressing OK. openFromMainMenu and
 * tapRow reach a screen the way a user would, checking the class and the SET_NO each menu sends.
 * currentPhrase works out which phrase is showing by comparing the sorted button words with each
 * sorted phrase of the set in game_phrasequiz. play answers ten questions through tapWord and
 * idle. The tests then check the score text, the comma-separated best scores under sp_keyphq, and
 * the intent to QuizAnswers.
 */
package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PhraseQuizTest {

    static SharedPreferences prefs() {
        // This is the same preferences file the app reads, so values written here reach the
        // activities.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);
    }

    static String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock forward and runs every task that falls due,
        // including the quiz's delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the main menu in the given language, taps the row and starts the screen it opens. */
    static <T extends Activity> T openFromMainMenu(String language, int row, Class<T> screen) {
        // A stored language plus the sp_keyso flag set to true lets MainMenu start without a
        // dialog in the way of the row tap.
        prefs().edit().putString(key(R.string.sp_keylang), language).putBoolean(key(R.string.sp_keyso), true).commit();
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        ((ListView) menu.findViewById(R.id.listView1)).performItemClick(null, row, row);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the recorded intent, so it receives exactly the extras the menu
        // sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T tapRow(Activity menu, int row, Class<T> screen) {
        ((ListView) menu.findViewById(R.id.listView1)).performItemClick(null, row, row);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Level and set menus pass the tapped row as SET_NO.
        assertEquals(row, intent.getIntExtra("SET_NO", -1));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static View row(Activity menu, int position) {
        ListView list = (ListView) menu.findViewById(R.id.listView1);
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int cup(View row) {
        // The shadow drawable reports which resource the cup's background came from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iCup)).getBackground()).getCreatedFromResId();
    }

    static List<Button> wordButtons(PhraseQuiz quiz) {
        List<Button> shown = new ArrayList<Button>();
        // Hidden buttons are left out, so the list holds only the words of the current question.
        for (int id : quiz.buttonIds) {
            Button b = (Button) quiz.findViewById(id);
            if (b.getVisibility() == View.VISIBLE)
                shown.add(b);
        }
        return shown;
    }

    /** The phrase of the set whose words the shown buttons hold, split into its words. */
    static String[] currentPhrase(PhraseQuiz quiz, String set) {
        List<String> shown = new ArrayList<String>();
        for (Button b : wordButtons(quiz))
            shown.add(b.getText().toString());
        // Sorting both sides ignores the shuffle: buttons "you", "thank" and the phrase "thank
        // you" both sort to [thank, you]. The first phrase with the same words wins, and its words
        // come back in phrase order.
        shown.sort(null);
        for (Object item : DataLoader.filterXmlEntries(quiz, R.xml.game_phrasequiz, "item", set)) {
            String[] words = ((HashMap<String, String>) item).get("ph").split(" ");
            List<String> sorted = new ArrayList<String>(Arrays.asList(words));
            sorted.sort(null);
            if (sorted.equals(shown))
                return words;
        }
        throw new AssertionError("no phrase of " + set + " has the words " + shown);
    }

    static void tapWord(PhraseQuiz quiz, String word) {
        for (Button b : wordButtons(quiz))
            if (b.isEnabled() && b.getText().toString().equals(word)) {
                b.performClick();
                return;
            }
        throw new AssertionError("no button " + word);
    }

    /** Answers the ten questions, the first `right` of them right, the rest with the first word only. */
    static void play(PhraseQuiz quiz, String set, int right) {
        for (int q = 0; q < 10; q++) {
            String[] words = currentPhrase(quiz, set);
            // A right question taps every word in phrase order; a wrong one taps only the first
            // word before OK. The following 1500 ms let the quiz move to the next question.
            for (int w = 0; w < (q < right ? words.length : 1); w++)
                tapWord(quiz, words[w]);
            quiz.findViewById(R.id.bOk).performClick();
            idle(1500);
        }
    }

    @Test
    public void menuRowOpensTheSetAndTheEndStoresTheBestAndShowsTheAnswers() {
        // Twenty-nine scores, one per set; only index 3 is preset, to 60.
        prefs().edit().putString(key(R.string.sp_keyphq), "0,0,0,60,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0").commit();
        PhraseQuizMenu menu = openFromMainMenu("kor", 1, PhraseQuizMenu.class);
        Resources res = menu.getResources();
        String[] names = res.getStringArray(R.array.squiz_kor);

        // The Korean menu lists 15 sets. Row 3 shows its Korean name, the stored 60% and the gold
        // cup, while row 0 shows "0%".
        assertEquals(15, ((ListView) menu.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals(names[3], text(row(menu, 3), R.id.tSetName));
        assertEquals("60%", text(row(menu, 3), R.id.tScore));
        assertEquals(R.drawable.i_goldcup, cup(row(menu, 3)));
        assertEquals("0%", text(row(menu, 0), R.id.tScore));

        PhraseQuiz quiz = tapRow(menu, 3, PhraseQuiz.class);
        // Phrases are looked up by the English set name, while the menu shows the Korean one.
        String set = res.getStringArray(R.array.squiz_eng)[3];
        TextView answer = (TextView) quiz.findViewById(R.id.textView1);

        // Cancel puts back the words tapped so far.
        String[] words = currentPhrase(quiz, set);
        tapWord(quiz, words[0]);
        // Each tapped word is appended with a trailing space, and its button is disabled.
        assertEquals(words[0] + " ", answer.getText().toString());
        assertFalse(wordButtons(quiz).stream().allMatch(View::isEnabled));
        quiz.findViewById(R.id.bCancel).performClick();
        assertEquals("", answer.getText().toString());
        assertTrue(wordButtons(quiz).stream().allMatch(View::isEnabled));

        play(quiz, set, 7);
        assertEquals("70/100", text(quiz.getWindow().getDecorView(), R.id.tScore));
        // 7 right of 10 at 10 each gives 70/100. That beats the stored 60, so index 3 is
        // rewritten, now with a trailing comma.
        assertEquals("0,0,0,70,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,", prefs().getString(key(R.string.sp_keyphq), ""));

        idle(3000);
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizAnswers.class.getName(), results.getComponent().getClassName());
        assertEquals(70, results.getIntExtra("SCORE", -1));
        // ALL_QUESTIONS holds ten entries separated by ",,", and ALL_CORRECTS must be identical to
        // it.
        assertEquals(10, results.getStringExtra("ALL_QUESTIONS").split(",,").length);
        assertEquals(results.getStringExtra("ALL_QUESTIONS"), results.getStringExtra("ALL_CORRECTS"));
        assertTrue(quiz.isFinishing());

        QuizAnswers shown = Robolectric.buildActivity(QuizAnswers.class, results).setup().get();
        assertEquals("70%", text(shown.getWindow().getDecorView(), R.id.tScore));
        assertEquals(10, ((ListView) shown.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void aWorseRunKeepsTheStoredBest() {
        prefs().edit().putString(key(R.string.sp_keylang), "eng")
            .putString(key(R.string.sp_keyphq), "80,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0").commit();
        // Starts the quiz straight from an intent for set 0, skipping the menus.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhraseQuiz.class).putExtra("SET_NO", 0);
        PhraseQuiz quiz = Robolectric.buildActivity(PhraseQuiz.class, intent).setup().get();

        play(quiz, quiz.getResources().getStringArray(R.array.squiz_eng)[0], 3);
        idle(3000);
        assertEquals(30, shadowOf(quiz).getNextStartedActivity().getIntExtra("SCORE", -1));
        // 30 is below the stored 80, so the string is left exactly as written, with no trailing
        // comma added.
        assertEquals("80,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", prefs().getString(key(R.string.sp_keyphq), ""));
    }

    /** On a 360×640 dp phone each word shows as written, and OK stays on screen with an 8-word phrase built. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void wordsShowAsWrittenAndOkStaysOnScreen() {
        prefs().edit().putString(key(R.string.sp_keylang), "eng")
            .putString(key(R.string.sp_keyphq), "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhraseQuiz.class).putExtra("SET_NO", 7);
        PhraseQuiz quiz = Robolectric.buildActivity(PhraseQuiz.class, intent).setup().get();
        String set = quiz.getResources().getStringArray(R.array.squiz_eng)[7];
        View ok = quiz.findViewById(R.id.bOk);
        int[] at = new int[2];
        int longest = 0;
        for (int q = 0; q < 10; q++) {
            String[] words = currentPhrase(quiz, set);
            for (String word : words)
                tapWord(quiz, word);
            for (Button b : wordButtons(quiz))
                assertFalse(b.isAllCaps());
            // A short idle lets the views settle after the last tap, before OK's position is
            // measured.
            idle(100);
            ok.getLocationOnScreen(at);
            // OK's bottom edge, in screen pixels, must lie within the display height.
            assertTrue(at[1] + ok.getHeight() <= quiz.getResources().getDisplayMetrics().heightPixels);
            longest = Math.max(longest, words.length);
            ok.performClick();
            idle(1500);
        }
        // Set 7 must include an eight-word phrase, so the position check covers the longest
        // phrase.
        assertEquals(8, longest);
    }

    @Test
    public void leavingAsksFirst() {
        // SET_NO 14 is the last of the 15 sets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhraseQuiz.class).putExtra("SET_NO", 14);
        PhraseQuiz quiz = Robolectric.buildActivity(PhraseQuiz.class, intent).setup().get();

        MultiQuizTest.leaveOrStay(quiz);
    }
}
