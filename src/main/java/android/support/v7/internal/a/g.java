package android.support.v7.internal.a;

import android.support.v7.internal.view.menu.MenuPresenterCallback;
import android.view.Menu;
import android.view.Window;

/**
 * Tells the window callback that the menu shown as a list panel has closed.
 */
class g implements MenuPresenterCallback
{
    final b a;

    g(b actionBar)
    {
        a = actionBar;
    }

    @Override
    public void onCloseMenu(Menu menu, boolean allMenusAreClosing)
    {
        a.c.onPanelClosed(Window.FEATURE_OPTIONS_PANEL, menu);
    }
}
