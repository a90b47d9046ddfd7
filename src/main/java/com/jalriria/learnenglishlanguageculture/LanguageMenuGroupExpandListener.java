package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

/**
 * Expanding a group triggers no extra work here.
 */
class LanguageMenuGroupExpandListener implements
			ExpandableListView.OnGroupExpandListener {

		final LanguageMenu menu;
		
		LanguageMenuGroupExpandListener(LanguageMenu langMenu){
			menu = langMenu;
		}
		@Override
		public void onGroupExpand(int groupPosition) {
		}
	}
