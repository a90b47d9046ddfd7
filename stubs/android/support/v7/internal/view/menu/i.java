package android.support.v7.internal.view.menu;

/**
 * Stand-in for the support library's menu builder. The framework Toolbar under the stand-in keeps
 * a menu of its own type, so the action bar's checks for this type find none and these calls are
 * never reached.
 */
public class i {

    /** addMenuPresenter. */
    public void a(g presenter) {
    }

    /** Stops telling the presenters of changes while the menu is rebuilt. */
    public void g() {
    }

    /** Starts telling the presenters of changes again. */
    public void h() {
    }
}
