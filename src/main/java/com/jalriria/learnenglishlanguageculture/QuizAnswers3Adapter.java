/*
 * Builds each row of a quiz results list in which the question appears as a picture and the
 * answers as text. Each row reads a map from the activity's answer list that holds the question,
 * the correct answer and the user's answer. A row is inflated once, its child views are cached in
 * a view holder stored as the row's tag, and the row is then recycled. For that reason each bind
 * resets every text and visibility it uses.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The row count comes from the list passed to the constructor, while row data is read from
 * activity.answerList by position, so both lists must have the same order and length.
 */
class QuizAnswers3Adapter extends ArrayAdapter {

    final QuizAnswers3 activity;
    QuizAnswers3ViewHolder holder;

    public QuizAnswers3Adapter(QuizAnswers3 activity, Context context, int textViewResourceId, ArrayList list) {
        super(context, textViewResourceId, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflating only when nothing can be reused keeps findViewById calls to one pass per row
        // view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.answers3, null);

            holder = new QuizAnswers3ViewHolder(this);
            holder.questionIcon = (ImageView) convertView.findViewById(R.id.iQuestion2);
            holder.userAnswerIcon = (ImageView) convertView.findViewById(R.id.iUAnswer);
            holder.userAnswerText = (TextView) convertView.findViewById(R.id.tUAnswer);
            holder.correctAnswerIcon = (ImageView) convertView.findViewById(R.id.iCAnswer);
            holder.correctAnswerText = (TextView) convertView.findViewById(R.id.tCAnswer);

            convertView.setTag(holder);
        } else {
            holder = (QuizAnswers3ViewHolder) convertView.getTag();
        }

        // The typeface is set on every bind, so new and recycled rows match.
        holder.userAnswerText.setTypeface(activity.typeface);
        holder.correctAnswerText.setTypeface(activity.typeface);

        // A missing question, correct or user_answer key gives null, and toString then throws.
        String question = ((HashMap<String, String>) activity.answerList.get(position)).get("question").toString();
        String correct = ((HashMap<String, String>) activity.answerList.get(position)).get("correct").toString();
        String userAnswer = ((HashMap<String, String>) activity.answerList.get(position)).get("user_answer").toString();

        // image view for question word
        holder.questionIcon.setBackgroundResource(activity.getResources().getIdentifier(question.toLowerCase(), "drawable", activity.getPackageName()));

        // check if user answer is correct
        if (userAnswer.equals(correct)) // user answer correct
        {
            holder.userAnswerIcon.setBackgroundResource(R.drawable.icon_correct);
            // When the answer is right, the user's text equals the correct text, so only one copy
            // is shown.
            holder.userAnswerText.setText(correct);

            // hide correct answer
            holder.correctAnswerIcon.setVisibility(View.INVISIBLE);
            // Hiding is needed because a recycled row may still show an earlier row's correct
            // answer.
            holder.correctAnswerText.setVisibility(View.INVISIBLE);
        }
        else if (!userAnswer.equals(correct)) // user answer wrong
        {
            holder.userAnswerIcon.setBackgroundResource(R.drawable.icon_wrong);
            holder.userAnswerText.setText(userAnswer);

            // set correct answer
            holder.correctAnswerIcon.setBackgroundResource(R.drawable.icon_correct);
            holder.correctAnswerText.setText(correct);

            // show correct answer
            holder.correctAnswerIcon.setVisibility(View.VISIBLE);
            // These views are made visible again, since the correct-answer branch may have hidden
            // them on a recycled row.
            holder.correctAnswerText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
