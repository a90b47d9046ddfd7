/*
 * Holds the data for one list row (icon and background drawable ids, a name, a score string and a
 * reward drawable id) and builds lists of such rows. Each static builder splits a comma-separated
 * score string. It pairs the i-th name with the i-th score and with the i-th entry of one icon
 * table and one background table, then derives the reward drawable from the score. The three
 * builders differ only in which pair of tables they index and in whether a percent sign is added
 * to the stored score.
 */
package com.jalriria.learnenglishlanguageculture;

import java.util.ArrayList;

public class SetItem {
	
	/**
	 * Icon per star row, indexed by row position; it has 30 entries, so buildStarRows handles at
	 * most 30 names.
	 */
	private static int[] starIcons = {
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star};
	
	/**
	 * Thirty backgrounds repeating the same three drawables, so row i gets the one for i mod 3;
	 * for example, row 4 gets xcard_ip.
	 */
	private static int[] starBackgrounds = {
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp}; 

	/**
	 * Icons for buildStarRowsAlt; it has 80 entries, which caps that builder at 80 names.
	 */
	private static int[] starIconsAlt = {
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star, 
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star, R.drawable.mi_star,
		    R.drawable.mi_star, R.drawable.mi_star};
	
	/**
	 * Eighty backgrounds in the same three-step cycle, the same length as starIconsAlt so both
	 * tables accept the same indexes.
	 */
	private static int[] starBackgroundsAlt = {
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,	
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip};
	
	/**
	 * Icon per category row, matched by position to the names given to buildCategoryRows; it has
	 * 66 entries, and neighbouring categories often share a drawable.
	 */
	private static int[] categoryIcons = {
		    R.drawable.mi_food, R.drawable.mi_numbers, R.drawable.mi_directions,
		    R.drawable.mi_essentials, R.drawable.mi_animals, R.drawable.mi_body, 
		    R.drawable.mi_clothing, R.drawable.mi_adj, R.drawable.mi_world,
		    R.drawable.mi_world, R.drawable.mi_interests, R.drawable.mi_adj, 
		    R.drawable.mi_adj, R.drawable.mi_animals, R.drawable.mi_animals,
		    R.drawable.mi_animals, R.drawable.mi_animals, R.drawable.mi_body,
		    R.drawable.mi_body, R.drawable.mi_body, 
		    R.drawable.mi_clothing, R.drawable.mi_clothing, R.drawable.mi_colors, 
		    R.drawable.mi_world, R.drawable.mi_world, R.drawable.mi_world, 
		    R.drawable.mi_world, R.drawable.mi_world, R.drawable.mi_world, 
		    R.drawable.mi_time, R.drawable.mi_restaurant, R.drawable.mi_essentials,
		    R.drawable.mi_essentials, R.drawable.mi_food, R.drawable.mi_food, 
		    R.drawable.mi_food, R.drawable.mi_food, R.drawable.mi_food, 
		    R.drawable.mi_food, R.drawable.mi_food, R.drawable.mi_indoors,
		    R.drawable.mi_indoors, R.drawable.mi_interests, R.drawable.mi_interests, 
		    R.drawable.mi_interests, R.drawable.mi_numbers, R.drawable.mi_numbers, 
		    R.drawable.mi_outdoors, R.drawable.mi_outdoors, R.drawable.mi_outdoors,
		    R.drawable.mi_directions, R.drawable.mi_directions, 
		    R.drawable.mi_directions, R.drawable.mi_school,R.drawable.mi_school, 
		    R.drawable.mi_shopping, R.drawable.mi_time, R.drawable.mi_transport,
		    R.drawable.mi_verbs, R.drawable.mi_verbs, R.drawable.mi_verbs, 
		    R.drawable.mi_verbs, R.drawable.mi_verbs, R.drawable.mi_world,
		    R.drawable.mi_world, R.drawable.mi_world};
	
	/**
	 * Sixty-six backgrounds, one per category icon, cycling through the same three drawables.
	 */
	private static int[] categoryBackgrounds = {
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,  
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp,
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp, 
		    R.drawable.xcard_io, R.drawable.xcard_ip, R.drawable.xcard_ipp};	

