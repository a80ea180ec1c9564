/*
 * Keeps collected videos in the collect table of the VideoDbHelper database. insertVideo writes a
 * row with SQLite replace, exists and deleteVideo match rows on item_id, getAll reads every row,
 * and deleteAll empties the table. Each method opens its own database and closes it before
 * returning.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.VideoDbHelper;
import com.garlelio.song.mobile.beberhymes.listener.DownloadDataSource;
import com.garlelio.song.mobile.beberhymes.listener.DownloadProgressListener;
import com.garlelio.song.mobile.bebeframework.util.Logger;

import java.util.ArrayList;

public class VideoCollectStore implements DownloadDataSource{
    private String collectTable = "collect";
    private String iconUrlColumn = "iconurl";
    private String itemIdColumn = "item_id";
    private String mp4UrlColumn = "MP4URL";
    private String nameColumn = "name";
    private String feeTypeColumn = "fee_type";
    private String onlineIdColumn = "online_id";

    /**
     * Positions in the table's full column list, used because getAll queries every column. Reading
     * depends on name being at 1, icon URL at 2, MP4 URL at 3 and item id at 5.
     */
    private int iconUrlIndex = 2;
    private int mp4UrlIndex = 3;
    private int nameIndex = 1;
    private int feeTypeIndex = 4;
    private int itemIdIndex = 5;
    private int onlineIdIndex = 7;

    @Override
    public int deleteVideo(Context context, VideoBean item) {
        int affectRow = 0;
        VideoDbHelper videoDbHelper = new VideoDbHelper(context);
        SQLiteDatabase db = videoDbHelper.getWritableDatabase();
        // Deletes every row with this item id and returns how many went. The result is 0 when the
        // video was not collected.
        affectRow = db.delete(collectTable, itemIdColumn + " = ?", new String[]{String.valueOf(item.getId())});
        db.close();
        return affectRow;
    }

    @Override
    public int deleteAll(Context context, DownloadProgressListener listener) {
        // The listener gets onComplete before the delete runs and onProgress afterwards. The same
        // deleted-row count is passed to onProgress and returned.
        listener.onComplete();
        int affectRow = 0;
        VideoDbHelper videoDbHelper = new VideoDbHelper(context);
        SQLiteDatabase db = videoDbHelper.getWritableDatabase();
        affectRow = db.delete(collectTable, null, null);
        db.close();
        listener.onProgress(affectRow);
        return affectRow;
    }

    @Override
    public ArrayList<VideoBean> getAll(Context context) {
        ArrayList<VideoBean> list = new ArrayList<>();
        VideoDbHelper helper = new VideoDbHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // No order is given, so rows come back in whatever order SQLite returns them. Every column
        // is selected, matching the fixed indexes.
        Cursor cursor = db.query(collectTable, null,
                null, null, null, null, null);
        while(cursor.moveToNext()) {
            VideoBean record = new VideoBean();
            record.setName(cursor.getString( nameIndex));
            record.setIconUrl(cursor.getString( iconUrlIndex ));
            record.setMp4Url(cursor.getString( mp4UrlIndex));
            record.setId(cursor.getInt( itemIdIndex ));
            list.add(record);
        }
        cursor.close();
        db.close();
        return list;
    }

    @Override
    public long insertVideo(Context context, VideoBean item) {
        VideoDbHelper videoDbHelper = new VideoDbHelper(context);
        SQLiteDatabase db = videoDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(this.nameColumn, item.getName());
        values.put(this.iconUrlColumn, item.getIconUrl());
        values.put(this.mp4UrlColumn, item.getMp4Url());
        values.put(this.itemIdColumn, item.getId());
        // Replace inserts the row, or swaps out any existing row it conflicts with on a unique
        // constraint. It returns the row id, or -1 on error.
        long rowId = db.replace(collectTable, null, values);
        db.close();
        return rowId;
    }

    @Override
    public boolean exists(Context context, VideoBean item) {
        VideoDbHelper helper = new VideoDbHelper(context);
        Logger.log(VideoCollectStore.class,"查询的id" + item.getId());
        SQLiteDatabase db = helper.getReadableDatabase();
        // Whole rows are fetched, but only whether at least one exists is checked.
        Cursor cursor = db.query(collectTable, null, itemIdColumn + " = ?",
                new String[]{String.valueOf(item.getId())}, null, null, null);
        boolean exists = false;
        if(cursor.moveToNext()) {
            Logger.log(VideoCollectStore.class,"已收藏");
            exists = true;
        } else {
            Logger.log(VideoCollectStore.class,"未收藏");
        }
        cursor.close();
        db.close();
        return exists;
    }
}
