/*
 * List adapter that draws PVQuizMenu's quiz rows. Each row shows a set icon on a card background,
 * sized square to the menu's rowHeight, along with the set name, the stored score followed by a
 * percent sign, and a cup image chosen from that score. Inflated rows are reused through a holder
 * stored in the view tag.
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
 * Each position indexes menu.quiz and the static PVQuizMenu icon arrays, so they must stay the
 * same length and order.
 */
class PVQuizAdapter extends ArrayAdapter {
    /**
     * Holds the holder of the row bound most recently; every getView call assigns it again.
     */
    PVQuizViewHolder holder;
    final PVQuizMenu menu;

    public PVQuizAdapter(PVQuizMenu menu, Context context, int resource, ArrayList objects) {
        super(context, resource, objects);
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when the list offers no recycled view; the holder saved as the
        // view's tag spares findViewById on later binds.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) menu.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.quiz_row, null);

            holder = new PVQuizViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iIcon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tSetName);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tScore);
            holder.cupView = (ImageView) convertView.findViewById(R.id.iCup);
            convertView.setTag(holder);

        } else
            holder = (PVQuizViewHolder) convertView.getTag();

        holder.nameView.setTypeface(menu.font);
        holder.scoreView.setTypeface(menu.font);

        holder.iconView.requestLayout();

        // Both sides are set to rowHeight on every bind, so the icon stays square whether the row
        // is new or reused.
        holder.iconView.getLayoutParams().height = menu.rowHeight;
        holder.iconView.getLayoutParams().width = menu.rowHeight;

        holder.iconView.setBackgroundResource(PVQuizMenu.cardBackgrounds[position]);
        holder.iconView.setImageResource(PVQuizMenu.icons[position]);

        holder.nameView.setText((CharSequence) ((HashMap) menu.quiz.get(position)).get("setname"));

        String score = (String) ((HashMap) menu.quiz.get(position)).get("score");
        holder.scoreView.setText(score + "%");

        // The score must be an integer string: "80" is shown as "80%" and passed as 80 to
        // getScoreIconWithZero, while "" or null makes parseInt throw NumberFormatException.
        int scoreT = Integer.parseInt(score);
        // The menu field is overwritten for each row, so after a pass it holds the cup of the last
        // row bound.
        menu.cupBackground = DataLoader.getScoreIconWithZero(scoreT);
        holder.cupView.setBackgroundResource(menu.cupBackground);

        return convertView;
    }
}
