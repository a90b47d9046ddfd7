/*
 * Plays the group's sound when a group header is tapped. It then returns false so the list still
 * expands or collapses that group.
 */
package com.jalriria.learnenglishlanguageculture;

import android.view.View;
import android.widget.ExpandableListView;

class LanguageSetsGroupClickListener
		implements ExpandableListView.OnGroupClickListener {
	
	final LanguageSets sets;
	
	LanguageSetsGroupClickListener(LanguageSets langSets){
		sets = langSets;
	}

	@Override
	public boolean onGroupClick(
			ExpandableListView parent, View v,
			int groupPosition, long id) {
				// A group whose sound id is 0 plays nothing. The others play once at full volume
				// and normal rate.
				if (sets.soundIds[groupPosition] != 0) {
					sets.soundPool.play(sets.soundIds[groupPosition],
							1.0F, 1.0F, 0, 0, 1.0F);
				}
            return false;

			}
	}
