package android.support.v7.internal.widget;

import android.content.Context;
import android.support.v7.internal.view.menu.MenuBuilderCallback;
import android.support.v7.internal.view.menu.MenuPresenterCallback;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

/** Stand-in: the bar's view (a Toolbar) as the action bar sees it. */
public interface ag {

    /** The toolbar view. */
    ViewGroup a();

    /** The window callback that gets the up arrow's taps. */
    void a(Window.Callback callback);

    /** Sets the title. */
    void a(CharSequence title);

    /** setMenuCallbacks. */
    void a(MenuPresenterCallback presenterCallback, MenuBuilderCallback menuCallback);

    /** The toolbar's context. */
    Context b();

    /** Sets the display options (4 shows the up arrow). */
    void c(int options);

    /** True while an action view is expanded. */
    boolean d();

    /** Collapses the expanded action view. */
    void e();

    /** The display options. */
    int p();

    /** The toolbar's menu. */
    Menu r();
}
