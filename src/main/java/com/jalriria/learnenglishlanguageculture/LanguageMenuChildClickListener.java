package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

class LanguageMenuChildClickListener
	implements ExpandableListView.OnChildClickListener {
	
	final LanguageMenu menu;
	
	LanguageMenuChildClickListener(LanguageMenu langMenu){
		menu = langMenu;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		/* Absolute position: lengths of all earlier groups plus the child index */
		int y = 0;
		// With lengths {5, 8}, groupPosition 2 and childPosition 3, y = 5 + 8 + 3 = 16.
		for (int x = 0; x < groupPosition + 1; x++) {
			if (x < groupPosition)
				y = y + menu.lengths[x];
			else if (x == groupPosition) {
				y = y + childPosition;
				break;
			}
		}

		// The maps, lists and xmlFiles are read by groupPosition, so they must follow the
		// list's group order.
		Intent intent = new Intent(menu, LanguageSets.class);
		intent.putExtra("SET_NAME", 
				(String) ((List) menu.groupChildren.get(menu.groupNames.get(groupPosition))).get(childPosition));
		intent.putExtra("XML_FILE", menu.xmlFiles[groupPosition]);
		intent.putExtra("SCORE", 
				(String) ((List) menu.setScores.get(menu.setNames.get(groupPosition))).get(childPosition));
		intent.putExtra("POSITION", y);
		menu.startActivity(intent);
		menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);

		// Returning false leaves the click unconsumed.
		return false;
	}

	
	}
