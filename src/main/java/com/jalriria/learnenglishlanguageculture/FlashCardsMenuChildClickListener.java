package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class FlashCardsMenuChildClickListener
	implements ExpandableListView.OnChildClickListener {

final FlashCardsMenu owner;

FlashCardsMenuChildClickListener(FlashCardsMenu flashCardsMenu) {
	owner = flashCardsMenu;
}

@Override
public boolean onChildClick(ExpandableListView parent, View v,
		int groupPosition, int childPosition, long id) {

	/* Absolute position: lengths of all earlier groups plus the child index */
	int y = 0;
	// With setLengths {5, 8}, groupPosition 2 and childPosition 3, y = 5 + 8 + 3 = 16.
	for (int x = 0; x < groupPosition + 1; x++) {
		if (x < groupPosition)
			y = y + owner.setLengths[x];
		else if (x == groupPosition) {
			y = y + childPosition;
			break;
		}
	}

	// The maps, lists and xmlResources are read by groupPosition, so they must follow the list's
	// group order.
	Intent int5 = new Intent(owner, FlashCards.class);
	int5.putExtra("SET_NAME", 
			owner.englishSetMap.get(owner.englishSets.get(groupPosition)).get(childPosition));
	int5.putExtra("XML_FILE", owner.xmlResources[groupPosition]);
	int5.putExtra("SCORE", 
			owner.setScoreMap.get(owner.sets.get(groupPosition)).get(childPosition));
	int5.putExtra("POSITION", y);
	owner.startActivity(int5);
	owner.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);

	// Returning false leaves the click unconsumed.
	return false;
}

}
