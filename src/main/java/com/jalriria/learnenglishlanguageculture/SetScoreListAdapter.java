/*
 * Feeds an expandable list where each group row is a category with an icon and each child row
 * shows a set name, its percentage score and an award image. Group names are keys into both the
 * children and scores maps, whose lists run in parallel, so a child's score sits at the same index
 * as its label. The list recycles row views, so each view getter rewrites every field it uses. One
 * typeface, loaded from an asset in the constructor, is shared by all rows.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class SetScoreListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List groups;
	private HashMap children;
	private HashMap scores;
	private HashMap childMeta;
	/**
	 * Placed before each child label; the escape is a right-pointing triangle followed by spaces.
	 */
	private String childPrefix = " \u25B6   ";
	private String fontName;
	private Typeface typeface;
	private int iconSize;

	/**
	 * Indexed directly by group position, so the group list can hold at most 15 entries; a 16th
	 * group would run past the array end.
	 */
	private int[] groupIcons = { R.drawable.mi_star, R.drawable.mi_interests, R.drawable.mi_numbers, R.drawable.mi_travel, R.drawable.mi_shopping, R.drawable.mi_adj,
			R.drawable.mi_animals, R.drawable.mi_body, R.drawable.mi_world, R.drawable.mi_food, R.drawable.mi_language, R.drawable.mi_school, R.drawable.mi_emergencies,
			R.drawable.mi_directions, R.drawable.mi_family };

	/**
	 * Indexed like groupIcons, cycling three card backgrounds in the order io, ip, ipp.
	 */
	private int[] groupBackgrounds = { R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
			R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, R.drawable.xcard_io,
			R.drawable.xcard_ip, R.drawable.xcard_ipp };

	public SetScoreListAdapter(Context context, List groups, HashMap children, HashMap scores,
			HashMap childMeta, int iconSize) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		this.scores = scores;
		this.childMeta = childMeta;
		this.iconSize = iconSize;
		// The string resource names a font asset; loading it once here avoids a file read for
		// every row drawn.
		fontName = context.getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(context.getAssets(), fontName);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Resolves the group's name first, then takes the child at that index from the list stored
		// under the name.
		return ((List) children.get(groups.get(groupPosition))).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids repeat from group to group, which matches hasStableIds reporting false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		String childLabel = (String) getChild(groupPosition, childPosition);

		View row = convertView;
		// A null convertView means there is no row to recycle, so a new one is inflated; a reused
		// row keeps old text and images, which is why every field is set below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.child_row, null);
		}
		TextView tSetName = (TextView) row.findViewById(R.id.tSetName);
		TextView tScore = (TextView) row.findViewById(R.id.tScore);
		ImageView iCup = (ImageView) row.findViewById(R.id.iCup);
		tSetName.setTypeface(typeface);
		tScore.setTypeface(typeface);

		tSetName.setText(childPrefix + childLabel);
		// Scores are stored as strings without the percent sign, so "80" is shown as "80%".
		tScore.setText(((String) ((List) scores.get(groups.get(groupPosition))).get(childPosition))
				+ "%");
		// Awards are chosen by exact string match, so "80" gives the green gem while "85" falls
		// through to the numeric test at the end.
		if (((String) ((List) scores.get(groups.get(groupPosition))).get(childPosition)).equals("50")) {
			iCup.setBackgroundResource(R.drawable.i_silvercup);
		} else if (((String) ((List) scores.get(groups.get(groupPosition))).get(childPosition))
				.equals("60")) {
			iCup.setBackgroundResource(R.drawable.i_goldcup);
		} else if (((String) ((List) scores.get(groups.get(groupPosition))).get(childPosition))
				.equals("70")) {
			iCup.setBackgroundResource(R.drawable.i_pinkgem);
		} else if (((String) ((List) scores.get(groups.get(groupPosition))).get(childPosition))
				.equals("80")) {
			iCup.setBackgroundResource(R.drawable.i_greengem);
		} else if (((String) ((List) scores.get(groups.get(groupPosition))).get(childPosition))
				.equals("90")) {
			iCup.setBackgroundResource(R.drawable.i_redgem);
		} else if (((String) ((List) scores.get(groups.get(groupPosition))).get(childPosition))
				.equals("100")) {
			iCup.setBackgroundResource(R.drawable.i_bluegem);
		} else if (Integer.parseInt((String) ((List) scores.get(groups.get(groupPosition)))
				.get(childPosition)) > 0) {
			iCup.setBackgroundResource(R.drawable.i_banana);
		} else
			iCup.setBackgroundResource(0);
		return row;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) children.get(groups.get(groupPosition))).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String group = (String) getGroup(groupPosition);

		View row = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.parent_row, null);
		}

		ImageView iIcon = (ImageView) row.findViewById(R.id.iIcon);
		TextView tSetName = (TextView) row.findViewById(R.id.tSetName);
		TextView tScore = (TextView) row.findViewById(R.id.tScore);
		ImageView iCup = (ImageView) row.findViewById(R.id.iCup);
		tSetName.setTypeface(typeface);

		// Group position picks both the icon and its card, so the order of groups must match the
		// order of the two arrays.
		iIcon.setImageResource(groupIcons[groupPosition]);
		iIcon.setBackgroundResource(groupBackgrounds[groupPosition]);
		tSetName.setText(group);
		// Group rows hide the score and show a down arrow in the award slot.
		tScore.setVisibility(View.INVISIBLE);
		iCup.setBackgroundResource(R.drawable.arrowdown);
		iIcon.requestLayout();
		// The icon is a square of iconSize and the arrow half of it by integer division, so an
		// iconSize of 75 gives a 37-pixel arrow.
		iIcon.getLayoutParams().height = iconSize;
		iIcon.getLayoutParams().width = iconSize;
		iCup.requestLayout();
		iCup.getLayoutParams().height = iconSize / 2;
		iCup.getLayoutParams().width = iconSize / 2;
		return row;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
