package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row's widgets. The question appears as an icon, not text.
 */
class QuizAnswers3ViewHolder {

    final QuizAnswers3Adapter adapter;
    TextView userAnswerText, correctAnswerText;
    ImageView questionIcon, userAnswerIcon, correctAnswerIcon;

    QuizAnswers3ViewHolder(QuizAnswers3Adapter adapter)
    {
        this.adapter = adapter;
    }
}
