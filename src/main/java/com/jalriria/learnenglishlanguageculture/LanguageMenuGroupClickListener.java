/*
 * Group click handler that returns false, so the list expands or collapses the tapped group
 * itself.
 */
package com.jalriria.learnenglishlanguageculture;

import android.view.View;
import android.widget.ExpandableListView;

class LanguageMenuGroupClickListener
			implements ExpandableListView.OnGroupClickListener {
		
		final LanguageMenu menu;
		
		LanguageMenuGroupClickListener(LanguageMenu langMenu){
			menu = langMenu;
		}

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}
	
		}