	/**
	 * Drawable resource id that SetAdapter shows as the row icon; background below is drawn behind
	 * it.
	 */
	private int icon;
	private int background;
	private String name;
	/**
	 * Score kept as text for display; buildCategoryRows stores it with a trailing percent sign,
	 * and the star builders store it without one.
	 */
	private String score;
	/**
	 * Drawable id chosen by setCupFromScore, or 0 when the score is zero or below.
	 */
	private int cup;
	
	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Maps an integer score to a reward drawable through descending bands: exactly 100, 90 to 99,
	 * 80 to 89, 70 to 79, 60 to 69, 50 to 59, 1 to 49, and anything else. The input must be a bare
	 * integer; text such as "75%" or " 75" makes parseInt throw NumberFormatException.
	 */
	public void setCupFromScore(String score){
		int val = Integer.parseInt(score);
		// Only exactly 100 gets the blue gem; a value such as 120 fails this test and falls to the
		// next branch, so it gets the red gem.
		if (val == 100){
			cup = R.drawable.i_bluegem;
		}else if (val > 89){			
			cup = R.drawable.i_redgem;
		}else if (val > 79){			
			cup = R.drawable.i_greengem;
		}else if (val > 69){			
			cup = R.drawable.i_pinkgem;
		}else if (val > 59){			
			cup = R.drawable.i_goldcup;
		}else if (val > 49){			
			cup = R.drawable.i_silvercup;
		}else if (val > 0){			
			// Any positive score under 50 lands here; for example, 30 gives the banana.
			cup = R.drawable.i_banana;
		}else{
			// Zero or negative scores get no drawable; SetAdapter passes this 0 to
			// setBackgroundResource, which leaves the row without a reward image.
			cup = 0;
		}
	}

	public String getScore() {
		return score;
	}

	public int getCup() {
		return cup;
	}
	
	/**
	 * Builds one row per category name, matching names to scores by position. For example, with
	 * names {"A","B"} and scores "80,0", row 0 gets "80%" and the green gem, and row 1 gets "0%"
	 * and no reward. setNames may have at most 66 entries, and setScores needs at least as many
	 * values, or an index read throws ArrayIndexOutOfBoundsException; extra scores are ignored.
	 */
	public static ArrayList buildCategoryRows(String[] setNames, String setScores){
		
		ArrayList<SetItem> rowItems = new ArrayList<SetItem>();
		// String.split drops trailing empty strings, so "80,," yields a single value, not three.
		String[] set = setScores.split(",");
		for (int i = 0; i < setNames.length; i++) {
		    SetItem item = new SetItem();
		    item.setIcon(categoryIcons[i]);
		    item.setBackground(categoryBackgrounds[i]);
		    item.setName(setNames[i]);
		    // The percent sign goes only into the stored text; setCupFromScore gets the bare
		    // value, because it needs a plain integer.
		    item.setScore(set[i] + "%");
		    item.setCupFromScore(set[i]);
		    rowItems.add(item);
		}
		return rowItems;		
	}
	
	/**
	 * Same steps as buildCategoryRows but with the 30-entry star tables, and the score is stored
	 * without a percent sign.
	 */
	public static ArrayList buildStarRows(String[] setNames, String setScores){
		
		ArrayList<SetItem> rowItems = new ArrayList<SetItem>();
		String[] set = setScores.split(",");
		for (int i = 0; i < setNames.length; i++) {
		    SetItem item = new SetItem();
		    item.setIcon(starIcons[i]);
		    item.setBackground(starBackgrounds[i]);
		    item.setName(setNames[i]);
		    item.setScore(set[i]);
		    item.setCupFromScore(set[i]);
		    rowItems.add(item);
		}
		return rowItems;		
	}
	
	/**
	 * Variant of buildStarRows that uses the 80-entry Alt tables, for lists of up to 80 names.
	 */
	public static ArrayList buildStarRowsAlt(String[] setNames, String setScores){
		
		ArrayList<SetItem> rowItems = new ArrayList<SetItem>();
		String[] set = setScores.split(",");
		for (int i = 0; i < setNames.length; i++) {
		    SetItem item = new SetItem();
		    item.setIcon(starIconsAlt[i]);
		    item.setBackground(starBackgroundsAlt[i]);
		    item.setName(setNames[i]);
		    item.setScore(set[i]);
		    item.setCupFromScore(set[i]);
		    rowItems.add(item);
		}
		return rowItems;		
	}
}
