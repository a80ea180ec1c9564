/*
 * Keeps a play history of videos in the playrecord table of the VideoDbHelper database. saveVideo
 * writes a video's name, icon URL, MP4 URL and item id. loadVideos reads every row ordered by the
 * time column, descending, and clearVideos deletes all rows. Each method opens its own database
 * and closes it before returning.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.VideoDbHelper;
import com.garlelio.song.mobile.beberhymes.listener.ProgressListener;
import com.garlelio.song.mobile.beberhymes.listener.VideoStore;

import java.util.ArrayList;

public class PlayRecordStore implements VideoStore {
    private String playRecordTable = "playrecord";
    private String iconUrlColumn = "iconurl";
    private String itemIdColumn = "item_id";
    private String mp4UrlColumn = "MP4URL";
    private String nameColumn = "name";
    private String feeTypeColumn = "fee_type";
    private String onlineIdColumn = "online_id";

    /**
     * Positions in the table's full column list, used because loadVideos queries every column.
     * Reading depends on name being at 1, icon URL at 2, MP4 URL at 3 and item id at 5, so
     * reordering the table's columns changes what gets read.
     */
    private int iconUrlIndex = 2;
    private int mp4UrlIndex = 3;
    private int nameIndex = 1;
    private int feeTypeIndex = 4;
    private int itemIdIndex = 5;
    private int onlineIdIndex = 7;

    @Override
    public long saveVideo(Context context, VideoBean item) {
        VideoDbHelper videoDbHelper = new VideoDbHelper(context);
        SQLiteDatabase db = videoDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(this.nameColumn, item.getName());
        values.put(this.iconUrlColumn, item.getIconUrl());
        values.put(this.mp4UrlColumn, item.getMp4Url());
        values.put(this.itemIdColumn, item.getId());
        // SQLite replace inserts the row, or swaps out any existing row it conflicts with on a
        // unique constraint. It returns the new row id, or -1 on error.
        long rowId = db.replace(playRecordTable, null, values);
        db.close();
        return rowId;
    }

    @Override
    public ArrayList<VideoBean> loadVideos(Context context) {
        ArrayList<VideoBean> list = new ArrayList<>();
        VideoDbHelper helper = new VideoDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null column list selects every column, which is why the fixed indexes above are used.
        Cursor cursor = db.query(playRecordTable, null,
                null, null, null, null, "time desc");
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
    public void clearVideos(Context context, ProgressListener listener) {
        // The listener gets onComplete before the delete runs. It then gets onProgress with the
        // number of rows removed.
        listener.onComplete();
        VideoDbHelper videoDbHelper = new VideoDbHelper(context);
        SQLiteDatabase db = videoDbHelper.getWritableDatabase();
        // A null where clause deletes every row and returns how many were removed.
        int result = db.delete(playRecordTable, null, null);
        listener.onProgress(result);
        db.close();
    }
}
