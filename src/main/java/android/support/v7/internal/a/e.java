package android.support.v7.internal.a;

import android.support.v7.internal.view.menu.MenuPresenterCallback;
import android.view.Menu;
import android.view.Window;

/**
 * Tells the window callback that the toolbar's menu has closed.
 */
class e implements MenuPresenterCallback
{
    final b a;

    e(b actionBar)
    {
        a = actionBar;
    }

    @Override
    public void onCloseMenu(Menu menu, boolean allMenusAreClosing)
    {
        a.c.onPanelClosed(Window.FEATURE_OPTIONS_PANEL, menu);
    }
}
