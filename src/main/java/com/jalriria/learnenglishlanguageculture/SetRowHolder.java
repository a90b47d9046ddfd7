/*
 * Caches a games-menu row's name and icon views so GamesMenuAdapter can skip findViewById on
 * recycled rows.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageView;
import android.widget.TextView;

class SetRowHolder {
	
		
		TextView nameView = null;
		ImageView iconView = null;
		
		final GamesMenuAdapter adapter;
		
		SetRowHolder(GamesMenuAdapter adapter){
			this.adapter = adapter;
		}
}
