/*
 * Expand callback for the MultiMenu list that keeps the menu but does nothing when a group
 * expands.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class MultiMenuGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final MultiMenu menu;

    MultiMenuGroupExpandListener(MultiMenu menu) {
        this.menu = menu;
    }
    @Override
    public void onGroupExpand(int groupPosition) {
    }

}
