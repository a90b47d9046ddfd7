/*
 * Opens the FlashCards screen for a tapped child of the menu's expandable list. It turns the group
 * and child indexes into one absolute set position. It then puts the set name, the group's XML
 * resource, the stored score and that position into the intent.
 */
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
	int position = 0;
	// With setLengths {5, 8}, groupPosition 2 and childPosition 3, position = 5 + 8 + 3 = 16.
	for (int x = 0; x < groupPosition + 1; x++) {
		if (x < groupPosition)
			position = position + owner.setLengths[x];
		else if (x == groupPosition) {
			position = position + childPosition;
			break;
		}
	}

	Intent intent = new Intent(owner, FlashCards.class);
	// englishSetMap and setScoreMap are keyed through englishSets and sets by group index, so
	// those lists must follow the list's group order.
	intent.putExtra("SET_NAME", 
			owner.englishSetMap.get(owner.englishSets.get(groupPosition)).get(childPosition));
	intent.putExtra("XML_FILE", owner.xmlResources[groupPosition]);
	intent.putExtra("SCORE", 
			owner.setScoreMap.get(owner.sets.get(groupPosition)).get(childPosition));
	intent.putExtra("POSITION", position);
	owner.startActivity(intent);
	// Called right after startActivity so the slide-from-right pair replaces the default opening
	// animation.
	owner.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);

	// Returning false reports the child click as not handled.
	return false;
}

}
