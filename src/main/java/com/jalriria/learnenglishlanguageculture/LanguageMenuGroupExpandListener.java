package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

/**
 * Expanding a group collapses the others, so one topic is open at a time.
 */
class LanguageMenuGroupExpandListener implements
			ExpandableListView.OnGroupExpandListener {

		final LanguageMenu menu;
		
		LanguageMenuGroupExpandListener(LanguageMenu langMenu){
			menu = langMenu;
		}
		@Override
		public void onGroupExpand(int groupPosition) {
			for (int i = 0; i < menu.adapter.getGroupCount(); i++) {
				if (i != groupPosition)
					menu.listView.collapseGroup(i);
			}
		}
	}
