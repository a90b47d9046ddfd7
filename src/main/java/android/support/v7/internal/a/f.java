package android.support.v7.internal.a;

import android.support.v7.internal.view.menu.MenuBuilderCallback;
import android.view.Menu;
import android.view.Window;

/**
 * Prepares the options menu again and tells the window callback that it opened when the toolbar's
 * menu changes its form.
 */
class f implements MenuBuilderCallback
{
    final b a;

    f(b actionBar)
    {
        a = actionBar;
    }

    @Override
    public void onMenuModeChange(Menu menu)
    {
        if (a.c.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu))
            a.c.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
    }
}
