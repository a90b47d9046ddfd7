/*
 * Feeds a list view with one row per LanguageRecord in the given list. Each row shows the record's
 * user-language text and keeps its app-language text invisible. The font named in the string
 * resources is loaded once in the constructor and applied to both text views on every bind. A row
 * is inflated only when the list offers no recycled view. A FavoritesViewHolder stored as the
 * row's tag keeps the view lookups, so recycled rows skip findViewById.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FavoritesAdapter extends BaseAdapter {

	FavoritesViewHolder holder;
    Context context;
    /**
     * Raw list; every element must be a LanguageRecord, because getView casts each one.
     */
    ArrayList items;
    boolean favoritesOnly;
    
    private String fontName;
	private Typeface typeface;
	
    public FavoritesAdapter(Context context, ArrayList items, boolean favoritesOnly) {
    	
    	this.context = context;
    	this.favoritesOnly = favoritesOnly;
        this.items = items;
        
        // get the displayed font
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
		// The position doubles as the ID, so an item's ID changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		
		// reuse views when scrolling, store their values in a view holder object 
		if( row == null ){
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.favs_row, null);
			holder = new FavoritesViewHolder(this);
			
			// define view object references
			holder.layout = (RelativeLayout) row.findViewById(R.id.relLayout);
			holder.nativeText = (TextView) row.findViewById(R.id.nativelanguage);
        	holder.foreignText = (TextView) row.findViewById(R.id.foreignlanguage);
			
        	row.setTag(holder);
			
		} else {
			
			holder = (FavoritesViewHolder) row.getTag();
			
		}
		
		holder.nativeText.setTypeface(typeface);
    	holder.foreignText.setTypeface(typeface);
    	
    	// fill in views
    	holder.nativeText.setText(((LanguageRecord)items.get(position)).getUserLanguage());
    	holder.foreignText.setText(((LanguageRecord)items.get(position)).getAppLanguage());
    	// Set on every bind, so the app-language text stays hidden whatever state a recycled row
    	// was in.
    	holder.foreignText.setVisibility(View.INVISIBLE);
    	
		return row;
		
	}

}
