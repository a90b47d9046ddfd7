/*
 * Turns a Toolbar into an ActionBar by wrapping it in a ToolbarWidgetWrapper and wrapping the
 * window's own callback in a ToolbarCallbackWrapper. Menu item taps, menu mode changes and menu
 * closing all reach that wrapped callback through small helper classes that read windowCallback
 * from this class. getMenu installs the toolbar's menu callbacks the first time it is called,
 * before handing out the menu. invalidateOptionsMenu does not rebuild at once: it posts
 * menuInvalidator, which later calls populateOptionsMenu to clear the menu and ask the callback to
 * create and prepare it again.
 */
package android.support.v7.internal.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.appcompat.R;
import android.support.v7.internal.view.menu.ListMenuPresenter;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.internal.widget.DecorToolbar;
import android.support.v7.internal.widget.ToolbarWidgetWrapper;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class ToolbarActionBar extends ActionBar
{
    DecorToolbar decorToolbar;
    boolean toolbarMenuPrepared;
    /**
     * Set once in the constructor and read by MenuBuilderCallback, PanelMenuPresenterCallback,
     * ToolbarMenuItemClickListener and populateOptionsMenu.
     */
    Window.Callback windowCallback;
    private ArrayList menuVisibilityListeners;
    /**
     * Lets getMenu install the toolbar's menu callbacks only once.
     */
    private boolean menuCallbackSet;
    /**
     * One instance is kept so that removeCallbacks in invalidateOptionsMenu matches the runnable
     * posted earlier.
     */
    private final Runnable menuInvalidator = new MenuInvalidator(this);
    private final Toolbar.OnMenuItemClickListener menuClicker = new ToolbarMenuItemClickListener(this);
    /**
     * Starts false, so a first dispatchMenuVisibilityChanged(false) notifies no listener.
     */
    private boolean lastMenuVisibility;
    private ListMenuPresenter listMenuPresenter;
    private Window window;

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, Window window)
    {
        menuVisibilityListeners = new ArrayList();
        decorToolbar = new ToolbarWidgetWrapper(toolbar, false);
        // The wrapper must exist before it is passed to decorToolbar on the next line.
        windowCallback = new ToolbarCallbackWrapper(this, window.getCallback());
        decorToolbar.setWindowCallback(windowCallback);
        toolbar.setOnMenuItemClickListener(menuClicker);
        decorToolbar.setWindowTitle(title);
        this.window = window;
    }

    View getListMenuView(Menu menu)
    {
        ensureListMenuPresenter(menu);
        // Null if the menu is null, no presenter could be built, or the presenter's adapter has no
        // items; otherwise the list view is built inside the toolbar's view group.
        return menu == null || listMenuPresenter == null || listMenuPresenter.getAdapter().getCount() <= 0 ? null : listMenuPresenter.getMenuView(decorToolbar.getViewGroup());
    }

    private void ensureListMenuPresenter(Menu menu)
    {
        // listMenuPresenter is built once, and only for a MenuBuilder. Any other menu leaves it
        // null, so getListMenuView returns null.
        if (listMenuPresenter == null && (menu instanceof MenuBuilder))
        {
            MenuBuilder menuBuilder = (MenuBuilder)menu;
            Context context = decorToolbar.getContext();
            TypedValue outValue = new TypedValue();
            // A new theme copied from the context's theme is styled here, so the context's own
            // theme is never changed.
            Resources.Theme res = context.getResources().newTheme();
            res.setTo(context.getTheme());
            res.resolveAttribute(R.attr.panelMenuListTheme, outValue, true);
            // A resourceId of 0 means the theme has no panelMenuListTheme, so the compact menu
            // style is used instead.
            if (outValue.resourceId != 0)
                res.applyStyle(outValue.resourceId, true);
            else
                res.applyStyle(R.style.Theme_AppCompat_CompactMenu, true);
            // Theme resource 0 gives a plain wrapper whose theme is then replaced by the styled
            // copy.
            context = new ContextThemeWrapper(context, 0);
            context.getTheme().setTo(res);
            listMenuPresenter = new ListMenuPresenter(context, R.layout.abc_list_menu_item_layout);
            listMenuPresenter.setCallback(new PanelMenuPresenterCallback(this));
            // Registers the presenter with the menu so it follows the menu's items and closing.
            menuBuilder.addMenuPresenter(listMenuPresenter);
        }
    }

    private Menu getMenu()
    {
        if (!menuCallbackSet)
        {
            // Installed lazily, on the first call that needs the menu.
            decorToolbar.setMenuCallbacks(new PanelMenuPresenterCallback(this), new MenuBuilderCallback(this));
            menuCallbackSet = true;
        }
        return decorToolbar.getMenu();
    }

    @Override
    public int getDisplayOptions()
    {
        return decorToolbar.getDisplayOptions();
    }

    @Override
    public void setElevation(float elevation)
    {
        ViewCompat.setElevation(decorToolbar.getViewGroup(), elevation);
    }

    public void setDisplayOptions(int options, int mask)
    {
        int current = decorToolbar.getDisplayOptions();
        // Bits inside mask come from options and bits outside it keep their current value: with
        // current 0xB, options 0x4 and mask 0x4, the result is 0x4 | 0xB = 0xF.
        decorToolbar.setDisplayOptions(options & mask | current & ~mask);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setWindowTitle(CharSequence title)
    {
        decorToolbar.setWindowTitle(title);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp)
    {
        int displayOptions;
        if (showHomeAsUp)
            displayOptions = DISPLAY_HOME_AS_UP;
        else
            displayOptions = 0;
        // Sets or clears only DISPLAY_HOME_AS_UP and leaves every other display bit as it was.
        setDisplayOptions(displayOptions, DISPLAY_HOME_AS_UP);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent ev)
    {
        Menu menu = getMenu();
        // A null menu handles no shortcut.
        if (menu != null)
            return menu.performShortcut(keyCode, ev, 0);
        else
            return false;
    }

    @Override
    public Context getThemedContext()
    {
        return decorToolbar.getContext();
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean useLogo)
    {
    }

    @Override
    public boolean invalidateOptionsMenu()
    {
        // Removes any earlier pending run of menuInvalidator before posting it again, so repeated
        // calls queue at most one copy.
        decorToolbar.getViewGroup().removeCallbacks(menuInvalidator);
        // The rebuild runs on the next animation frame, not during this call.
        ViewCompat.postOnAnimation(decorToolbar.getViewGroup(), menuInvalidator);
        return true;
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled)
    {
    }

    @Override
    public boolean collapseActionView()
    {
        // Returns true only when an expanded action view was actually collapsed.
        if (decorToolbar.hasExpandedActionView())
        {
            decorToolbar.collapseActionView();
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public void setShowHideAnimationEnabled(boolean enabled)
    {
    }

    @Override
    public void dispatchMenuVisibilityChanged(boolean isVisible)
    {
        // Only a change of visibility notifies listeners; repeating the same value does nothing.
        if (isVisible != lastMenuVisibility)
        {
            lastMenuVisibility = isVisible;
            int listenersCount = menuVisibilityListeners.size();
            for (int i = 0; i < listenersCount; i++)
                ((ActionBar.OnMenuVisibilityListener)menuVisibilityListeners.get(i)).onMenuVisibilityChanged(isVisible);

        }
    }

    /**
     * Returns the wrapper built in the constructor, not the window's original callback.
     */
    public Window.Callback getWrappedWindowCallback()
    {
        return windowCallback;
    }

    void populateOptionsMenu()
    {
        Menu menu = getMenu();
        MenuBuilder menuBuilder = null;
        if (menu instanceof MenuBuilder)
            menuBuilder = (MenuBuilder)menu;
        // stopDispatchingItemsChanged runs before the rebuild and startDispatchingItemsChanged runs
        // in finally, so it still runs if a callback throws.
        if (menuBuilder != null)
            menuBuilder.stopDispatchingItemsChanged();
        try
        {
            menu.clear();
            // If onCreatePanelMenu returns false, onPreparePanel is not called; a false from
            // either one leaves the menu empty.
            if (!windowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu))
                menu.clear();
        }
        finally
        {
            if (menuBuilder != null)
                menuBuilder.startDispatchingItemsChanged();
        }
    }

}
