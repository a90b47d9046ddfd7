package android.support.v7.internal.a;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.view.bv;
import android.support.v7.internal.widget.ag;
import android.support.v7.internal.widget.bh;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.az;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

/**
 * Keeps a private list of listeners and a flag so the listeners are told only when the active
 * state really changes.
 */
public class b extends android.support.v7.app.a
{
    ag a;
    boolean b_2;
    Window.Callback c;
    private ArrayList f;
    private boolean d;
    private final Runnable i_2 = new c(this);
    private final az j = new d(this);
    private boolean e;
    private android.support.v7.internal.view.menu.g h;
    private Window g;

    public b(Toolbar toolbar, CharSequence title, Window window)
    {
        f = new ArrayList();
        a = new bh(toolbar, false);
        c = new h(this, window.getCallback());
        a.a(c);
        toolbar.setOnMenuItemClickListener(j);
        a.a(title);
        g = window;
    }

    static View access$000(b actionBar, Menu menu)
    {
        return actionBar.a(menu);
    }

    private View a(Menu menu)
    {
        b(menu);
        return menu == null || h == null || h.a().getCount() <= 0 ? null : (View)h.a(a.a());
    }

    private void b(Menu menu)
    {
        // h is built once, and only for menus of type i. Any other menu leaves h null, so a(Menu)
        // returns null.
        if (h == null && (menu instanceof android.support.v7.internal.view.menu.i))
        {
            android.support.v7.internal.view.menu.i menuBuilder = (android.support.v7.internal.view.menu.i)menu;
            Context context = a.b();
            TypedValue outValue = new TypedValue();
            Resources.Theme res = context.getResources().newTheme();
            // Works on a copy of the current theme so the context's own theme is left unchanged.
            res.setTo(context.getTheme());
            res.resolveAttribute(android.support.v7.a.b.panelMenuListTheme, outValue, true);
            // A resourceId of 0 means the attribute did not resolve, so the compact menu style is
            // used instead.
            if (outValue.resourceId != 0)
                res.applyStyle(outValue.resourceId, true);
            else
                res.applyStyle(android.support.v7.a.k.Theme_AppCompat_CompactMenu, true);
            // Uses a wrapper with no theme of its own and then copies the prepared theme into it.
            context = new ContextThemeWrapper(context, 0);
            context.getTheme().setTo(res);
            h = new android.support.v7.internal.view.menu.g(context, android.support.v7.a.i.abc_list_menu_item_layout);
            h.a(new g(this));
            menuBuilder.a(h);
        }
    }

    private Menu g()
    {
        // The flag makes sure the two callbacks are registered only on the first call.
        if (!d)
        {
            a.a(new e(this), new f(this));
            d = true;
        }
        return a.r();
    }

    @Override
    public int a()
    {
        return a.p();
    }

    @Override
    public void a(float f)
    {
        bv.e(a.a(), f);
    }

    public void a(int options, int mask)
    {
        int current = a.p();
        // Bits inside mask come from options and bits outside keep their current value. For
        // example, current 1010, options 0100 and mask 0110 give 0100 | 1000 = 1100.
        a.c(options & mask | current & ~mask);
    }

    @Override
    public void a(Configuration newConfig)
    {
        super.a(newConfig);
    }

    @Override
    public void a(CharSequence title)
    {
        a.a(title);
    }

    @Override
    public void a(boolean recalculateHeight)
    {
        byte displayOptions;
        if (recalculateHeight)
            displayOptions = 4;
        else
            displayOptions = 0;
        // Sets or clears only bit 4 and leaves every other display bit as it was.
        a(displayOptions, 4);
    }

    @Override
    public boolean a(int keyCode, KeyEvent ev)
    {
        Menu menu = g();
        if (menu != null)
            return menu.performShortcut(keyCode, ev, 0);
        else
            return false;
    }

    @Override
    public Context b()
    {
        return a.b();
    }

    @Override
    public void b(boolean useLogo)
    {
    }

    @Override
    public boolean c()
    {
        // Removes any earlier pending run of i_2 before handing it to bv.a, so repeated calls
        // queue at most one copy.
        a.a().removeCallbacks(i_2);
        bv.a(a.a(), i_2);
        return true;
    }

    @Override
    public void d(boolean drawerIndicatorEnabled)
    {
    }

    @Override
    public boolean d()
    {
        if (a.d())
        {
            a.e();
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public void e(boolean allow)
    {
    }

    @Override
    public void f(boolean mActive)
    {
        if (mActive != e)
        {
            e = mActive;
            // The count is read once, so listeners added during the loop are not notified this
            // time.
            int listenersCount = f.size();
            for (int i = 0; i < listenersCount; i++)
                ((android.support.v7.app.c)f.get(i)).a(mActive);

        }
    }

    public Window.Callback e()
    {
        return c;
    }

    void f()
    {
        Menu menu = g();
        android.support.v7.internal.view.menu.i menuBuilder = null;
        if ((menu instanceof android.support.v7.internal.view.menu.i))
            menuBuilder = (android.support.v7.internal.view.menu.i)menu;
        // g() runs before the rebuild and h() runs in finally, so h() still runs if a callback
        // throws.
        if (menuBuilder != null)
            menuBuilder.g();
        try
        {
            menu.clear();
            // If either callback returns false, the menu is cleared and ends up empty.
            if (!c.onCreatePanelMenu(0, menu) || !c.onPreparePanel(0, null, menu))
                menu.clear();
        }
        finally
        {
            if (menuBuilder != null)
                menuBuilder.h();
        }
    }

}
