/*
 * Drives the MainMenu activity under Robolectric and checks four things: how it handles the
 * language on first start, the list it builds for the chosen language, the screens its rows open,
 * and the toolbar actions. Each test sets its starting state before start() builds the activity,
 * either through the default Locale or by writing the language key into the "prefs_string"
 * preferences. It then reads the outcome back from the latest dialog, the list adapter, the stored
 * preferences and the intents the shadow activity recorded. The default Locale is a JVM-wide
 * setting, so it is captured up front and restored after every test.
 */
package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * JUnit creates a new instance for each test method, so this holds the locale in force before
     * that test changes it.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Without this, a locale set by one test would carry over into the next test run in the
        // same JVM.
        Locale.setDefault(saved);
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the file name must be the one the app reads, or the
        // values written here would never reach MainMenu.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0);
    }

    private static MainMenu start() {
        // setup() runs create, start, post-create, resume and visible in that order. Idling the
        // main looper afterwards runs any work still queued, so a dialog is already showing when
        // the test looks for it.
        ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String[] labels(MainMenu menu) {
        ListView list = (ListView) menu.findViewById(R.id.listView1);
        // Rows are built straight from the adapter rather than read from list children, because a
        // ListView that has not been laid out may have no children. A null convertView makes the
        // adapter inflate a fresh row each time.
        String[] shown = new String[list.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++)
            shown[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tSetName)).getText().toString();
        return shown;
    }

    @Test
    public void knownLocaleWelcomesInItsLanguageAndKeepsIt() {
        Locale.setDefault(Locale.JAPAN);
        MainMenu menu = start();
        Resources res = menu.getResources();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With a recognised locale (Japan here), the app at once shows the welcome at index 3 of
        // the welcomes array and stores "jap". The "0" default can only appear if nothing was
        // stored.
        assertEquals(res.getStringArray(R.array.welcomes)[3], ((TextView) dialog.findViewById(R.id.tdialog)).getText().toString());
        assertEquals("jap", prefs().getString(res.getString(R.string.sp_keylang), "0"));
        assertEquals(res.getStringArray(R.array.menu_jap)[2], labels(menu)[2]);
        dialog.findViewById(R.id.bdialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownLocaleAsksForTheLanguageAndRebuildsTheMenu() {
        Locale.setDefault(new Locale("sw"));
        MainMenu menu = start();
        Resources res = menu.getResources();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = (ListView) dialog.findViewById(R.id.listView1);
        ImageButton ok = (ImageButton) dialog.findViewById(R.id.bOk);
        // For a locale the app does not know, the dialog offers 17 languages, and OK stays
        // disabled until a row is tapped.
        assertEquals(17, languages.getAdapter().getCount());
        assertFalse(ok.isEnabled());

        // German is row 15 of the language list.
        languages.performItemClick(null, 15, 15);
        // Tapping a row enables OK. Pressing OK must close the dialog, store "ger" and refill the
        // main list from menu_ger, which is checked here at row 9.
        assertTrue(ok.isEnabled());
        ok.performClick();

        assertFalse(dialog.isShowing());
        assertEquals("ger", prefs().getString(res.getString(R.string.sp_keylang), "0"));
        assertEquals(res.getStringArray(R.array.menu_ger)[9], labels(menu)[9]);
    }

    @Test
    public void savedLanguageShowsItsMenuAndRowsOpenTheirScreens() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // With a language stored and the sp_keyso boolean set to true, MainMenu opens with no
        // dialog. commit() writes synchronously, so both values are in place before the activity
        // reads them.
        prefs().edit().putString(res.getString(R.string.sp_keylang), "spn").putBoolean(res.getString(R.string.sp_keyso), true).commit();
        MainMenu menu = start();

        assertEquals(null, ShadowDialog.getLatestDialog());
        String[] shown = labels(menu);
        // The Spanish list has ten rows. Each tap is checked only through the intent the shadow
        // recorded; the target activity is never actually started.
        assertEquals(10, shown.length);
        assertEquals(res.getStringArray(R.array.menu_spn)[0], shown[0]);

        ListView list = (ListView) menu.findViewById(R.id.listView1);
        list.performItemClick(null, 9, 9);
        assertEquals(Settings.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 4, 4);
        assertEquals(SearchWord.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolbarCarriesTheOptionsMenuAndTheUpArrow() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        prefs().edit().putString(res.getString(R.string.sp_keylang), "eng").putBoolean(res.getString(R.string.sp_keyso), true).commit();
        MainMenu menu = start();
        Toolbar toolbar = (Toolbar) menu.findViewById(R.id.actionBar);

        assertNotNull(toolbar.getMenu().findItem(R.id.action_settings));
        // performIdentifierAction returns true when the item is handled. Share is wrapped in a
        // chooser whose EXTRA_INTENT is an ACTION_SEND intent.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_share, 0));
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        toolbar.getMenu().performIdentifierAction(R.id.action_email, 0);
        // E-mail also goes through a chooser. In the wrapped intent's data URI, the part after the
        // scheme must be the app_email string.
        Intent email = (Intent) shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(res.getString(R.string.app_email), email.getData().getSchemeSpecificPart());

        toolbar.getMenu().performIdentifierAction(R.id.action_rate_app, 0);
        assertEquals("market://details?id=" + menu.getPackageName(), shadowOf(menu).getNextStartedActivity().getDataString());

        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(Settings.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        assertNotNull(toolbar.getNavigationIcon());
        navigationButton(toolbar).performClick();
        // Clicking the up arrow must finish the activity.
        assertTrue(menu.isFinishing());
    }

    /**
     * Finds the up arrow as the first ImageButton child of the toolbar; a toolbar without one
     * fails the test with an AssertionError.
     */
    static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                return toolbar.getChildAt(i);
        throw new AssertionError("no up arrow");
    }
}
