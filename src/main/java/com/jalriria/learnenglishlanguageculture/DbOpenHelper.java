/*
 * SQLite helper for one table, mytable, in the database file mydatabase at schema version 1. The
 * platform calls onCreate the first time the file is opened to build the table, and calls
 * onUpgrade when the version number rises.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/* Open the database */
class DbOpenHelper extends SQLiteOpenHelper
{
	final LanguageDbAdapter manager;
	
	public DbOpenHelper(LanguageDbAdapter dbHelper, Context contxt) 
	{
		super(contxt, "mydatabase", null, 1);
		manager = dbHelper;	
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL("CREATE TABLE mytable (row INTEGER PRIMARY KEY AUTOINCREMENT, app_language TEXT NOT NULL, rom_language TEXT NOT NULL, user_language TEXT NOT NULL, sound_file TEXT NOT NULL);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// An upgrade drops the table with every stored row and rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + "mytable");
		onCreate(db);
	}	
}
