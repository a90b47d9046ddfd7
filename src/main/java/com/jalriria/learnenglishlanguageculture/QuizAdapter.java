/*
 * Adapter that turns a list of SetItem objects into quiz rows, each with a square icon on its own
 * background, a name, a score text and a cup image. The font named by the myfont string resource
 * is loaded from assets once, in the constructor, and applied to every row. Inflated rows are
 * reused through a QuizViewHolder kept as the view tag.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class QuizAdapter extends BaseAdapter {

    QuizViewHolder holder;

    Context context;
    int iconSize;
    /**
     * A raw list: getView casts each element to SetItem, so an element of any other type throws
     * ClassCastException when its row is drawn.
     */
    ArrayList  items;
    private String fontName;
    private Typeface typeface;

    public QuizAdapter(Context context, ArrayList  rowItem, int iconSize){
        this.context = context;
        this.items = rowItem;
        this.iconSize = iconSize;
        fontName = context.getResources().getString(R.string.myfont);
        typeface = Typeface.createFromAsset(context.getAssets(),fontName);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SetItem setItem = (SetItem)items.get(position);

        // A row is inflated only when no recycled view is given; otherwise the holder comes back
        // from the view's tag.
        if(convertView == null){
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.quiz_row, null);

            holder = new QuizViewHolder(this);
            holder.iconView = (ImageView)convertView.findViewById(R.id.iIcon);
            holder.nameView = (TextView)convertView.findViewById(R.id.tSetName);
            holder.scoreView = (TextView)convertView.findViewById(R.id.tScore);
            holder.cupView = (ImageView)convertView.findViewById(R.id.iCup);
            convertView.setTag(holder);
        }
        else
            holder = (QuizViewHolder)convertView.getTag();

        holder.nameView.setTypeface(typeface);
        holder.scoreView.setTypeface(typeface);

        holder.iconView.setImageResource(setItem.getIcon());
        holder.iconView.setBackgroundResource(setItem.getBackground());
        holder.iconView.requestLayout();
        holder.iconView.getLayoutParams().height = iconSize;
        holder.iconView.getLayoutParams().width = iconSize;

        holder.nameView.setText(setItem.getName());
        // The score text is shown exactly as SetItem returns it; unlike PVQuizAdapter, this
        // adapter appends no percent sign.
        holder.scoreView.setText(setItem.getScore());
        holder.cupView.setBackgroundResource(setItem.getCup());

        return convertView;
    }

}
