/*
 * Collapse listener for the flash-card menu whose callback body is empty, so collapsing a group
 * does nothing more.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class FlashCardsMenuGroupCollapseListener
	implements ExpandableListView.OnGroupCollapseListener {

final FlashCardsMenu owner;

FlashCardsMenuGroupCollapseListener(FlashCardsMenu flashCardsMenu) {
	owner = flashCardsMenu;
}

@Override
public void onGroupCollapse(int groupPosition) {
}

}
