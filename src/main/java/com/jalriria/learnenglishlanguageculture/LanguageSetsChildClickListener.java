/*
 * Toggles a word's favorite mark when its child row is tapped in the sets list. Each of the groups
 * 0 through 9 has its own boolean flag on LanguageSets. A tap flips that flag and swaps the row's
 * iFavorite background between the marked and grey icons. A group position of 10 or more matches
 * no branch and changes nothing.
 */
package com.jalriria.learnenglishlanguageculture;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

class LanguageSetsChildClickListener
	implements ExpandableListView.OnChildClickListener {
	
	final LanguageSets sets;
	
	LanguageSetsChildClickListener(LanguageSets langSets){
		sets = langSets;
	}

	@Override
	public boolean onChildClick(
			ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// The icon is looked up inside the tapped row view, so only that row's mark changes on
		// screen.
		ImageView favorite = (ImageView)v.findViewById(
				R.id.iFavorite);
		
		// Example: with favorite0 false, a first tap in group 0 shows icon_correct, sets the flag
		// true and saves. A second tap shows icon_correct_g and clears the flag.
		if(groupPosition == 0){
			if(sets.favorite0){
				// icon_correct_g is the unmarked look and icon_correct the marked one, in every
				// branch below.
				favorite.setBackgroundResource(
						R.drawable.icon_correct_g);
				sets.favorite0 = false;
			}else if(!sets.favorite0){
				favorite.setBackgroundResource(
						R.drawable.icon_correct);
				sets.favorite0 = true;
				// saveFavorite saves the word only when it is marked. Unmarking changes only the
				// in-memory flag.
				sets.saveFavorite(groupPosition);
			}

		}else if(groupPosition == 1){
			// Groups 1 to 9 repeat the group 0 steps, each with its own flag.
			if(sets.favorite1){
				favorite.setBackgroundResource(
						R.drawable.icon_correct_g);
				sets.favorite1 = false;
			}else if(!sets.favorite1){
				favorite.setBackgroundResource(
						R.drawable.icon_correct);
				sets.favorite1 = true;
				sets.saveFavorite(groupPosition);
			}

		}else if(groupPosition == 2){
			if(sets.favorite2){
				favorite.setBackgroundResource(
						R.drawable.icon_correct_g);
				sets.favorite2 = false;
			}else if(!sets.favorite2){
				favorite.setBackgroundResource(
						R.drawable.icon_correct);
				sets.favorite2 = true;
				sets.saveFavorite(groupPosition);
			}

		}else if(groupPosition == 3){
			if(sets.favorite3){
				favorite.setBackgroundResource(
						R.drawable.icon_correct_g);
				sets.favorite3 = false;
			}else if(!sets.favorite3){
				favorite.setBackgroundResource(
						R.drawable.icon_correct);
				sets.favorite3 = true;
				sets.saveFavorite(groupPosition);
			}

		}else if(groupPosition == 4){
			if(sets.favorite4){
				favorite.setBackgroundResource(
						R.drawable.icon_correct_g);
				sets.favorite4 = false;
			}else if(!sets.favorite4){
				favorite.setBackgroundResource(
						R.drawable.icon_correct);
				sets.favorite4 = true;
				sets.saveFavorite(groupPosition);
			}

		}else if(groupPosition == 5){
			if(sets.favorite5){
				favorite.setBackgroundResource(
						R.drawable.icon_correct_g);
				sets.favorite5 = false;
			}else if(!sets.favorite5){
				favorite.setBackgroundResource(
						R.drawable.icon_correct);
				sets.favorite5 = true;
				sets.saveFavorite(groupPosition);
			}

		}else if(groupPosition == 6){
			if(sets.favorite6){
				favorite.setBackgroundResource(
						R.drawable.icon_correct_g);
				sets.favorite6 = false;
			}else if(!sets.favorite6){
				favorite.setBackgroundResource(
						R.drawable.icon_correct);
				sets.favorite6 = true;
				sets.saveFavorite(groupPosition);
			}

		}else if(groupPosition == 7){
			if(sets.favorite7){
				favorite.setBackgroundResource(
						R.drawable.icon_correct_g);
				sets.favorite7 = false;
			}else if(!sets.favorite7){
				favorite.setBackgroundResource(
						R.drawable.icon_correct);
				sets.favorite7 = true;
				sets.saveFavorite(groupPosition);
			}

		}else if(groupPosition == 8){
			if(sets.favorite8){
				favorite.setBackgroundResource(
						R.drawable.icon_correct_g);
				sets.favorite8 = false;
			}else if(!sets.favorite8){
				favorite.setBackgroundResource(
						R.drawable.icon_correct);
				sets.favorite8 = true;
				sets.saveFavorite(groupPosition);
			}

		}else if(groupPosition == 9){
			if(sets.favorite9){
				favorite.setBackgroundResource(
						R.drawable.icon_correct_g);
				sets.favorite9 = false;
			}else if(!sets.favorite9){
				favorite.setBackgroundResource(
						R.drawable.icon_correct);
				sets.favorite9 = true;
				sets.saveFavorite(groupPosition);
			}

		}
				// Returning false reports the child click as not handled.
				return false;
			}
	}
