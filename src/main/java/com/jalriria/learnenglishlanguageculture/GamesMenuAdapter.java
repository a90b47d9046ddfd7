/*
 * List adapter that builds each games-menu row from the sets_row layout. It reuses recycled rows
 * through a SetRowHolder stored as the row's tag. The row count comes from setNamesArray. Icon,
 * background and title come from GamesMenu arrays indexed by position, so each array must be at
 * least as long as setNamesArray.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class GamesMenuAdapter extends ArrayAdapter{

	/**
	 * Shared across calls and replaced by every getView before use.
	 */
	SetRowHolder holder=null;
	final GamesMenu menu;
	
			
		public GamesMenuAdapter(GamesMenu menu, Context ctx, int rsrcId, String[] setNamesArray) {
		    super(ctx, rsrcId, setNamesArray);
		    this.menu = menu;
		}
		
		@Override
		public View getView(int pos, View v, ViewGroup parent){
			View row = v;
			
			// A null convertView means no recycled row is available, so one is inflated and its
			// holder attached as the tag.
			if (row==null) {
				LayoutInflater inflater =
						((LayoutInflater) menu.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				row = inflater.inflate(R.layout.sets_row, null);
				holder=new SetRowHolder(this);
				holder.iconView = (ImageView)row.findViewById(R.id.iIcon);
				holder.nameView = (TextView)row.findViewById(R.id.tSetName);
				row.setTag(holder);
			}else{
				holder=(SetRowHolder)row.getTag();
			}
			
			holder.nameView.setTypeface(menu.typeface);
			holder.iconView.setImageResource(menu.icons[pos]);
			
			holder.iconView.setBackgroundResource(menu.cardBackgrounds[pos]);
			holder.iconView.requestLayout();
			
			// Makes the icon a square whose sides equal the menu's row height.
			holder.iconView.getLayoutParams().height = menu.rowHeight;
			holder.iconView.getLayoutParams().width = menu.rowHeight;
			holder.nameView.setText(menu.gameNames[pos]);
			return(row);
		}
		
		}
