package android.support.v7.app;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * Stand-in for the support library's action bar, under the shrunk name the app's files use. The
 * app's own Toolbar-backed bar (android.support.v7.internal.a.b) fills in these members.
 */
public abstract class a {

    /** The display options. */
    public abstract int a();

    /** Sets the elevation. */
    public abstract void a(float elevation);

    public void a(Configuration newConfig) {
    }

    /** Sets the title. */
    public abstract void a(CharSequence title);

    /** setDisplayHomeAsUpEnabled: shows or hides the up arrow. */
    public abstract void a(boolean showHomeAsUp);

    /** Handles a keyboard shortcut through the bar's menu. */
    public abstract boolean a(int keyCode, KeyEvent event);

    /** The themed context of the bar. */
    public abstract Context b();

    /** setDisplayUseLogoEnabled. */
    public abstract void b(boolean useLogo);

    /** invalidateOptionsMenu: rebuilds the bar's menu. */
    public abstract boolean c();

    /** Collapses an expanded action view; true when there was one. */
    public abstract boolean d();

    /** setHomeButtonEnabled. */
    public abstract void d(boolean enabled);

    /** setShowHideAnimationEnabled. */
    public abstract void e(boolean enabled);

    /** Tells the menu-visibility listeners when the bar becomes active or inactive. */
    public abstract void f(boolean active);

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        a(showHomeAsUp);
    }
}
