/*
 * Backs an expandable list whose groups are heading strings and whose children are strings looked
 * up by heading in the children map. Group rows show the heading. Child rows show the child text
 * in the font named in the string resources, plus an icon drawable chosen by a favorite flag read
 * from the hosting activity. Positions serve as IDs at both levels, and the adapter reports them
 * as unstable.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class LanguageSetsAdapter extends BaseExpandableListAdapter {
	
	// declarations
	private List<String> groups;
	/**
	 * Every group string must be a key of children, because getChild and getChildrenCount use the
	 * looked-up list directly.
	 */
	private HashMap<String, List<String>> children, childinfo;
	private String fontName;
	private Typeface typeface;
	
	// context variable
	private Context context;
	
	public LanguageSetsAdapter(Context context, List<String> groups, HashMap<String, List<String>> children, HashMap<String,
			List<String>> childinfo) {
		
		// get context
		this.context = context;
		
		this.groups = groups;
		this.children = children;
		this.childinfo = childinfo;
		
		// first get the font style name from strings
		fontName = context.getResources().getString(R.string.myfont);
		// Loaded once here and reused for every child row.
		typeface = Typeface.createFromAsset(context.getAssets(), fontName);
		
	}

	@Override
	public Object getChild(int groupPos, int childPos) {
		
		// Resolves the heading at groupPos, then takes the entry at childPos from that heading's
		// list.
		return children.get(groups.get(groupPos)).get(childPos);
			
	}

	@Override
	public long getChildId(int groupPos, int childPos) {
		
		return childPos;
		
	}

	@Override
	public View getChildView(int groupPos, int childPos, boolean isLastChild,
			View view, ViewGroup parent) {
		
		
		final String childtext = (String) getChild(groupPos, childPos);
		
		// Recycled rows are reused, so text, typeface and the favorite mark are set on each bind.
		if( view == null ){
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.child_row2, null);
		}
		
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relLayout);
		
		TextView childName = (TextView) view.findViewById(R.id.tSetName);
		ImageView favoriteIcon = (ImageView) view.findViewById(R.id.iFavorite);
		
		childName.setTypeface(typeface);
		childName.setText(childtext);
		// The context must be a LanguageSets activity. Its ten favorite flags are copied into an
		// array indexed by group, so groupPos must lie in 0 to 9. Example: groupPos 3 reads
		// favorite3 and picks icon_correct when it is true, icon_correct_g otherwise.
		LanguageSets sets = (LanguageSets) context;
		boolean[] favorites = {sets.favorite0, sets.favorite1, sets.favorite2, sets.favorite3, sets.favorite4,
				sets.favorite5, sets.favorite6, sets.favorite7, sets.favorite8, sets.favorite9};
		favoriteIcon.setBackgroundResource(favorites[groupPos] ? R.drawable.icon_correct : R.drawable.icon_correct_g);
		
		return view;
		
	}

	@Override
	public int getChildrenCount(int groupPos) {
		
		// Size of the child list stored under the group's heading; a heading with no entry in
		// children fails here.
		return children.get(groups.get(groupPos)).size();
		
	}

	@Override
	public Object getGroup(int groupPos) {
		
		return groups.get(groupPos);
		
	}

	@Override
	public int getGroupCount() {
		
		return groups.size();
	
	}

	@Override
	public long getGroupId(int groupPos){
		
		return groupPos;
		
	}
	
	@Override
	public View getGroupView(int groupPos, boolean isExpanded, View view,
			ViewGroup parent) {
		
		String groupHeading = (String) getGroup(groupPos);
		
		if( view == null ){
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.parent_row2, null);
		}
		
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relLayout);
		
		TextView groupName = (TextView) view.findViewById(R.id.tSetName);
		ImageView speaker = (ImageView) view.findViewById(R.id.iSpeaker);
		
		groupName.setText(groupHeading);
		
		return view;
		
	}

	@Override
	public boolean hasStableIds() {
		
		return false;
		
	}

	@Override
	public boolean isChildSelectable(int groupPos, int childPos) {
		return true;
	}

}
