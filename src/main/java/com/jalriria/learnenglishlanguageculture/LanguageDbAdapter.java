/*
 * Wraps the mytable database built by DbOpenHelper with insert, delete and read-all calls. open
 * must run first, since it creates the helper and the writable handle that every other method
 * uses. close releases that handle. getAllRows copies each row into a LanguageRecord and keeps
 * every column, the id included, as text.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class LanguageDbAdapter{
	
	private DbOpenHelper dbHelper;
	private final Context context;
	/**
	 * Null until open runs, so any call made before open fails on this field.
	 */
	private SQLiteDatabase database;

	public LanguageDbAdapter(Context contxt) 
	{
		context = contxt;
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
	 */
	public long insertRow(String appLanguage, String romLanguage, String userLanguage, String soundFile)
	{
		/* Create a new row of values to insert */
		ContentValues newValues = new ContentValues();
		/* Assign values for each row */
		newValues.put("app_language", appLanguage);
		newValues.put("rom_language", romLanguage);
		newValues.put("user_language", userLanguage);
		newValues.put("sound_file", soundFile);
		
		/* Insert the row into your table */
		return database.insert("mytable", null, newValues);
	}

	public LanguageDbAdapter open()
	{
		dbHelper = new DbOpenHelper(this, context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void deleteRow(long row)
	{	
		// The id is joined into the where clause, so deleting id 7 runs with row=7. An id with no
		// match deletes nothing.
		database.delete("mytable", "row" + "=" + row, null);
	}

	public void close() 
	{
		database.close();
	}

	public ArrayList getAllRows() {	
		/* This shall hold all the records */
		ArrayList LanguageRecords = new ArrayList();
	
		String[] columns = {
				"row",
				"app_language",
				"rom_language",
				"user_language",
				"sound_file"
		};
	
		Cursor cursor = database.query("mytable", columns, null, null, null, null, null);
	
		// The loop runs only when the query returned at least one row. An empty table yields an
		// empty list.
		if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst())
		{
			do{
				LanguageRecord record = new LanguageRecord();
				// The integer id is read as a string, so id 12 comes back as "12".
				record.setRow(cursor.getString(cursor.getColumnIndex("row")));
				record.setAppLanguage(cursor.getString(cursor.getColumnIndex("app_language")));
				record.setRomLanguage(cursor.getString(cursor.getColumnIndex("rom_language")));
				record.setUserLanguage(cursor.getString(cursor.getColumnIndex("user_language")));
				record.setSoundFile(cursor.getString(cursor.getColumnIndex("sound_file")));
		
				LanguageRecords.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return LanguageRecords;
	}	
}
