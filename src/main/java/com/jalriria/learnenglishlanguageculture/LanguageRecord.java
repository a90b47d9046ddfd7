/*
 * Plain holder for one mytable row as filled by LanguageDbAdapter.getAllRows. Every column, the
 * row id included, is kept as a String.
 */
package com.jalriria.learnenglishlanguageculture;

public class LanguageRecord {

	
	/**
	 * The row id in text form, such as "3", as set by getAllRows.
	 */
	private String row;
	private String appLanguage;
	private String romLanguage;
	private String userLanguage;
	private String soundFile;
	
	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public String getAppLanguage() {
		return appLanguage;
	}

	public void setAppLanguage(String appLanguage) {
		this.appLanguage = appLanguage;
	}

	public String getUserLanguage() {
		return userLanguage;
	}

	public void setRomLanguage(String romLanguage) {
		this.romLanguage = romLanguage;
	}

	public String getSoundFile() {
		return soundFile;
	}

	public void setUserLanguage(String userLanguage) {
		this.userLanguage = userLanguage;
	}

	public void setSoundFile(String soundFile) {
		this.soundFile = soundFile;
	}

}
