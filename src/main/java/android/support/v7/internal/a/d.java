package android.support.v7.internal.a;

import android.support.v7.widget.az;
import android.view.MenuItem;
import android.view.Window;

/**
 * Hands a tap on a toolbar menu item to the window callback, which passes it on to the
 * activity's onOptionsItemSelected.
 */
class d implements az
{
    final b a;

    d(b actionBar)
    {
        a = actionBar;
    }

    @Override
    public boolean a(MenuItem item)
    {
        return a.c.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }
}
