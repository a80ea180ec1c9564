/*
 * Opens the SQLite file whose download_info table keeps one row per download thread. Each row
 * holds that thread's start and end positions and its completed size, plus the video's URL, name,
 * icon URL and id.
 */
package com.garlelio.song.mobile.beberhymes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ThreadDownloadDbHelper extends SQLiteOpenHelper{
	
	private static final int VERSION = 2;
	private static final String NAME = "multit_hread_downloads.db";
	public ThreadDownloadDbHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, " +
				"thread_id integer, start_pos integer, end_pos integer, compelete_size integer," +
				" url char, name char, iconurl char, id integer)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// On upgrade the id column is added to the existing table; databases created new already
		// have it from onCreate.
		if (newVersion > oldVersion) {
			db.execSQL("alter table download_info add id integer");
		}
	}
}
