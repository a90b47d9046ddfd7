package android.support.v7.app;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * Stand-in for the support library's action bar. The app's own Toolbar-backed bar
 * (android.support.v7.internal.app.ToolbarActionBar) fills in these members.
 */
public abstract class ActionBar {

    /** The display option that shows the up arrow. */
    public static final int DISPLAY_HOME_AS_UP = 4;

    /** Told when the bar's menu is shown or hidden. */
    public interface OnMenuVisibilityListener {
        void onMenuVisibilityChanged(boolean isVisible);
    }

    public abstract int getDisplayOptions();

    public abstract void setElevation(float elevation);

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public abstract void setWindowTitle(CharSequence title);

    /** Shows or hides the up arrow. */
    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    /** Handles a keyboard shortcut through the bar's menu. */
    public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);

    public abstract Context getThemedContext();

    public abstract void setDisplayUseLogoEnabled(boolean useLogo);

    /** Rebuilds the bar's menu. */
    public abstract boolean invalidateOptionsMenu();

    /** Collapses an expanded action view; true when there was one. */
    public abstract boolean collapseActionView();

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    /** Tells the menu-visibility listeners when the bar's menu is shown or hidden. */
    public abstract void dispatchMenuVisibilityChanged(boolean isVisible);
}
