/*
 * Caches the name, score, icon and cup views of one quiz row so QuizAdapter can rebind it without
 * lookups.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageView;
import android.widget.TextView;

class QuizViewHolder {
    final QuizAdapter adapter;
    TextView nameView;
    TextView scoreView;
    ImageView iconView;
    ImageView cupView;

    QuizViewHolder(QuizAdapter adapter){
        this.adapter = adapter;
    }
}
