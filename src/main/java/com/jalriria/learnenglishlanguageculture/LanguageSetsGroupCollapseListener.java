/*
 * Collapse listener for the sets list whose callback is empty, so collapsing a group does nothing
 * more.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ExpandableListView;

class LanguageSetsGroupCollapseListener
	implements ExpandableListView.OnGroupCollapseListener {
	
	final LanguageSets sets;
	
	LanguageSetsGroupCollapseListener(LanguageSets langSets){
		sets = langSets;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {

	}	
	}
