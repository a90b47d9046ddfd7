/*
 * Holds the icon and name views of one sets_row so SetsAdapter rebinds them without lookups.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageView;
import android.widget.TextView;

class SetsViewHolder{
    final SetsAdapter adapter;
    ImageView icon;
    TextView name;

    SetsViewHolder(SetsAdapter adapter){
        this.adapter = adapter;
    }
}
