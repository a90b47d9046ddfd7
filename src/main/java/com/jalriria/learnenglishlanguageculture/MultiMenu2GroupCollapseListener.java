/*
 * Collapse callback for the MultiMenu2 list that keeps the menu but does nothing when a group
 * collapses.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class MultiMenu2GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final MultiMenu2 menu;

    MultiMenu2GroupCollapseListener(MultiMenu2 menu) {
        this.menu = menu;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

}
