package com.jalriria.learnenglishlanguageculture;

import android.content.SharedPreferences;
import android.widget.ExpandableListView;

class LanguageSetsGroupExpandListener
		implements ExpandableListView.OnGroupExpandListener  {
	
	final LanguageSets sets;
	
	LanguageSetsGroupExpandListener(LanguageSets langSets){
		sets = langSets;
	}

		@Override
		public void onGroupExpand(int groupPosition) {
			// A sound id of 0 plays nothing.
			if (sets.soundIds[groupPosition] != 0) {
				sets.soundPool.play(sets.soundIds[groupPosition],
						1.0F, 1.0F, 0, 0, 1.0F);
			}
			// Expanding a group marks it as seen. Flags are parsed as integers, so each must be
			// "0" or "1".
			sets.seenFlags.set(groupPosition, "1");

			int percent = 0;
			// Sums exactly the first ten flags, so seenFlags needs at least ten entries.
			for(int g = 0; g < 10; g++){
				
				percent = percent + Integer.parseInt((String) sets.seenFlags.get(g));
				
			}
			
			// Each seen group is worth 10 percent; seven flags give 70.
			percent = percent * 10;
			
			/* Store the new best score in the comma-separated score list */
			if(percent > sets.score){
				String scores = "";
				// Example: scores {40, 50, 90} with position 1 and percent 70 become "40,70,90,",
				// trailing comma included.
				for(int h = 0; h < sets.scoreParts.length; h++){
					
					if(h == sets.position)
						scores = scores + String.valueOf(percent);
					else 
						if(h != sets.position)
							scores = scores + sets.scoreParts[h];
					
					scores = scores + ",";
				}
				
				SharedPreferences.Editor editor = sets.prefs.edit();
				
				editor.putString(sets.scoresPrefKey, scores);
				// commit() writes synchronously before returning.
				editor.commit();
			}

		}	
	}
