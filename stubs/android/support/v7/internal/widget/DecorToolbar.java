package android.support.v7.internal.widget;

import android.content.Context;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.internal.view.menu.MenuPresenter;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

/** Stand-in: the bar's view (a Toolbar) as the action bar sees it. */
public interface DecorToolbar {

    /** The toolbar view. */
    ViewGroup getViewGroup();

    /** The window callback that gets the up arrow's taps. */
    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback);

    /** The toolbar's context. */
    Context getContext();

    /** Sets the display options (ActionBar.DISPLAY_HOME_AS_UP shows the up arrow). */
    void setDisplayOptions(int options);

    /** True while an action view is expanded. */
    boolean hasExpandedActionView();

    /** Collapses the expanded action view. */
    void collapseActionView();

    /** The display options. */
    int getDisplayOptions();

    /** The toolbar's menu. */
    Menu getMenu();
}
