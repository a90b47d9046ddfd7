/*
 * Collapse listener for the language menu whose callback is empty, so collapsing a group does
 * nothing more.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class LanguageMenuGroupCollapseListener
			implements ExpandableListView.OnGroupCollapseListener {

		final LanguageMenu menu;
		
		LanguageMenuGroupCollapseListener(LanguageMenu langMenu){
			menu = langMenu;
		}
	
		@Override
		public void onGroupCollapse(int groupPosition) {
						
		}
	}
