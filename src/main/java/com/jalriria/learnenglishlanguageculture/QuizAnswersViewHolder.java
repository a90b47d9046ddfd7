/*
 * Caches one results row's question text, answer texts and icons, so a recycled row is rebound
 * without lookups.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageView;
import android.widget.TextView;

class QuizAnswersViewHolder {

    final QuizAnswersAdapter adapter;
    TextView questionText, userAnswerText, correctAnswerText;
    ImageView userAnswerIcon, correctAnswerIcon;

    QuizAnswersViewHolder(QuizAnswersAdapter adapter)
    {
        this.adapter = adapter;
    }
}
