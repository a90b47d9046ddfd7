package android.support.v7.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.internal.view.menu.MenuBuilderCallback;
import android.support.v7.internal.view.menu.MenuPresenterCallback;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupMenu;

/**
 * Stand-in: puts the action bar onto a Toolbar. With display option 4 the toolbar shows the up
 * arrow, and a tap on it reaches the window callback as the menu item android.R.id.home.
 */
public class bh implements ag {

    private static final int DISPLAY_HOME_AS_UP = 4;

    private final Toolbar toolbar;
    private final MenuItem homeItem;
    private Window.Callback callback;
    private int displayOptions;

    public bh(Toolbar toolbar, boolean style) {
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
    public ViewGroup a() {
        return toolbar;
    }

    @Override
    public void a(Window.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void a(CharSequence title) {
        toolbar.setTitle(title);
    }

    /** The framework Toolbar keeps its own menu callbacks, so these are not handed on. */
    @Override
    public void a(MenuPresenterCallback presenterCallback, MenuBuilderCallback menuCallback) {
    }

    @Override
    public Context b() {
        return toolbar.getContext();
    }

    @Override
    public void c(int options) {
        displayOptions = options;
        if ((options & DISPLAY_HOME_AS_UP) != 0) {
            TypedArray a = toolbar.getContext().obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
            toolbar.setNavigationIcon(a.getDrawable(0));
            a.recycle();
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public boolean d() {
        return toolbar.hasExpandedActionView();
    }

    @Override
    public void e() {
        toolbar.collapseActionView();
    }

    @Override
    public int p() {
        return displayOptions;
    }

    @Override
    public Menu r() {
        return toolbar.getMenu();
    }
}
