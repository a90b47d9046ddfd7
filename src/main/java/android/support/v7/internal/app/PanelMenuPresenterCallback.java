package android.support.v7.internal.app;

import android.support.v7.internal.view.menu.MenuPresenter;
import android.view.Menu;
import android.view.Window;

/**
 * Tells the window callback that the options menu has closed, whether the toolbar showed it or a
 * list panel.
 */
class PanelMenuPresenterCallback implements MenuPresenter.Callback
{
    final ToolbarActionBar actionBar;

    PanelMenuPresenterCallback(ToolbarActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    @Override
    public void onCloseMenu(Menu menu, boolean allMenusAreClosing)
    {
        actionBar.windowCallback.onPanelClosed(Window.FEATURE_OPTIONS_PANEL, menu);
    }
}
