/*
 * Static helpers that turn the app's bundled resources into plain Java collections, and map
 * language codes and scores to numbers and drawables. The filter and load methods walk one
 * compiled XML resource with an XmlResourceParser. They pick start tags of a given name whose
 * first attribute matches a wanted value, and copy chosen attributes into one HashMap per tag;
 * getAllXmlEntries does the same over a fixed list of resources with no match test. The
 * string-array helpers, like splitLessonScores, fill a HashMap keyed by fifteen caller-supplied
 * keys. No state is kept between calls.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class DataLoader {
	
	/**
	 * Tests run top down and the first match wins: exactly 100 gives the blue gem, 90–99 red,
	 * 80–89 green, 70–79 pink, 60–69 gold cup, 50–59 silver cup, and anything lower, negatives
	 * included, the banana. A score above 100 such as 101 is not equal to 100, so it falls to the
	 * >89 test and gets the red gem.
	 */
	public static int getScoreIcon(int score) {
		return score == 100 ?  R.drawable.i_bluegem :
			   score > 89   ?  R.drawable.i_redgem :
			   score > 79   ?  R.drawable.i_greengem :
			   score > 69   ?  R.drawable.i_pinkgem :
			   score > 59   ?  R.drawable.i_goldcup :
			   score > 49	? R.drawable.i_silvercup: R.drawable.i_banana;
	}
	
	/**
	 * Maps the seventeen three-letter codes to 0..16; any other code takes the default and shares
	 * 0 with "eng". A null langRef throws NullPointerException, as a switch on a String does. This
	 * numbering is separate from the three tables below, which start higher and order the codes
	 * differently, so an index from one table does not carry over to another.
	 */
	public static int getLanguageIndex(String langRef) {
		int languageIndex;
		switch(langRef) {
		case "eng": languageIndex =  0; break;
		case "chs": languageIndex =  1;	break;
		case "cht": languageIndex =  2; break;
		case "jap": languageIndex =  3; break;
		case "kor": languageIndex =  4; break;
		case "spn": languageIndex =  5; break;
		case "frn": languageIndex =  6; break;
		case "rus": languageIndex =  7; break;
		case "prt": languageIndex =  8; break;
		case "arb": languageIndex =  9;	break;
		case "tha": languageIndex = 10;	break;
		case "vet": languageIndex = 11; break;
		case "ind": languageIndex = 12; break;
		case "tur": languageIndex = 13; break;
		case "hin": languageIndex = 14; break;
		case "ger": languageIndex = 15; break;
		case "ita": languageIndex = 16; break;
		default:    languageIndex =  0; break;
		}
		return languageIndex;
	}
	
	/**
	 * Codes map to 2..18, again defaulting to the "eng" value. Here "ita" and "ger" come right
	 * after "prt" as 11 and 12, pushing "arb" to 13. For example, "arb" gives 9 from
	 * getLanguageIndex but 13 here.
	 */
	public static int getLanguageIndexOffset(String langRef) {
		int languageIndex;
		switch(langRef) {
		case "eng":  languageIndex = 2; break;
		case "chs":  languageIndex = 3; break;
		case "cht":  languageIndex = 4; break;
		case "jap":  languageIndex = 5; break;
		case "kor":  languageIndex = 6; break;
		case "spn":  languageIndex = 7; break;
		case "frn":  languageIndex = 8; break;
		case "rus":  languageIndex = 9; break;
		case "prt":  languageIndex = 10; break;
		case "ita":  languageIndex = 11; break;	
		case "ger":  languageIndex = 12; break;	
		case "arb":  languageIndex = 13; break;	
		case "tha":  languageIndex = 14; break;	
		case "vet":  languageIndex = 15; break;	
		case "ind":  languageIndex = 16; break;	
		case "tur":  languageIndex = 17; break;	
		case "hin":  languageIndex = 18; break;	

		default:   languageIndex = 2; break;
		}

		return languageIndex;
	}
	
	/**
	 * Codes map to 3..19, with the default 3 equal to "eng". This table puts "jap" and "kor" (4,
	 * 5) ahead of "chs" and "cht" (6, 7), and "tha" (14) before "arb" (15).
	 */
	public static int getLanguageSlotIndex(String langRef) {
		int languageIndex;
		switch(langRef) {
		case "eng":  languageIndex = 3; break;
		case "jap":  languageIndex = 4; break;
		case "kor":  languageIndex = 5; break;
		case "chs":  languageIndex = 6; break;
		case "cht":  languageIndex = 7; break;
		case "spn":  languageIndex = 8; break;
		case "frn":  languageIndex = 9; break;
		case "rus":  languageIndex = 10; break;
		case "prt":  languageIndex = 11; break;
		case "ita":  languageIndex = 12; break;
		case "ger":  languageIndex = 13; break;
		case "tha":  languageIndex = 14; break;
		case "arb":  languageIndex = 15; break;
		case "vet":  languageIndex = 16; break;
		case "ind":  languageIndex = 17; break;
		case "tur":  languageIndex = 18; break;
		case "hin":  languageIndex = 19; break;
		default:   languageIndex = 3; break;
		}

		return languageIndex;
	}
	
	/**
	 * Codes map to 3..19 with default 3. "eng" through "ita" are the getLanguageIndexOffset values
	 * plus one, "arb" through "hin" carry the same values as there (13..18), and "ger" alone takes
	 * 19.
	 */
	public static int getLanguageOrderIndex(String langRef) {
		int languageIndex;
		switch(langRef) {
		case "eng":  languageIndex = 3; break;
		case "chs":  languageIndex = 4; break;
		case "cht":  languageIndex = 5; break;
		case "jap":  languageIndex = 6; break;
		case "kor":  languageIndex = 7; break;
		case "spn":  languageIndex = 8; break;
		case "frn":  languageIndex = 9; break;
		case "rus":  languageIndex = 10; break;
		case "prt":  languageIndex = 11; break;
		case "ita":  languageIndex = 12; break;
		case "ger":  languageIndex = 19; break;
		case "arb":  languageIndex = 13; break;
		case "tha":  languageIndex = 14; break;
		case "vet":  languageIndex = 15; break;
		case "ind":  languageIndex = 16; break;
		case "tur":  languageIndex = 17; break;
		case "hin":  languageIndex = 18; break;

		default:   languageIndex = 3; break;
		}

		return languageIndex;
	}

	/**
	 * Returns one single-entry map per start tag named tag whose first attribute value equals
	 * language; the map holds only the second attribute's name and value. Example: with tag "item"
	 * and language "eng", <item x="eng" y="hi"/> adds {y=hi}, while <item x="jap" y="..."/> adds
	 * nothing. Tags with other names are passed over.
	 */
	public static ArrayList filterXmlEntries(Context c, int id, String tag, String language) {
		XmlResourceParser xrp = c.getResources().getXml(id);
		ArrayList mapList = new ArrayList();
		try {
			// The parser begins on START_DOCUMENT, and next() is called at the bottom of the loop,
			// so every event, the first included, gets one test before END_DOCUMENT ends the scan.
			int eventType = xrp.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				if (eventType == XmlResourceParser.START_TAG && xrp.getName().equals(tag)) {
					// The map is built before the language test but added only on a match, so a
					// non-matching tag leaves no entry in the list.
					HashMap<String, String> map = new HashMap<String, String>();
					// Attribute order in the XML matters here: index 0 must hold the value
					// compared to language, and index 1 the pair that is kept.
					if(xrp.getAttributeValue(0).equals(language)) {
						map.put(xrp.getAttributeName(1), xrp.getAttributeValue(1));
						mapList.add(map);
					}
				}
				eventType = xrp.next();
			}
		} catch(XmlPullParserException ppe) {
		} catch(IOException ioe) {
		}
		finally {
			// On a parse or read error the loop stops and the empty catch blocks swallow it, so
			// the returned list holds whatever tags matched before the error; the close in finally
			// runs on both paths.
			xrp.close();
		}
		return mapList;
	}
	
	/**
	 * Same matching as filterXmlEntries, but keeps attributes 1 and 2 plus the one at index
	 * attrIndex.
	 */
	public static ArrayList filterXmlEntriesThreeAttrs(Context c, int id, String tag, String language, int attrIndex) {
		XmlResourceParser xrp = c.getResources().getXml(id);
		ArrayList mapList = new ArrayList();
		try {
			int eventType = xrp.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				if (eventType == XmlResourceParser.START_TAG && xrp.getName().equals(tag)) {
					HashMap<String, String> map = new HashMap<String, String>();
					if(xrp.getAttributeValue(0).equals(language)) {
						map.put(xrp.getAttributeName(1), xrp.getAttributeValue(1));
						map.put(xrp.getAttributeName(2), xrp.getAttributeValue(2));
						// Example: attrIndex 4 on a matching tag with attributes a, b, c, d, e
						// gives {b, c, e}, each with its value. With attrIndex 1 or 2, this put
						// rewrites a key already stored, leaving two entries.
						map.put(xrp.getAttributeName(attrIndex), xrp.getAttributeValue(attrIndex));
						mapList.add(map);
					}
				}
				eventType = xrp.next();
			}
		} catch(XmlPullParserException ppe) {
		} catch(IOException ioe) {
		}
		finally {
			xrp.close();
		}
		return mapList;
	}
	
	/**
	 * The attrIndex argument is an attribute index. The attribute at that position is
	 * added under its own name. If it is 1, 2 or 3, it rewrites a key already put with the same
	 * value and adds no entry.
	 */
	public static ArrayList filterXmlEntriesFourAttrs(Context c, int id, String tag, String language, int attrIndex) {
		XmlResourceParser xrp = c.getResources().getXml(id);
		ArrayList mapList = new ArrayList();
		try {
			int eventType = xrp.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				if (eventType == XmlResourceParser.START_TAG && xrp.getName().equals(tag)) {
					HashMap<String, String> map = new HashMap<String, String>();
					if(xrp.getAttributeValue(0).equals(language)) {
						map.put(xrp.getAttributeName(1), xrp.getAttributeValue(1));
						map.put(xrp.getAttributeName(2), xrp.getAttributeValue(2));
						map.put(xrp.getAttributeName(3), xrp.getAttributeValue(3));
						// Example: attrIndex 5 gives four keys, from attributes 1, 2, 3 and 5,
						// skipping attribute 4.
						map.put(xrp.getAttributeName(attrIndex), xrp.getAttributeValue(attrIndex));
						mapList.add(map);
					}
				}
				eventType = xrp.next();
			}
		} catch(XmlPullParserException ppe) {
		} catch(IOException ioe) {
		}
		finally {
			xrp.close();
		}
		return mapList;
	}
	
	/**
	 * Same body as filterXmlEntriesFourAttrs, line for line, so both return equal lists for the
	 * same arguments.
	 */
	public static ArrayList filterXmlEntriesFourAttrsCopy(Context c, int id, String tag, String language, int attrIndex) {
		XmlResourceParser xrp = c.getResources().getXml(id);
		ArrayList mapList = new ArrayList();
		try {
			int eventType = xrp.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				if (eventType == XmlResourceParser.START_TAG && xrp.getName().equals(tag)) {
					HashMap<String, String> map = new HashMap<String, String>();
					if(xrp.getAttributeValue(0).equals(language)) {
						map.put(xrp.getAttributeName(1), xrp.getAttributeValue(1));
						map.put(xrp.getAttributeName(2), xrp.getAttributeValue(2));
						map.put(xrp.getAttributeName(3), xrp.getAttributeValue(3));
						map.put(xrp.getAttributeName(attrIndex), xrp.getAttributeValue(attrIndex));
						mapList.add(map);
					}
				}
				eventType = xrp.next();
			}
		} catch(XmlPullParserException ppe) {
		} catch(IOException ioe) {
		}
		finally {
			xrp.close();
		}
		return mapList;
	}
	
	/**
	 * Unlike the filter methods, this reads every topic file with no language check. It keeps
	 * attributes 1, 2 and the one at index attrIndex from every matching tag, in the order the ids
	 * are listed.
	 */
	public static ArrayList getAllXmlEntries(Context c, String tag, int attrIndex) {
		// The 21 ids cover more topics than the fifteen keys the string-array helpers use:
		// romance, outdoors, time, verbs, work and world appear only here.
		int[] ids = { R.xml.greetings, R.xml.interests, R.xml.numbers, R.xml.travel, R.xml.shopping, R.xml.adjectives,
				      R.xml.animals, R.xml.body, R.xml.countries, R.xml.food, R.xml.language, R.xml.school, R.xml.emergencies,
				      R.xml.directions, R.xml.romance, R.xml.family, R.xml.outdoors, R.xml.time, R.xml.verbs, R.xml.work, R.xml.world };            
		ArrayList mapListMain = new ArrayList();
		for(int i=0; i<ids.length; i++) {
			// A new parser is opened for each resource and closed in finally before the next id.
			// An error in one file ends only that file's scan, and the loop goes on to the next
			// id.
			XmlResourceParser xrp = c.getResources().getXml(ids[i]);
			try {
				int eventType = xrp.getEventType();
				while (eventType != XmlResourceParser.END_DOCUMENT) {
					if (eventType == XmlResourceParser.START_TAG && xrp.getName().equals(tag)) {
						HashMap<String, String> map = new HashMap<String, String>();
						// With no first-attribute check, every tag named tag contributes a map,
						// whatever its language value.
						map.put(xrp.getAttributeName(1), xrp.getAttributeValue(1));
						map.put(xrp.getAttributeName(2), xrp.getAttributeValue(2));
						map.put(xrp.getAttributeName(attrIndex), xrp.getAttributeValue(attrIndex));
						mapListMain.add(map);
					}
					eventType = xrp.next();
				}
			} catch(XmlPullParserException ppe) {
			} catch(IOException ioe) {
			}
			finally {
				xrp.close();
			}
		}
			return mapListMain;
	}

	
	/**
	 * Splits target on commas and deals the entries, in order, into fifteen lists whose sizes come
	 * from indexArray[0..14]. List j takes the positions at or above the sum of counts 0..j-1 and
	 * below the sum of counts 0..j. Example: "90,80,70,60,50" with counts starting {2, 3, ...}
	 * puts 90 and 80 in list 0, and 70, 60 and 50 in list 1.
	 */
	public static HashMap splitLessonScores(String target, int[] indexArray, List keyList) {
		HashMap<Object, List> map = new HashMap<Object, List>();
		// String.split drops trailing empty strings, so "a,b,," gives two entries. An empty target
		// gives one empty entry, which lands in list 0 when indexArray[0] is above zero.
		String[] entries = target.split(",");
		List<String> list0 = new ArrayList<String>();
		List<String> list1 = new ArrayList<String>();
		List<String> list2 = new ArrayList<String>();
		List<String> list3 = new ArrayList<String>();
		List<String> list4 = new ArrayList<String>();
		List<String> list5 = new ArrayList<String>();
		List<String> list6 = new ArrayList<String>();
		List<String> list7 = new ArrayList<String>();
		List<String> list8 = new ArrayList<String>();
		List<String> list9 = new ArrayList<String>();
		List<String> list10 = new ArrayList<String>();
		List<String> list11 = new ArrayList<String>();
		List<String> list12 = new ArrayList<String>();
		List<String> list13 = new ArrayList<String>();
		List<String> list14 = new ArrayList<String>();

		
		// The sums are recomputed for each entry, and indexArray is read only as far as the branch
		// reached, so a short target reads fewer counts. Entries past the sum of all fifteen
		// counts match no branch and are dropped. A zero count leaves its list empty and hands its
		// range to the next list.
		for(int k=0; k<entries.length; k++) {
			if(k<indexArray[0])
				list0.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]))
				list1.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]))
				list2.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]))
				list3.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]))
				list4.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]+indexArray[5]))
				list5.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]+indexArray[5]+indexArray[6]))
				list6.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]+indexArray[5]+indexArray[6]+indexArray[7]))
				list7.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]+indexArray[5]+indexArray[6]+indexArray[7]+indexArray[8]))
				list8.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]+indexArray[5]+indexArray[6]+indexArray[7]+indexArray[8]+indexArray[9]))
				list9.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]+indexArray[5]+indexArray[6]+indexArray[7]+indexArray[8]+indexArray[9]+indexArray[10]))
				list10.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]+indexArray[5]+indexArray[6]+indexArray[7]+indexArray[8]+indexArray[9]+indexArray[10]+indexArray[11]))
				list11.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]+indexArray[5]+indexArray[6]+indexArray[7]+indexArray[8]+indexArray[9]+indexArray[10]+indexArray[11]+indexArray[12]))
				list12.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]+indexArray[5]+indexArray[6]+indexArray[7]+indexArray[8]+indexArray[9]+indexArray[10]+indexArray[11]+indexArray[12]+indexArray[13]))
				list13.add(entries[k]);
			else if(k<(indexArray[0]+indexArray[1]+indexArray[2]+indexArray[3]+indexArray[4]+indexArray[5]+indexArray[6]+indexArray[7]+indexArray[8]+indexArray[9]+indexArray[10]+indexArray[11]+indexArray[12]+indexArray[13]+indexArray[14]))
				list14.add(entries[k]);

			}
		
		// keyList must hold at least fifteen keys. Every list, even an empty one, is stored, and a
		// key repeated in keyList keeps only the later list.
		map.put(keyList.get(0), list0);
		map.put(keyList.get(1), list1);
		map.put(keyList.get(2), list2);
		map.put(keyList.get(3), list3);
		map.put(keyList.get(4), list4);
		map.put(keyList.get(5), list5);
		map.put(keyList.get(6), list6);
		map.put(keyList.get(7), list7);
		map.put(keyList.get(8), list8);
		map.put(keyList.get(9), list9);
		map.put(keyList.get(10), list10);
		map.put(keyList.get(11), list11);
		map.put(keyList.get(12), list12);
		map.put(keyList.get(13), list13);
		map.put(keyList.get(14), list14);
		return map;
	}
	
	/**
	 * Each topic's lock string array is copied into a new ArrayList under the key at the same
	 * position in keyList, so callers can add or remove items, which the fixed-size Arrays.asList
	 * view alone would not allow. Topic order: greetings, interests, numbers, travel, shopping,
	 * adjectives, animals, body, countries, food, languages, school, emergencies, directions,
	 * family.
	 */
	public static HashMap getLockLists(List keyList, Context c) {
		HashMap<Object, List> dataMap =  new HashMap<Object, List>();
		dataMap.put(keyList.get(0), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.greetingslocks))));
		dataMap.put(keyList.get(1), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.interestslocks))));
		dataMap.put(keyList.get(2), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.numberslocks))));
		dataMap.put(keyList.get(3), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.travellocks))));
		dataMap.put(keyList.get(4), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.shoppinglocks))));
		dataMap.put(keyList.get(5), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.adjslocks))));		
		dataMap.put(keyList.get(6), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.animalslocks))));
		dataMap.put(keyList.get(7), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.bodylocks))));	
		dataMap.put(keyList.get(8), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.countrieslocks))));	
		dataMap.put(keyList.get(9), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.foodlocks))));
		dataMap.put(keyList.get(10), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.languageslocks))));
		dataMap.put(keyList.get(11), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.schoollocks))));
		dataMap.put(keyList.get(12), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.emergencieslocks))));
		dataMap.put(keyList.get(13), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.directionslocks))));
		dataMap.put(keyList.get(14), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.familylocks))));

		return dataMap;		
	}

	
	/**
	 * Same key order as getLockLists, but reads the English lesson-name arrays instead of the lock
	 * arrays.
	 */
	public static HashMap getEnglishLessonNames(List keyList, Context c) {
		HashMap<Object, List> dataMap =  new HashMap<Object, List>();
		dataMap.put(keyList.get(0), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.greetings_eng))));
		dataMap.put(keyList.get(1), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.interests_eng))));
		dataMap.put(keyList.get(2), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.numbers_eng))));
		dataMap.put(keyList.get(3), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.travel_eng))));
		dataMap.put(keyList.get(4), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.shopping_eng))));
		dataMap.put(keyList.get(5), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.adjs_eng))));		
		dataMap.put(keyList.get(6), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.animals_eng))));
		dataMap.put(keyList.get(7), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.body_eng))));	
		dataMap.put(keyList.get(8), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.countries_eng))));	
		dataMap.put(keyList.get(9), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.food_eng))));
		dataMap.put(keyList.get(10), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.languages_eng))));
		dataMap.put(keyList.get(11), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.school_eng))));
		dataMap.put(keyList.get(12), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.emergencies_eng))));
		dataMap.put(keyList.get(13), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.directions_eng))));
		dataMap.put(keyList.get(14), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.family_eng))));

		return dataMap;		
	}
	
	/**
	 * Same resources, keys and order as getLockLists. Each call builds new lists, so maps from the
	 * two methods never share list objects.
	 */
	public static HashMap getLockListsCopy(List keyList, Context c) {
		HashMap<Object, List> dataMap =  new HashMap<Object, List>();
		dataMap.put(keyList.get(0), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.greetingslocks))));
		dataMap.put(keyList.get(1), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.interestslocks))));
		dataMap.put(keyList.get(2), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.numberslocks))));
		dataMap.put(keyList.get(3), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.travellocks))));
		dataMap.put(keyList.get(4), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.shoppinglocks))));
		dataMap.put(keyList.get(5), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.adjslocks))));		
		dataMap.put(keyList.get(6), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.animalslocks))));
		dataMap.put(keyList.get(7), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.bodylocks))));	
		dataMap.put(keyList.get(8), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.countrieslocks))));	
		dataMap.put(keyList.get(9), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.foodlocks))));
		dataMap.put(keyList.get(10), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.languageslocks))));
		dataMap.put(keyList.get(11), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.schoollocks))));
		dataMap.put(keyList.get(12), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.emergencieslocks))));
		dataMap.put(keyList.get(13), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.directionslocks))));
		dataMap.put(keyList.get(14), new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.familylocks))));
		return dataMap;		
	}

	/**
	 * Resolves each array by name at run time: lang "jap" looks up "greetings_jap" and so on among
	 * this package's array resources, and lang "eng" reaches the same arrays getEnglishLessonNames
	 * reads by id. getIdentifier returns 0 when no such name exists, and getStringArray then
	 * throws Resources.NotFoundException, so all fifteen topic names must exist for lang.
	 */
	public static HashMap getLessonNamesForLanguage(List keyList, String lang, Context c) {
		HashMap<Object, List> dataMap =  new HashMap<Object, List>();
		dataMap.put(keyList.get(0), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("greetings_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(1), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("interests_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(2), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("numbers_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(3), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("travel_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(4), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("shopping_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(5), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("adjs_"+ lang, "array", c.getPackageName())))));		
		dataMap.put(keyList.get(6), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("animals_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(7), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("body_"+ lang, "array", c.getPackageName())))));	
		dataMap.put(keyList.get(8), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("countries_"+ lang, "array", c.getPackageName())))));	
		dataMap.put(keyList.get(9), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("food_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(10), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("languages_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(11), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("school_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(12), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("emergencies_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(13), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("directions_"+ lang, "array", c.getPackageName())))));
		dataMap.put(keyList.get(14), new ArrayList<String>(Arrays.asList(
				c.getResources().getStringArray(c.getResources().getIdentifier("family_"+ lang, "array", c.getPackageName())))));
		return dataMap;		
	}

	// true when the installed APK's path contains this app's package name
	public static boolean isOriginalInstall(Context c) {
		 String pckName = c.getPackageName();
		 PackageManager packageManager = c.getPackageManager();
		 // sourceDir starts empty, so when the package lookup fails and only prints its stack
		 // trace, the contains test below fails and the method returns false.
		 String sourceDir = "";
		 try {
		     ApplicationInfo app = packageManager.getApplicationInfo(pckName, 0);
		     sourceDir = app.publicSourceDir;
		 } catch (PackageManager.NameNotFoundException e) {
		     e.printStackTrace();
		 }
		 if(pckName.equals("com.jalriria.learnenglishlanguageculture"))
			 {
			 }
		 // This is a substring test on the APK path, not a comparison of the package name itself.
		 if(sourceDir.contains("com.jalriria.learnenglishlanguageculture")) {
			 return true;
		 }
		 else
			 return false;
		 
	}
		
	// like getScoreIcon, but returns 0 for scores of zero or less
	public static int getScoreIconWithZero(int score) {
		// Example: 0 and -5 give 0, 1 to 49 give the banana, and 50 gives the silver cup. 0 is
		// never a valid resource id, so it marks the case with no icon.
		return score == 100 ?  R.drawable.i_bluegem :
			   score > 89   ?  R.drawable.i_redgem :
			   score > 79   ?  R.drawable.i_greengem :
			   score > 69   ?  R.drawable.i_pinkgem :
			   score > 59   ?  R.drawable.i_goldcup :
			   score > 49	? R.drawable.i_silvercup : score > 0 ?
					   R.drawable.i_banana : 0;
	}

	/**
	 * Same matching as filterXmlEntriesFourAttrs, but langNo is a getLanguageIndex value: the
	 * language attribute is taken by its code (the languages array, in getLanguageIndex order), so
	 * the file's attribute order does not matter for it.
	 */
	public static ArrayList loadSet(Context c, int id, String tag, String set, int langNo) {
		// langNo indexes R.array.languages directly, so a value past that array's end throws
		// ArrayIndexOutOfBoundsException before the XML is opened.
		String code = c.getResources().getStringArray(R.array.languages)[langNo];
		XmlResourceParser xrp = c.getResources().getXml(id);
		ArrayList mapList = new ArrayList();
		try {
			int eventType = xrp.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				if (eventType == XmlResourceParser.START_TAG && xrp.getName().equals(tag)) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Here attribute 0 is compared with set, not with a language code.
					if(xrp.getAttributeValue(0).equals(set)) {
						map.put(xrp.getAttributeName(1), xrp.getAttributeValue(1));
						map.put(xrp.getAttributeName(2), xrp.getAttributeValue(2));
						map.put(xrp.getAttributeName(3), xrp.getAttributeValue(3));
						// getAttributeValue with a null namespace looks the attribute up by name
						// and gives null when the tag lacks it, so the map then holds code mapped
						// to null rather than no key. If code names attribute 1, 2 or 3, this put
						// rewrites that key with the same value.
						map.put(code, xrp.getAttributeValue(null, code));
						mapList.add(map);
					}
				}
				eventType = xrp.next();
			}
		} catch(XmlPullParserException ppe) {
		} catch(IOException ioe) {
		}
		finally {
			xrp.close();
		}
		return mapList;
	}
}
