/*
 * Reads and writes the download_results table through a shared DownloadResultDao, whose helper
 * opens the database on first use. Inserts copy a VideoBean's URLs, name, id and size into a row,
 * and getAll rebuilds VideoBeans from the rows, newest first. exists and removeById match rows on
 * item_id, and clearAll empties the table.
 */
package com.garlelio.song.mobile.beberhymes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.ArrayList;

public class DownloadResultDao {

	private final String tag = this.getClass().getSimpleName();
	private DownloadDbHelper dbHelper;
	private static DownloadResultDao instance;

	private DownloadResultDao(Context context) {
		dbHelper = new DownloadDbHelper(this, context);
	}

	/**
	 * Creates the instance on the first call with that call's context; later calls return it and
	 * ignore their context.
	 */
	public static DownloadResultDao getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadResultDao(context);
		}
		return instance;
	}

	/**
	 * 清空下载队列
	 */
	public void clearAll() {
		// Deletes every row but keeps the table, so later inserts work without recreating it.
		String sql = "delete from download_results";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
	}

	public void removeById(VideoBean videoBean) {
		if (videoBean == null) return;
		String sql = "delete from download_results where item_id='" + videoBean.getId() + "'";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL(sql);
	}

	/**
	 * 插入下载结果记录
	 */
	public long insert(VideoBean videoBean) {
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("icon_url", videoBean.getIconUrl());
		contentValues.put("mp4_url", videoBean.getMp4Url());
		contentValues.put("name", videoBean.getName());
		contentValues.put("item_id", videoBean.getId());
		contentValues.put("total_size", videoBean.getTotalSize());
		// Returns the new row id, or -1 when the insert fails, for instance when mp4_url repeats
		// an existing row. The timestamp column is left to its default, and getAll sorts on it.
		return sqLiteDatabase.insert("download_results", null, contentValues);
	}

	/**
	 * 查询所有
	 */
	public ArrayList<VideoBean> getAll() {
		ArrayList<VideoBean> videoBeans = new ArrayList<VideoBean>();
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		// distinct drops rows whose selected columns are all equal, and sorting by timestamp
		// descending puts the latest insert first.
		String sql = "select distinct name, icon_url, mp4_url, item_id, onlineitem_id, total_size"
				+ " from download_results order by timestamp desc";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor != null && cursor.moveToNext()) {
			VideoBean videoBean = new VideoBean();
			
			String name = cursor.getString(0);
			String iconUrl = cursor.getString(1);
			String mp4Url = cursor.getString(2);
			int id = cursor.getInt(3);
			cursor.getInt(4);
			long totalSize = cursor.getLong(5);

			videoBean.setName(name);
			videoBean.setIconUrl(iconUrl);
			videoBean.setMp4Url(mp4Url);
			videoBean.setId(id);
			videoBean.setTotalSize(totalSize);

			videoBeans.add(videoBean);
		}
		cursor.close();

		return videoBeans;
	}

	/**
	 * 判断是否已在下载队列
	 */
	public boolean exists(VideoBean videoBean) {
		// True when at least one row has this item id; the id is passed as a bound argument rather
		// than joined into the SQL.
		boolean result = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("download_results", null, "item_id = ?",
				new String[] { String.valueOf(videoBean.getId()) }, null, null,
				null);
		if (cursor != null) {
			result = cursor.moveToNext();
		}
		cursor.close();
		return result;
	}
}
