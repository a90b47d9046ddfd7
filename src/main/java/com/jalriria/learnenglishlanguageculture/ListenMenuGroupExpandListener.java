/*
 * Expand callback for the listen menu list that keeps the menu but does nothing when a group
 * expands.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class ListenMenuGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ListenMenu menu;

    ListenMenuGroupExpandListener(ListenMenu menu) {
        this.menu = menu;
    }
    @Override
    public void onGroupExpand(int groupPosition) {
    }

}
