package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageButton;
import android.widget.ListView;

/**
 * Results screen of PicQuizE and WriteQuiz2. The quiz hands over its score and three logs, each
 * entry ended by ",,": the pictures asked as drawable names, the correct words and the answers
 * given; one row is shown per answer given.
 */
public class QuizAnswers3 extends QuizAnswers {

    @Override
    void showAnswers(ListView listView, ImageButton back) {
        listView.setAdapter(new QuizAnswers3Adapter(this, this, R.layout.answers3, answerList));
        back.setOnClickListener(new QuizAnswers3BackListener(this));
    }
}
