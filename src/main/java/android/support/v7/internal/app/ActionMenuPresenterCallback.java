package android.support.v7.internal.app;

import android.support.v7.internal.view.menu.MenuPresenter;
import android.view.Menu;
import android.view.Window;

/**
 * Tells the window callback that the toolbar's menu has closed.
 */
class ActionMenuPresenterCallback implements MenuPresenter.Callback
{
    final ToolbarActionBar actionBar;

    ActionMenuPresenterCallback(ToolbarActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    @Override
    public void onCloseMenu(Menu menu, boolean allMenusAreClosing)
    {
        actionBar.windowCallback.onPanelClosed(Window.FEATURE_OPTIONS_PANEL, menu);
    }
}
