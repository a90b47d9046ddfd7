/*
 * Group expand listener whose callback does nothing; it holds the write menu but never uses it.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class WriteMenuGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final WriteMenu menu;

	WriteMenuGroupExpandListener(WriteMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
	}
}
