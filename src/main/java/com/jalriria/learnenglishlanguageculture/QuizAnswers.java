package com.jalriria.learnenglishlanguageculture;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results screen of the word quizzes. The quiz hands over its score and three logs of questions,
 * correct answers and given answers, each entry ended by ",,"; one row is shown per answer given.
 */
public class QuizAnswers extends Activity {

    Typeface typeface;
    ArrayList answerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
        setContentView(R.layout.quiz_answers);

        String[] questions = getIntent().getStringExtra("ALL_QUESTIONS").split(",,");
        String[] corrects = getIntent().getStringExtra("ALL_CORRECTS").split(",,");
        String[] answers = getIntent().getStringExtra("ALL_ANSWERS").split(",,");
        answerList = new ArrayList();
        for (int i = 0; i < answers.length && i < questions.length && i < corrects.length; i++) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("question", questions[i]);
            row.put("correct", corrects[i]);
            row.put("user_answer", answers[i]);
            answerList.add(row);
        }

        TextView scoreView = (TextView) findViewById(R.id.tScore);
        scoreView.setTypeface(typeface);
        scoreView.setText(getIntent().getIntExtra("SCORE", 0) + "%");
        showAnswers((ListView) findViewById(R.id.listView1), (ImageButton) findViewById(R.id.bBack));
    }

    /** Fills the list with this screen's rows and lets the back button leave. */
    void showAnswers(ListView listView, ImageButton back) {
        listView.setAdapter(new QuizAnswersAdapter(this, this, R.layout.answers, answerList));
        back.setOnClickListener(new QuizAnswersBackListener(this));
    }

    /** Leaves the results for the menu the quiz was started from. */
    void closeResults() {
        finish();
    }

    @Override
    public void onBackPressed() {
        closeResults();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
