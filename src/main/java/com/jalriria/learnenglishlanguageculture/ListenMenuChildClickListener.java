package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

class ListenMenuChildClickListener implements ExpandableListView.OnChildClickListener {
    final ListenMenu menu;

    ListenMenuChildClickListener(ListenMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onChildClick(
            ExpandableListView parent,
            View view,
            int groupPosition,
            int childPosition,
            long id) {

        // absolute position: lengths of all earlier groups plus the child index
        int position=0;
        // Adds the lengths of earlier groups, then the child index: setLengths {5, 3, 4}, group 2,
        // child 1 gives 5 + 3 + 1 = 9.
        for(int i=0; i< groupPosition+1; i++){
            if(i < groupPosition){
                position = position + menu.setLengths[i];
            }
            else if(i == groupPosition){
                position = position + childPosition;
                break;
            }
        }


        Intent i = new Intent(menu, ListenQuiz.class);
        // Looks up by the group's English name, so englishSets must list groups in display
        // order.
        String enSetName = (String) ((List) menu.englishCategories.get(menu.englishSets.get(groupPosition))).get(childPosition);

        // sending variables to intent
        i.putExtra("SET_NAME", enSetName);
        i.putExtra("XML_FILE", menu.xmlResources[groupPosition]);
        // The score is keyed by the display name in localSets, not the English name.
        i.putExtra("SCORE", (String) ((List) menu.scoreMap.get(menu.localSets.get(groupPosition))).get(childPosition));
        i.putExtra("POSITION", position);

        menu.startActivity(i);
        menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);

        // Returning false leaves the click unconsumed.
        return false;
    }

}
