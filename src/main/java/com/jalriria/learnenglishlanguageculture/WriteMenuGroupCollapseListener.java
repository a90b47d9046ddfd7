/*
 * Group collapse listener whose callback is empty; it keeps a reference to the write menu but
 * never reads it.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class WriteMenuGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final WriteMenu menu;

	WriteMenuGroupCollapseListener(WriteMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {		
	}
}
