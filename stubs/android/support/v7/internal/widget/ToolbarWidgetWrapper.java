package android.support.v7.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.app.ActionBar;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.internal.view.menu.MenuPresenter;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupMenu;

/**
 * Stand-in: puts the action bar onto a Toolbar. With DISPLAY_HOME_AS_UP the toolbar shows the up
 * arrow, and a tap on it reaches the window callback as the menu item android.R.id.home.
 */
public class ToolbarWidgetWrapper implements DecorToolbar {

    private final Toolbar toolbar;
    private final MenuItem homeItem;
    private Window.Callback callback;
    private int displayOptions;

    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style) {
        this.toolbar = toolbar;
        // An item of a menu that is never shown, so it only carries the home id to the callback.
        homeItem = new PopupMenu(toolbar.getContext(), toolbar).getMenu().add(Menu.NONE, android.R.id.home, 0, "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, homeItem);
            }
        });
    }

    @Override
    public ViewGroup getViewGroup() {
        return toolbar;
    }

    @Override
    public void setWindowCallback(Window.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setWindowTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    /** The framework Toolbar keeps its own menu callbacks, so these are not handed on. */
    @Override
    public void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback) {
    }

    @Override
    public Context getContext() {
        return toolbar.getContext();
    }

    @Override
    public void setDisplayOptions(int options) {
        displayOptions = options;
        if ((options & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            TypedArray a = toolbar.getContext().obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
            toolbar.setNavigationIcon(a.getDrawable(0));
            a.recycle();
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public boolean hasExpandedActionView() {
        return toolbar.hasExpandedActionView();
    }

    @Override
    public void collapseActionView() {
        toolbar.collapseActionView();
    }

    @Override
    public int getDisplayOptions() {
        return displayOptions;
    }

    @Override
    public Menu getMenu() {
        return toolbar.getMenu();
    }
}
