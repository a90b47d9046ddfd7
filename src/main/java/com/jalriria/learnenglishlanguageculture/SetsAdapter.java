/*
 * Adapter for the main menu rows. Each row shows a menu icon on a card image, sized square to the
 * menu's buttonSize, with its menuItems label set in the menu font. Inflated sets_row views are
 * reused through a SetsViewHolder stored as the view tag.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row count comes from args, and each position also indexes menu.menuIcons, cardImages and
 * menuItems, so those arrays must be at least as long as args.
 */
class SetsAdapter extends ArrayAdapter {
    SetsViewHolder holder;
    final MainMenu menu;

    public SetsAdapter(MainMenu menu, Context context, int textViewResourceId, String[] args) {
        super(context, textViewResourceId, args);
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is given; otherwise the holder comes back
        // from the view's tag.
        if(convertView == null){
            LayoutInflater vi = (LayoutInflater)menu.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.sets_row, null);

            holder = new SetsViewHolder(this);
            holder.icon = (ImageView)convertView.findViewById(R.id.iIcon);
            holder.name = (TextView)convertView.findViewById(R.id.tSetName);
            convertView.setTag(holder);
        }
        else
            holder = (SetsViewHolder)convertView.getTag();

        holder.name.setTypeface(menu.font);
        holder.icon.setImageResource(menu.menuIcons[position]);
        holder.icon.setBackgroundResource(menu.cardImages[position]);
        // menuItems is read again on every bind, so rows drawn after MainMenuDialogOkListener
        // replaces it show the new labels.
        holder.name.setText(menu.menuItems[position]);

        holder.icon.requestLayout();

        holder.icon.getLayoutParams().height = menu.buttonSize;
        holder.icon.getLayoutParams().width = menu.buttonSize;

        return convertView;
    }
}
