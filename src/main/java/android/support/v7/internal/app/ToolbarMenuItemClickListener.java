package android.support.v7.internal.app;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

/**
 * Hands a tap on a toolbar menu item to the window callback, which passes it on to the
 * activity's onOptionsItemSelected.
 */
class ToolbarMenuItemClickListener implements Toolbar.OnMenuItemClickListener
{
    final ToolbarActionBar actionBar;

    ToolbarMenuItemClickListener(ToolbarActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        return actionBar.windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }
}
