package com.jalriria.learnenglishlanguageculture;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a favorites row's views, stored as the row tag so findViewById runs only on first
 * inflation.
 */
class FavoritesViewHolder {
	
	// views and parent data
	TextView nativeText;
	TextView foreignText;
	RelativeLayout layout;
	final FavoritesAdapter owner;
	
	// view holder constructor
	FavoritesViewHolder(FavoritesAdapter owner){
		this.owner = owner;
	}
	
}
