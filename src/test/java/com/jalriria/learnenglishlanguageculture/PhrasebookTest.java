/*
 * Drives the phrasebook and favourites screens through Robolectric as a user would. Each test
 * starts at MainMenu, taps a row, and builds the next activity from the Intent that the tap
 * started. Before each test, setup writes "ger" under sp_keylang and true under sp_keyso to the
 * "prefs_string" file, so every screen is built for a German speaker. The helpers tapGroup and
 * tapChild build a row from the adapter and click it at its flat list position. The lesson score
 * list and the favourites database are written by one screen and read back by the next within the
 * same test.
 */
package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Phrasebook (LanguageMenu, LanguageSets) and favourites (FView), reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class PhrasebookTest {

    /**
     * Filled in setup before each test; every preference key and string array is looked up through
     * it.
     */
    private Resources res;

    /**
     * commit writes synchronously, so the activities built right after this already read German
     * and the sp_keyso flag.
     */
    @Before
    public void germanSpeaker() {
        res = RuntimeEnvironment.getApplication().getResources();
        // German: the data's column order differs from getLanguageIndex's for it.
        prefs().edit().putString(res.getString(R.string.sp_keylang), "ger")
                .putBoolean(res.getString(R.string.sp_keyso), true).commit();
    }

    /**
     * Every helper and assertion uses this one file name, so what setup stores is what the screens
     * and the checks read back.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs any posted work, so the lists are filled before anything is asserted.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a main-menu row and opens the screen it starts. */
    private static Activity fromMainMenu(int row) {
        // The click passes a null view, with the row used as both position and id. The shadow
        // records the Intent the menu started, and its class name is resolved by reflection so one
        // helper serves every screen. A ClassNotFoundException becomes an AssertionError, so the
        // test fails without callers having to declare it.
        MainMenu menu = open(MainMenu.class, null);
        ((ListView) menu.findViewById(R.id.listView1)).performItemClick(null, row, row);
        Intent started = shadowOf(menu).getNextStartedActivity();
        try {
            return open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the text of a TextView found by id inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps group g (all groups collapsed) as the user would. */
    private static void tapGroup(ExpandableListView list, int g) {
        // The group view is built fresh with no convertView. While every group is collapsed, group
        // g sits at flat position g, which is why g is passed as both position and id.
        list.performItemClick(list.getExpandableListAdapter().getGroupView(g, false, null, list), g, g);
    }

    /** Taps child c of group g, the only expanded group. */
    private static View tapChild(ExpandableListView list, int g, int c) {
        // The flat position counts one row for each collapsed group before g, one for g itself,
        // then the children. For example, g=1 and c=1 gives 1+1+1=3: group 0 is at 0, group 1 at
        // 1, its child 0 at 2 and child 1 at 3.
        View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
        list.performItemClick(row, g + 1 + c, c);
        return row;
    }

    /**
     * Opens the first lesson of the first topic, building LanguageSets from the exact Intent that
     * the menu started.
     */
    private static LanguageSets openLesson() {
        LanguageMenu menu = (LanguageMenu) fromMainMenu(2);
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.lvExp);
        tapGroup(list, 0);
        tapChild(list, 0, 0);
        return open(LanguageSets.class, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void phrasebookRowListsTopicsWithLessonsScoresAndOpensTheTappedLesson() {
        // Lesson 3 (Interests, second lesson) holds 70 percent.
        prefs().edit().putString(res.getString(R.string.sp_keyls), "0,0,0,70,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0").commit();
        LanguageMenu menu = (LanguageMenu) fromMainMenu(2);
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // The menu shows 15 topics.
        assertEquals(15, adapter.getGroupCount());
        // The topic title comes from the German array because of the language stored in setup.
        assertEquals(res.getStringArray(R.array.setp_ger)[1], text(adapter.getGroupView(1, false, null, list), R.id.tSetName));
        View lesson = adapter.getChildView(1, 1, false, null, list);
        // The row may carry text before the lesson name, so only the ending is compared.
        assertTrue(text(lesson, R.id.tSetName).endsWith(res.getStringArray(R.array.interests_ger)[1]));
        assertEquals("70%", text(lesson, R.id.tScore));
        // A 70 percent score shows the i_pinkgem picture, while the zero-score lesson beside it
        // shows "0%".
        assertEquals(R.drawable.i_pinkgem, shadowOf(lesson.findViewById(R.id.iCup).getBackground()).getCreatedFromResId());
        assertEquals("0%", text(adapter.getChildView(1, 0, false, null, list), R.id.tScore));

        tapGroup(list, 1);
        assertTrue(list.isGroupExpanded(1));
        tapChild(list, 1, 1);

        Intent lessonIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(LanguageSets.class.getName(), lessonIntent.getComponent().getClassName());
        // The Intent carries the English lesson name although the screen showed German. It also
        // carries the score as the string "70", not as an int.
        assertEquals(res.getStringArray(R.array.interests_eng)[1], lessonIntent.getStringExtra("SET_NAME"));
        assertEquals(R.xml.interests, lessonIntent.getIntExtra("XML_FILE", 0));
        assertEquals("70", lessonIntent.getStringExtra("SCORE"));
        assertEquals(3, lessonIntent.getIntExtra("POSITION", -1));

        // Expanding another topic collapses the open one.
        tapGroup(list, 0);
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));
    }

    @Test
    public void lessonShowsItsWordsPlaysThemAndSetsTheVolume() {
        LanguageSets lesson = openLesson();
        // The shadow AudioManager records stream volumes, so the volume set by the dialog and by
        // the bar can be read back.
        AudioManager audio = (AudioManager) lesson.getSystemService(Context.AUDIO_SERVICE);

        // First visit: the volume instructions show and the volume starts at its maximum.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SingleButtonDialog && dialog.isShowing());
        assertEquals(R.drawable.inst_volume, shadowOf(dialog.findViewById(R.id.tdialog).getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.bdialog).performClick();
        // Dismissing the instructions leaves the music stream at its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        ExpandableListView list = (ExpandableListView) lesson.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The lesson lists 10 words.
        assertEquals(10, adapter.getGroupCount());
        // "Hello and Goodbye", word 2: German word with the English one under it.
        assertEquals("auf Wiedersehen", text(adapter.getGroupView(1, false, null, list), R.id.tSetName));
        assertEquals("goodbye", text(adapter.getChildView(1, 0, false, null, list), R.id.tSetName));

        // Tapping a word's group plays only that word's sound, here w_goodbye and not w_hello.
        tapGroup(list, 1);
        assertTrue(shadowOf(lesson.soundPool).wasResourcePlayed(R.raw.w_goodbye));
        assertFalse(shadowOf(lesson.soundPool).wasResourcePlayed(R.raw.w_hello));
        // One word of ten seen: 10 percent, stored at the lesson's place in the score list.
        assertTrue(prefs().getString(res.getString(R.string.sp_keyls), "").startsWith("10,0,"));

        ((SeekBar) lesson.findViewById(R.id.seekBar)).setProgress(4);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The instructions show only on the first visit.
        ShadowDialog.reset();
        openLesson();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wordSavedAsFavouriteIsListedPlayedAndDeletedInFavourites() {
        LanguageSets lesson = openLesson();
        ExpandableListView list = (ExpandableListView) lesson.findViewById(R.id.lvExp);
        tapGroup(list, 1);
        // Tapping the English row under a word saves it as a favourite and shows icon_correct.
        View row = tapChild(list, 1, 0);
        assertEquals(R.drawable.icon_correct, shadowOf(row.findViewById(R.id.iFavorite).getBackground()).getCreatedFromResId());
        // A row reused for another word shows that word's mark, and back for this one, its own.
        row = list.getExpandableListAdapter().getChildView(2, 0, false, row, list);
        assertEquals(R.drawable.icon_correct_g, shadowOf(row.findViewById(R.id.iFavorite).getBackground()).getCreatedFromResId());
        row = list.getExpandableListAdapter().getChildView(1, 0, false, row, list);
        assertEquals(R.drawable.icon_correct, shadowOf(row.findViewById(R.id.iFavorite).getBackground()).getCreatedFromResId());
        // A second tap only unmarks it; the saved word stays.
        row = tapChild(list, 1, 0);
        assertEquals(R.drawable.icon_correct_g, shadowOf(row.findViewById(R.id.iFavorite).getBackground()).getCreatedFromResId());

        // Row 5 of the main menu opens the favourites screen, which reads the database that the
        // lesson just wrote.
        FView favourites = (FView) fromMainMenu(5);
        ListView saved = (ListView) favourites.findViewById(R.id.listView1);
        ImageView listen = (ImageView) favourites.findViewById(R.id.bListen);
        ImageView delete = (ImageView) favourites.findViewById(R.id.bDelete);
        // The word is still saved after the second tap unmarked it.
        assertEquals(1, saved.getAdapter().getCount());
        View item = saved.getAdapter().getView(0, null, saved);
        assertEquals("auf Wiedersehen", text(item, R.id.nativelanguage));
        assertEquals("goodbye", text(item, R.id.foreignlanguage));
        // The English word stays hidden, and listening stays disabled, until a row is chosen.
        assertEquals(View.INVISIBLE, item.findViewById(R.id.foreignlanguage).getVisibility());
        assertFalse(listen.isEnabled());

        // Choosing the row reveals its English word and enables listening.
        saved.performItemClick(item, 0, 0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.foreignlanguage).getVisibility());
        listen.performClick();
        // soundPool is a private field of FView, so it is read by reflection.
        SoundPool pool = ReflectionHelpers.getField(favourites, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.w_goodbye));
        // It plays on the music stream, the one the volume keys and bar set.
        AudioAttributes played = ReflectionHelpers.getField(pool, "mAttributes");
        assertEquals(AudioManager.STREAM_MUSIC, played.getVolumeControlStream());

        // Deleting removes the row from the list and leaves the button disabled, since no row is
        // chosen any more.
        delete.performClick();
        assertEquals(0, saved.getAdapter().getCount());
        assertFalse(delete.isEnabled());
        // Opening the database directly confirms that the delete reached storage and not only the
        // adapter.
        LanguageDbAdapter db = new LanguageDbAdapter(favourites).open();
        assertEquals(0, db.getAllRows().size());
        db.close();
    }
}
