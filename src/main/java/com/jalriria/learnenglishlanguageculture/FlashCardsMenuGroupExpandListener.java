/*
 * Expand listener for the flash-card menu with an empty callback, so expanding a group runs no
 * extra code here.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class FlashCardsMenuGroupExpandListener
	implements ExpandableListView.OnGroupExpandListener {

final FlashCardsMenu owner;

FlashCardsMenuGroupExpandListener(FlashCardsMenu flashCardsMenu) {
	owner = flashCardsMenu;
}

@Override
public void onGroupExpand(int groupPosition) {
}

}
