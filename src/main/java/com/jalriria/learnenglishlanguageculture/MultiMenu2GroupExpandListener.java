/*
 * Expand callback for the MultiMenu2 list that keeps the menu but does nothing when a group
 * expands.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class MultiMenu2GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final MultiMenu2 menu;

    MultiMenu2GroupExpandListener(MultiMenu2 menu) {
        this.menu = menu;
    }
    @Override
    public void onGroupExpand(int groupPosition){
    }

}
