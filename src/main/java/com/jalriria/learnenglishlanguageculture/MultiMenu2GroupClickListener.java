/*
 * Group-click handler for the MultiMenu2 list that never consumes the click: returning false lets
 * the ExpandableListView expand or collapse the group itself.
 */
package com.jalriria.learnenglishlanguageculture;

import android.view.View;
import android.widget.ExpandableListView;

class MultiMenu2GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final MultiMenu2 menu;

    MultiMenu2GroupClickListener(MultiMenu2 menu) {
        this.menu = menu;
    }

    @Override
    public boolean onGroupClick(
            ExpandableListView parent,
            View view,
            int groupPosition,
            long id) {

        return false;
    }

}
