/*
 * Group click handler that returns false, so the expandable list handles the tap itself and
 * expands or collapses the group as usual.
 */
package com.jalriria.learnenglishlanguageculture;

import android.view.View;
import android.widget.ExpandableListView;

class FlashCardsMenuGroupClickListener
	implements ExpandableListView.OnGroupClickListener {

final FlashCardsMenu owner;

FlashCardsMenuGroupClickListener(FlashCardsMenu flashCardsMenu) {
	owner = flashCardsMenu;
}

@Override
public boolean onGroupClick(ExpandableListView parent, View v,
		int groupPosition, long id) {
	return false;
}

}
