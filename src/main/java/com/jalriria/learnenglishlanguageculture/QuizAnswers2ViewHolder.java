/*
 * Caches one results row's question text and four icon views, so a recycled row is rebound without
 * lookups.
 */
package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageView;
import android.widget.TextView;

class QuizAnswers2ViewHolder {

    final QuizAnswers2Adapter adapter;
    TextView questionText;
    ImageView userAnswerIcon, userAnswerIcon2, correctAnswerIcon, correctAnswerIcon2;

    QuizAnswers2ViewHolder(QuizAnswers2Adapter adapter)
    {
        this.adapter = adapter;
    }
}
