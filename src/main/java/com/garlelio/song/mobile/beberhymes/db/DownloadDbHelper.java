/*
 * Opens the SQLite file that stores download records for DownloadResultDao, which builds this
 * helper in its own constructor and passes itself in.
 */
package com.garlelio.song.mobile.beberhymes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DownloadDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "download_result.db";
	private static final int DATABASE_VERSION = 1;
	final DownloadResultDao dao;

	public DownloadDbHelper(DownloadResultDao dao, Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.dao = dao;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// mp4_url is unique, so inserting a second row with the same URL fails; timestamp and
		// count take their column defaults when an insert leaves them out.
		String downloadResultSql = "create table  if not exists download_results(_id integer primary key autoincrement, icon_url varchar, mp4_url varchar unique"
				+ ", name char(20), count integer default 0, item_id integer, onlineitem_id integer, timestamp timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP, total_size long)";
		
		db.execSQL(downloadResultSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change wipes stored records: the table is dropped, then rebuilt empty
		// through onCreate.
		db.execSQL("drop table if exists download_results");
		onCreate(db);
	}

}
