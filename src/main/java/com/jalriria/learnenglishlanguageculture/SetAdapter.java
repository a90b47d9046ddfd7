/*
 * Feeds a list view with one row per SetItem. Each row is inflated from the beginner_row layout
 * only when no recycled view is offered. Its four child views are cached in an ItemViewHolder
 * stored as the view's tag, so a recycled row skips the findViewById lookups. The font named by
 * the myfont string resource is loaded from assets once, in the constructor, and applied to every
 * row's name and score text. The row icon is resized to the square itemSize given at construction.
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

public class SetAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	/**
	 * Holder of the row bound most recently; each getView call overwrites it, so it is only
	 * meaningful inside that call.
	 */
	ItemViewHolder holder;
	int itemSize;
	private String fontName;
	private Typeface typeface;
	
	public SetAdapter(Context context, ArrayList items, int size) {
		this.context = context;
		this.items = items;
		this.itemSize = size;
		// The typeface is built here once rather than per row, because createFromAsset reads the
		// font file each time it is called.
		fontName = context.getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(context.getAssets(), fontName);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SetItem rowItem = (SetItem) items.get(position);
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder attached; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.beginner_row, null);
			holder = new ItemViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iIcon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tSetName);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.tScore);
			holder.cupView = (ImageView) convertView
					.findViewById(R.id.iCup);
			convertView.setTag(holder);
		} else
			holder = (ItemViewHolder) convertView.getTag();
		
		holder.nameView.setTypeface(typeface);
		holder.scoreView.setTypeface(typeface);
		
		holder.imageView.setImageResource(rowItem.getIcon());
		holder.imageView.setBackgroundResource(rowItem.getBackground());
		holder.cupView.setBackgroundResource(rowItem.getCup());
		holder.imageView.requestLayout();
		// Height and width both take itemSize, so the icon is always square; the layout params are
		// changed in place.
		holder.imageView.getLayoutParams().height = itemSize;
		holder.imageView.getLayoutParams().width = itemSize;
		holder.nameView.setText(rowItem.getName());
		// The adapter appends a percent sign to whatever score text the item stores.
		holder.scoreView.setText(rowItem.getScore() + "%");
		return convertView;
	}

}
