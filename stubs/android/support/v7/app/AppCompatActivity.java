package android.support.v7.app;

import android.app.Activity;
import android.support.v7.internal.app.ToolbarActionBar;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's activity base, on the framework Activity. The layout's
 * Toolbar becomes the action bar through the app's Toolbar-backed bar, which puts the options menu
 * in the toolbar and hands the up arrow and item taps to onOptionsItemSelected.
 */
public class AppCompatActivity extends Activity {

    private ToolbarActionBar actionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        actionBar = new ToolbarActionBar(toolbar, getTitle(), getWindow());
        actionBar.invalidateOptionsMenu();
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }
}
