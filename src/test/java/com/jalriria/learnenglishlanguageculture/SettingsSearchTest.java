/*
 * Checks the two screens opened from the main menu's toolbar options: Settings and SearchWord.
 * fromOptionsMenu stores a language, builds MainMenu, fires a menu item by id and returns the
 * Intent it started. The settings test then checks the language, the sp_keyro flag, the reset of
 * two stored values and the music volume. The search test checks that typing narrows the French
 * word list and that tapping a row shows and plays that word.
 */
package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsSearchTest {

    /**
     * JUnit makes a fresh instance for each test, so these are looked up again every time.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);

    /** Opens a screen from the main menu's options menu, as a user would. */
    private Intent fromOptionsMenu(String language, int item) {
        prefs.edit().putString(res.getString(R.string.sp_keylang), language).putBoolean(res.getString(R.string.sp_keyso), true).commit();
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) menu.findViewById(R.id.actionBar)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void settingsStoreLanguageRomanisationResetAndVolume() {
        Settings settings = Robolectric.buildActivity(Settings.class, fromOptionsMenu("eng", R.id.action_settings)).setup().get();

        // Spanish is the sixth language button; the main menu then shows Spanish.
        settings.findViewById(R.id.blanguage6).performClick();
        assertEquals("spn", prefs.getString(res.getString(R.string.sp_keylang), "0"));
        // A freshly built MainMenu reads the newly stored language, so its first row uses
        // menu_spn.
        ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class).setup();
        TextView firstRow = (TextView) ((ListView) menu.get().findViewById(R.id.listView1)).getAdapter()
                .getView(0, null, null).findViewById(R.id.tSetName);
        assertEquals(res.getStringArray(R.array.menu_spn)[0], firstRow.getText().toString());

        Button roman = (Button) settings.findViewById(R.id.bRoman);
        // The button stores true under sp_keyro. Its label is now Spanish, because Spanish was
        // chosen just before.
        roman.performClick();
        assertTrue(prefs.getBoolean(res.getString(R.string.sp_keyro), false));
        assertEquals("Pronunciación Apagado", roman.getText().toString());

        // Nonzero values are seeded so that the reset's zeroing can be seen. Reset then disables
        // its own button.
        prefs.edit().putInt(res.getString(R.string.sp_keypgw), 7).putInt(res.getString(R.string.sp_keypg), 3).commit();
        Button reset = (Button) settings.findViewById(R.id.bReset);
        reset.performClick();
        assertEquals(0, prefs.getInt(res.getString(R.string.sp_keypgw), -1));
        assertEquals(0, prefs.getInt(res.getString(R.string.sp_keypg), -1));
        assertFalse(reset.isEnabled());

        ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(3);
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void searchFiltersWordsOfAllTopicsAndPlaysTheTappedOne() throws Exception {
        SearchWord search = Robolectric.buildActivity(SearchWord.class, fromOptionsMenu("frn", R.id.action_search)).setup().get();
        ListView list = (ListView) search.findViewById(R.id.listView1);
        // The unfiltered count is kept to show that the search narrows the list.
        int all = list.getAdapter().getCount();

        ((EditText) search.findViewById(R.id.eSearch)).setText("chat");
        // Idling runs the filtering work posted by the text change before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getAdapter().getCount() < all);
        // Each search row is itself a TextView.
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertTrue(row.getText().toString().endsWith("chat"));

        list.performItemClick(row, 0, 0);
        // Tapping a row shows the French word with its English word on the next line, and enables
        // the speaker.
        assertEquals("chat\ncat", ((TextView) search.findViewById(R.id.tWord)).getText().toString());
        assertTrue(search.findViewById(R.id.bSpeaker).isEnabled());
        assertEquals(R.drawable.i_speaker, shadowOf(((ImageView) search.findViewById(R.id.bSpeaker)).getDrawable()).getCreatedFromResId());
        search.findViewById(R.id.bSpeaker).performClick();
        // soundPool is private in SearchWord, so reflection opens it to check which sound was
        // played.
        Field pool = SearchWord.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(search)).wasResourcePlayed(R.raw.w_cat));
    }
}
