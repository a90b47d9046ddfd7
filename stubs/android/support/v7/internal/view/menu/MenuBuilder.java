package android.support.v7.internal.view.menu;

import android.view.Menu;

/**
 * Stand-in for the support library's menu builder. The framework Toolbar under the stand-in keeps
 * a menu of its own type, so the action bar's checks for this type find none and these calls are
 * never reached.
 */
public class MenuBuilder {

    /** Told when a menu switches between its compact and expanded form. */
    public interface Callback {
        void onMenuModeChange(Menu menu);
    }

    public void addMenuPresenter(ListMenuPresenter presenter) {
    }

    /** Stops telling the presenters of changes while the menu is rebuilt. */
    public void stopDispatchingItemsChanged() {
    }

    /** Starts telling the presenters of changes again. */
    public void startDispatchingItemsChanged() {
    }
}
