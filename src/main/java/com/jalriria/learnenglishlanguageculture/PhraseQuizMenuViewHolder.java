/*
 * Per-row cache of the icon, title, score and cup views; the menu adapter stores it in each row's
 * tag so reused rows skip lookups.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageView;
import android.widget.TextView;

class PhraseQuizMenuViewHolder {
	PhraseQuizMenuViewHolder(final PhraseQuizMenuAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	TextView title, score;
	ImageView cup;
	final PhraseQuizMenuAdapter adapter;
}
