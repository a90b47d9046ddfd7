/*
 * Builds each row of a quiz results list in which the question and both answers appear as text.
 * Each row reads a map from the activity's answer list that holds the question, the correct answer
 * and the user's answer. A row is inflated once, and its child views are cached in a view holder
 * kept in the row's tag. When the list recycles that row, only the texts, icons and visibilities
 * are set again, so each bind must reset every one it changes.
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
 * The row count comes from the list given to super, but row content is read from
 * activity.answerList at the same position, so the two must line up.
 */
class QuizAnswersAdapter extends ArrayAdapter {

    final QuizAnswers activity;
    QuizAnswersViewHolder holder;

    public QuizAnswersAdapter(QuizAnswers activity, Context context, int textViewResourceId, ArrayList list)
    {
        super(context, textViewResourceId, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // With no recycled view, one row is inflated and its children are cached once; later binds
        // of this row reuse the cache.
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.answers, null);

            holder = new QuizAnswersViewHolder(this);
            holder.questionText = (TextView) convertView.findViewById(R.id.tQuestion);
            holder.userAnswerIcon = (ImageView) convertView.findViewById(R.id.iUAnswer);
            holder.userAnswerText = (TextView) convertView.findViewById(R.id.tUAnswer);
            holder.correctAnswerIcon = (ImageView) convertView.findViewById(R.id.iCAnswer);
            holder.correctAnswerText = (TextView) convertView.findViewById(R.id.tCAnswer);

            convertView.setTag(holder);
        }
        else
        {
            // view already defined, retrieve view holder
            holder = (QuizAnswersViewHolder)convertView.getTag();
        }


        // The typeface is applied on each bind, so new and recycled rows look the same.
        holder.questionText.setTypeface(activity.typeface);
        holder.userAnswerText.setTypeface(activity.typeface);
        holder.correctAnswerText.setTypeface(activity.typeface);

        // Each map must hold the keys question, correct and user_answer; a missing key gives null,
        // and toString then throws.
        String question = ((HashMap<String, String>) activity.answerList.get(position)).get("question").toString();
        String correct = ((HashMap<String, String>) activity.answerList.get(position)).get("correct").toString();
        String userAnswer = ((HashMap<String, String>) activity.answerList.get(position)).get("user_answer").toString();

        // text view for question word
        holder.questionText.setText(question);

        // check if user answer is correct
        if(userAnswer.equals(correct)) // user answer correct
        {
            // A right answer shows the correct icon next to the answer text once.
            holder.userAnswerIcon.setBackgroundResource(R.drawable.icon_correct);
            holder.userAnswerText.setText(correct);

            // hide correct answer
            holder.correctAnswerIcon.setVisibility(View.INVISIBLE);
            // The correct-answer views are hidden, not removed, so the layout stays fixed; a
            // recycled row could otherwise keep showing an earlier row's answer.
            holder.correctAnswerText.setVisibility(View.INVISIBLE);
        }
        else if(!userAnswer.equals(correct)) // user answer wrong
        {
            // A wrong answer shows the user's choice with the wrong icon and the correct answer
            // beside it.
            holder.userAnswerIcon.setBackgroundResource(R.drawable.icon_wrong);
            holder.userAnswerText.setText(userAnswer);

            // set correct answer
            holder.correctAnswerIcon.setBackgroundResource(R.drawable.icon_correct);
            holder.correctAnswerText.setText(correct);

            // show correct answer
            holder.correctAnswerIcon.setVisibility(View.VISIBLE);
            // These views are shown again, because the correct-answer branch may have hidden them
            // on a recycled row.
            holder.correctAnswerText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
