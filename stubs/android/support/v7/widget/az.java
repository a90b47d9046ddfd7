package android.support.v7.widget;

import android.view.MenuItem;

/** Stand-in: the toolbar's menu-item click listener. */
public interface az {
    boolean a(MenuItem item);
}
