/*
 * Builds each row of a quiz results list in which the answers appear as pictures. Each row reads a
 * map from the activity's answer list that holds the question, the correct answer and the user's
 * answer. A row is inflated once, and its child views are cached in a view holder stored as the
 * row's tag. After that the row is recycled, so every bind must reset each image and visibility it
 * uses. An answer's picture is found by using the lowercased answer string as a drawable name in
 * the app package.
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
 * The row count comes from the list passed to the constructor, but row data is read from
 * activity.answerList at the same position, so the two lists must line up.
 */
class QuizAnswers2Adapter extends ArrayAdapter {

    final QuizAnswers2 activity;
    /**
     * Holds the holder of the row bound most recently; it is reassigned on every getView call.
     */
    QuizAnswers2ViewHolder holder;

    public QuizAnswers2Adapter(QuizAnswers2 activity, Context context, int textViewResourceId, ArrayList list) {
        super(context, textViewResourceId, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no row is available for reuse, so one is inflated and its child
        // views are looked up once instead of on every bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.answers2, null);

            holder = new QuizAnswers2ViewHolder(this);
            holder.questionText = (TextView) convertView.findViewById(R.id.tQuestion);
            holder.userAnswerIcon = (ImageView) convertView.findViewById(R.id.iUAnswer);
            holder.userAnswerIcon2 = (ImageView) convertView.findViewById(R.id.iUAnswer2);
            holder.correctAnswerIcon = (ImageView) convertView.findViewById(R.id.iCAnswer);
            holder.correctAnswerIcon2 = (ImageView) convertView.findViewById(R.id.iCAnswer2);

            convertView.setTag(holder);
        } else {
            holder = (QuizAnswers2ViewHolder) convertView.getTag();
        }


        // The typeface is applied on every bind, so new and recycled rows look the same.
        holder.questionText.setTypeface(activity.typeface);

        // Each map must contain the keys question, correct and user_answer; a missing key gives
        // null, and toString then throws.
        String question = ((HashMap<String, String>) activity.answerList.get(position)).get("question").toString();
        String correct = ((HashMap<String, String>) activity.answerList.get(position)).get("correct").toString();
        String userAnswer = ((HashMap<String, String>) activity.answerList.get(position)).get("user_answer").toString();

        // text view for question word
        holder.questionText.setText(question);

        // check if user answer is correct
        if (userAnswer.equals(correct)) // user answer correct
        {
            holder.userAnswerIcon.setBackgroundResource(R.drawable.icon_correct);
            // For a correct answer "Apple", the lookup is for a drawable named apple; if none
            // exists, getIdentifier returns 0 and the background is cleared.
            holder.userAnswerIcon2.setBackgroundResource(activity.getResources().getIdentifier(correct.toLowerCase(), "drawable", activity.getPackageName()));

            // hide correct answer
            holder.correctAnswerIcon.setVisibility(View.INVISIBLE);
            // The views are hidden rather than removed, so the row keeps its layout; this is
            // needed because a recycled row may still show an earlier row's correct answer.
            holder.correctAnswerIcon2.setVisibility(View.INVISIBLE);
        }
        else if (!userAnswer.equals(correct)) // user answer wrong
        {
            holder.userAnswerIcon.setBackgroundResource(R.drawable.icon_wrong);
            // Shows the picture of the answer the user picked, found the same way by its
            // lowercased name.
            holder.userAnswerIcon2.setBackgroundResource(activity.getResources().getIdentifier(userAnswer.toLowerCase(), "drawable", activity.getPackageName()));

            // set correct answer
            holder.correctAnswerIcon.setBackgroundResource(R.drawable.icon_correct);
            holder.correctAnswerIcon2.setBackgroundResource(activity.getResources().getIdentifier(correct.toLowerCase(), "drawable", activity.getPackageName()));

            // show correct answer
            holder.correctAnswerIcon.setVisibility(View.VISIBLE);
            // Visibility must be restored here, since a recycled row may have had these views
            // hidden by the correct-answer branch.
            holder.correctAnswerIcon2.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
