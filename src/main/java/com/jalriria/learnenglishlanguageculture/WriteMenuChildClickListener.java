/*
 * Starts the WriteQuiz screen for the set tapped in the write menu's expandable list. It passes
 * the set's display name, the group's data file, the set's stored score and its position counted
 * across all groups.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

class WriteMenuChildClickListener implements ExpandableListView.OnChildClickListener {
	final WriteMenu menu;

	WriteMenuChildClickListener(WriteMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Position of the chosen set counted over all groups
		int abstractPosition = 0;
		// Sums the child counts of all earlier groups, then adds the child index and stops; for
		// example, setLengths {10, 8} with group 2 and child 3 gives 10 + 8 + 3 = 21.
		for (int i = 0; i < groupPosition+1; i++) {
			if (i<groupPosition) {
				abstractPosition += menu.setLengths[i];
			}else if (i==groupPosition) {
				abstractPosition += childPosition; 
				break;
			}
		}
		Intent i = new Intent(menu, WriteQuiz.class);
		// The name is looked up in englishSetInfo by the group's English name, and the score below
		// in setScores by setNames; both results are cast, so those list entries must be Strings.
		i.putExtra("SET_NAME",(String)((List)menu.englishSetInfo.get(menu.englishSetNames.get(groupPosition))).get(childPosition));
		i.putExtra("XML_FILE", menu.xmlFiles[groupPosition]);
		i.putExtra("SCORE", (String)((List)menu.setScores.get(menu.setNames.get(groupPosition))).get(childPosition));
		i.putExtra("POSITION", abstractPosition);
		menu.startActivity(i);
		menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		// Returning false reports the click as not handled by this listener.
		return false;
	}

}
