/*
 * Starts whatever activity the package manager gives as the app's launch Intent, idles the main
 * looper, and prints to standard output what the screen shows. It prints the same for the latest
 * dialog, if one is showing. It asserts nothing. print() walks the view tree and prints only
 * visible views, while texts() flattens one list row into a single line.
 */
package com.jalriria.learnenglishlanguageculture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher would, in Robolectric as its host, and prints what the screen
 * shows. Run by name only (see README); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is resolved from the launch Intent's component, so the test names
        // no screen class.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        // Only a dialog that is still showing is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // Skipping a view that is not VISIBLE also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // The check is against the framework android.widget.Toolbar. Any other toolbar class falls
        // through to the general branches below. A matching toolbar gives one line: its title,
        // "(up arrow)" when it has a navigation icon, and its menu titles joined by commas.
        if (view instanceof Toolbar) {
            Menu menu = ((Toolbar) view).getMenu();
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++)
                items.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
            System.out.println(indent + "Toolbar: " + ((Toolbar) view).getTitle()
                    + (((Toolbar) view).getNavigationIcon() != null ? "  (up arrow)" : "") + "  menu: " + items);
            return;
        }
        // A list is printed as numbered rows built from its adapter. Its child views are not
        // walked, and a null adapter prints nothing.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++)
                System.out.println(indent + "  " + (i + 1) + ". " + texts(adapter.getView(i, null, (ViewGroup) view)));
            return;
        }
        // Empty TextViews print nothing, but a ViewGroup is still walked into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }

    /**
     * A TextView gives its own text, even an empty one. A group joins the non-empty texts of its
     * children with two spaces, so a row holding "Hello" and "50%" gives "Hello  50%". Any other
     * view gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (text.length() > 0)
                all.append(all.length() > 0 ? "  " : "").append(text);
        }
        return all.toString();
    }
}
