/*
 * SQLiteOpenHelper for the app database. onCreate builds both tables the first time the file is
 * opened, and onUpgrade adds the online_id column to each table when the stored version is lower
 * than DATABASE_VERSION.
 */
package com.garlelio.song.mobile.beberhymes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens bevadata.db, which holds two tables with the same columns, collect and playrecord. In each
 * table, iconurl and mp4url are unique, so inserting a row that repeats either URL fails.
 */
public class VideoDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "bevadata.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases; new installs run
	 * only onCreate.
	 */
	private static final int DATABASE_VERSION = 2;
	private String dropTableSql = "drop table if exists bevadata";
	/**
	 * time defaults to the insert moment, so inserts need not supply it; "integer primary key"
	 * makes _id the rowid.
	 */
	private String createCollectTableSql = "create table collect(_id integer primary key,name varchar(255"
			+ "),iconurl varchar(255)" + " unique" + ",mp4url varchar(255)"
			+ " unique" + ",fee_type integer" + ",item_id integer" + ",online_id integer"+ ",time timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP"+")";
	private String createPlayRecordTableSql = "create table playrecord(_id integer primary key,name varchar(255"
			+ "),iconurl varchar(255)" + " unique" + ",mp4url varchar(255)"
			+ " unique" + ",fee_type integer" + ",item_id integer" + ",online_id integer"+ ",time timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP" +")";

	public VideoDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createCollectTableSql);
		db.execSQL(createPlayRecordTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			// Both ALTERs run for any lower stored version and assume online_id is absent; fresh
			// databases get the column from onCreate and never come here.
			db.execSQL("alter table collect add online_id integer");
			db.execSQL("alter table playrecord add online_id integer");
		}
	}

}
