package com.jalriria.learnenglishlanguageculture;

import android.widget.ImageButton;
import android.widget.ListView;

/**
 * Results screen of the picture quizzes PicQuizA, PicQuizB and PicQuizD. The quiz hands over its
 * score and three logs, each entry ended by ",,": the words asked, the correct pictures and the
 * pictures chosen, both as drawable names; one row is shown per answer given.
 */
public class QuizAnswers2 extends QuizAnswers {

    @Override
    void showAnswers(ListView listView, ImageButton back) {
        listView.setAdapter(new QuizAnswers2Adapter(this, this, R.layout.answers2, answerList));
        back.setOnClickListener(new QuizAnswers2BackListener(this));
    }
}
