/*
 * Holds one item's name, score, image and cup views together with the SetAdapter it belongs to.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	final SetAdapter adapter;
	TextView nameView,scoreView;
	ImageView imageView;
	ImageView cupView;

	ItemViewHolder(SetAdapter adapter) {
		this.adapter=adapter;
	}

}
