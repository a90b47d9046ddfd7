package android.support.v7.internal.app;

import android.support.v7.internal.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.Window;

/**
 * Prepares the options menu again and tells the window callback that it opened when the toolbar's
 * menu changes its form.
 */
class MenuBuilderCallback implements MenuBuilder.Callback
{
    final ToolbarActionBar actionBar;

    MenuBuilderCallback(ToolbarActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    @Override
    public void onMenuModeChange(Menu menu)
    {
        if (actionBar.windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu))
            actionBar.windowCallback.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
    }
}
