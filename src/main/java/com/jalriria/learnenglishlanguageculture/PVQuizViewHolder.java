/*
 * Caches the name, score, icon and cup views of one inflated quiz row so PVQuizAdapter can rebind
 * it without lookups.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageView;
import android.widget.TextView;

class PVQuizViewHolder{
    final PVQuizAdapter adapter;
    TextView nameView;
    TextView scoreView;
    ImageView iconView;
    ImageView cupView;

    PVQuizViewHolder(PVQuizAdapter adapter){
        this.adapter = adapter;
    }
}
