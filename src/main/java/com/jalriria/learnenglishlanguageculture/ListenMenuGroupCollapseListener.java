/*
 * Collapse callback for the listen menu list that keeps the menu but does nothing when a group
 * collapses.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class ListenMenuGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final ListenMenu menu;

    ListenMenuGroupCollapseListener(ListenMenu menu) {
        this.menu = menu;
    }
    @Override
    public void onGroupCollapse(int groupPosition) {
    }

}
