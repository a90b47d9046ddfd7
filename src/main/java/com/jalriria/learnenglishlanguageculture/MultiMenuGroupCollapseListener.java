/*
 * Collapse callback for the MultiMenu list that keeps the menu but does nothing when a group
 * collapses.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class MultiMenuGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final MultiMenu menu;

    MultiMenuGroupCollapseListener(MultiMenu menu) {
        this.menu = menu;
    }
    @Override
    public void onGroupCollapse(int groupPosition) {
    }

}
