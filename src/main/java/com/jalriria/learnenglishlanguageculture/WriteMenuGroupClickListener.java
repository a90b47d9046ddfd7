/*
 * Group click listener that returns false, so the expandable list still performs its default
 * expand or collapse on each group tap.
 */
package com.jalriria.learnenglishlanguageculture;

import android.view.View;
import android.widget.ExpandableListView;

class WriteMenuGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final WriteMenu menu;

	WriteMenuGroupClickListener(WriteMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return false;
	}
}
