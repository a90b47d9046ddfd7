package android.support.v7.internal.view.menu;

import android.view.Menu;

/** Stand-in: the support library's menu presenter, here only for its callback. */
public interface MenuPresenter {

    /** Told when a menu that a presenter shows closes. */
    interface Callback {
        void onCloseMenu(Menu menu, boolean allMenusAreClosing);
    }
}
