package android.support.v7.internal.view.menu;

import java.util.ArrayList;

/**
 * Stand-in for the support library's menu builder. The framework Toolbar under the stand-in keeps
 * a menu of its own type, so the action bar's checks for this type find none.
 */
public class i {

    private final ArrayList<g> presenters = new ArrayList<g>();
    private boolean dispatchStopped;

    /** addMenuPresenter. */
    public void a(g presenter) {
        presenters.add(presenter);
    }

    /** Stops telling the presenters of changes while the menu is rebuilt. */
    public void g() {
        dispatchStopped = true;
    }

    /** Starts telling the presenters of changes again. */
    public void h() {
        dispatchStopped = false;
    }
}
