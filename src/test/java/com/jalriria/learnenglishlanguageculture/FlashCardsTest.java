/*
 * Walks the Flash Cards flow with Korean chosen: from the main menu to FlashCardsMenu, then to the
 * FlashCards screen of one lesson. The tests check the lesson Intent's extras, then the card flip
 * and navigation, sound playback and the score the menu shows on resume. They also check a
 * favourite saved to LanguageDbAdapter and the volume seek bar. The preferences and the database
 * are the state the screens share, so each step is asserted after the step that writes it.
 */
package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    /**
     * This is the same preferences file the activities read, so values put here before an activity
     * is built are what it sees.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);

    @Before
    public void korean() {
        // commit() writes synchronously, so every activity built later in the test already reads
        // "kor" as the language and sp_keyso as true.
        prefs.edit().putString(res.getString(R.string.sp_keylang), "kor").putBoolean(res.getString(R.string.sp_keyso), true).commit();
    }

    /** The main menu's Flash Cards row, then the second lesson of the first topic. */
    private Intent openSecondGreetingsLesson(ActivityController<FlashCardsMenu> menu) {
        ExpandableListView lessons = (ExpandableListView) menu.get().findViewById(R.id.lvExp);
        // The group must be expanded before the click: flat position 0 is the group header, 1 its
        // first lesson and 2 the second.
        lessons.expandGroup(0);
        lessons.performItemClick(null, 2, 0);
        // The shadow records the Intent passed to startActivity without launching it, so the
        // caller builds the next screen from it.
        return shadowOf(menu.get()).getNextStartedActivity();
    }

    private ActivityController<FlashCardsMenu> menuFromMainMenu() {
        MainMenu main = Robolectric.buildActivity(MainMenu.class).setup().get();
        ((ListView) main.findViewById(R.id.listView1)).performItemClick(null, 7, 7);
        return Robolectric.buildActivity(FlashCardsMenu.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void menuListsTopicsAndLessonsAndOpensTheTappedLesson() {
        ActivityController<FlashCardsMenu> menu = menuFromMainMenu();
        ExpandableListView lessons = (ExpandableListView) menu.get().findViewById(R.id.lvExp);
        // There is one group per Korean topic name, and the children are shown in Korean.
        assertEquals(res.getStringArray(R.array.setp_kor).length, lessons.getExpandableListAdapter().getGroupCount());
        assertEquals(res.getStringArray(R.array.greetings_kor)[1], lessons.getExpandableListAdapter().getChild(0, 1));

        Intent open = openSecondGreetingsLesson(menu);
        assertEquals(FlashCards.class.getName(), open.getComponent().getClassName());
        // The extras carry the English set name even in the Korean UI, together with the greetings
        // XML, the child index 1 as POSITION, and "0" as the score of a lesson with no stored
        // result.
        assertEquals(res.getStringArray(R.array.greetings_eng)[1], open.getStringExtra("SET_NAME"));
        assertEquals(R.xml.greetings, open.getIntExtra("XML_FILE", 0));
        assertEquals(1, open.getIntExtra("POSITION", -1));
        assertEquals("0", open.getStringExtra("SCORE"));
    }

    @Test
    public void cardsTurnMovePlayScoreSaveAndSetTheVolume() throws Exception {
        ActivityController<FlashCardsMenu> menu = menuFromMainMenu();
        FlashCards cards = Robolectric.buildActivity(FlashCards.class, openSecondGreetingsLesson(menu)).setup().get();
        // The expected first card comes from the same filter call the screen relies on: greetings
        // items matching the English set name, read with the Korean column offset. The map is
        // keyed by "kor", "eng" and "sf".
        HashMap first = (HashMap) DataLoader.filterXmlEntriesThreeAttrs(cards, R.xml.greetings, "item",
                res.getStringArray(R.array.greetings_eng)[1], DataLoader.getLanguageIndexOffset("kor")).get(0);
        TextView card = (TextView) cards.findViewById(R.id.tCard);

        // The front shows Korean and a flip shows English. Forward then back returns to the first
        // card with its Korean side up again.
        assertEquals(first.get("kor"), card.getText().toString());
        cards.findViewById(R.id.bFlipCard).performClick();
        assertEquals(first.get("eng"), card.getText().toString());
        cards.findViewById(R.id.bForward).performClick();
        cards.findViewById(R.id.bBack).performClick();
        assertEquals(first.get("kor"), card.getText().toString());

        cards.findViewById(R.id.bListen).performClick();
        // soundPool is private, so reflection fetches it; the shadow then confirms the raw
        // resource named by the card's "sf" value was played.
        Field pool = FlashCards.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(cards)).wasResourcePlayed(
                res.getIdentifier((String) first.get("sf"), "raw", cards.getPackageName())));
        // By now the comma-separated list under sp_keyfc holds "10" at index 1, the lesson's
        // POSITION.
        assertEquals("10", prefs.getString(res.getString(R.string.sp_keyfc), "").split(",")[1]);
        // The menu only shows the new score after it is paused and resumed; a child view built
        // with no recycled view reads it as "10%".
        menu.pause().resume();
        ExpandableListView lessons = (ExpandableListView) menu.get().findViewById(R.id.lvExp);
        TextView score = (TextView) lessons.getExpandableListAdapter().getChildView(0, 1, false, null, lessons).findViewById(R.id.tScore);
        assertEquals("10%", score.getText().toString());

        cards.findViewById(R.id.bSave).performClick();
        // Saving toasts the Korean confirmation and adds exactly one row to the database; the
        // adapter is closed after counting.
        assertEquals(res.getString(R.string.favssaved_kor), ShadowToast.getTextOfLatestToast());
        LanguageDbAdapter db = new LanguageDbAdapter(cards).open();
        assertEquals(1, db.getAllRows().size());
        db.close();

        ((SeekBar) cards.findViewById(R.id.seekBar)).setProgress(4);
        assertEquals(4, ((AudioManager) cards.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
