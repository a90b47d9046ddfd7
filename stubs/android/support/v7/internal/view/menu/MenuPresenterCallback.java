package android.support.v7.internal.view.menu;

import android.view.Menu;

/** Stand-in: told when a menu that a presenter shows closes. */
public interface MenuPresenterCallback {
    void onCloseMenu(Menu menu, boolean allMenusAreClosing);
}
