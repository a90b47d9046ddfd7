package com.jalriria.learnenglishlanguageculture;

import android.view.View;

class QuizAnswers3BackListener implements View.OnClickListener {

    final QuizAnswers3 activity;

    QuizAnswers3BackListener(QuizAnswers3 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The transition override must come after closeResults, because it applies to the
        // activity change that is pending.
        activity.closeResults();
        activity.overridePendingTransition( R.anim.slidein_left, R.anim.slideout_right );

    }
}
