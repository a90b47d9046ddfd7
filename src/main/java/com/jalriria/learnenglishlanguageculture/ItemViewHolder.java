package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	final SetAdapter adapter;
	TextView wordView,meaningView;
	ImageView imageView;
	ImageView flagView;

	ItemViewHolder(SetAdapter adapter) {
		this.adapter=adapter;
	}

}
