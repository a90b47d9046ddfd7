package android.support.v7.internal.view.menu;

import android.view.Menu;

/** Stand-in: told when a menu switches between its compact and expanded form. */
public interface MenuBuilderCallback {
    void onMenuModeChange(Menu menu);
}
