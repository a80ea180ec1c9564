/*
 * Stores per-thread download progress in the download_info SQLite table. Each row holds one
 * thread's start and end positions, its completed size, and the URL, name, icon URL and download
 * id. Several thread rows share one download id, which is why queries and deletes work per id.
 * Each method opens a writable database through ThreadDownloadDbHelper and closes it before
 * returning. When the database cannot be opened, writes do nothing, queryDownloadInfos returns an
 * empty list and isNotDownloaded returns false.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlelio.song.mobile.beberhymes.db.ThreadDownloadDbHelper;
import com.garlelio.song.mobile.beberhymes.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {

    /**
     * Created on the first getInstance call and kept from then on. The Context passed on later
     * calls is ignored.
     */
    private static DownloadDao instance = null;
    private Context context;

    private DownloadDao(Context context) {
        this.context = context;
    }

    public static DownloadDao getInstance(Context context) {
        if (instance == null)
            instance = new DownloadDao(context);
        return instance;
    }

    /**
     * Returns null instead of throwing when the helper cannot create or open the database, so
     * every caller here checks for null.
     */
    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            ThreadDownloadDbHelper helper = new ThreadDownloadDbHelper(context);
            db = helper.getWritableDatabase();
        } catch (Exception e) {

        }
        return db;
    }

    /**
     * 删除数据
     */

    public void deleteDownloadInfo(int id) {
        SQLiteDatabase db = this.openDatabase();
        if (db != null) {
            // Removes every thread row that shares this download id.
            db.delete("download_info", "id=?", new String[]{String.valueOf(id)});
            db.close();
        }
    }

    /**
     * 保存每个下载线程的最新完成人的大小
     */

    public void updateCompleteSize(int threadId, int downloadedSize, String url) {
        SQLiteDatabase db = this.openDatabase();
        if (db != null) {
            // Matches on both the thread id and the URL, so only that thread's row for that
            // download changes. A pair with no matching row changes nothing.
            db.execSQL("update download_info set compelete_size=? where thread_id=? and url=?",
                    new Object[]{downloadedSize, threadId, url});
            db.close();
        }
    }


    /**
     * 保存下载的具体信息
     */

    public void insertDownloadInfos(List<DownloadInfo> downloadInfos) {
        SQLiteDatabase db = openDatabase();
        // Runs one insert statement per info on a single open connection. An empty list only opens
        // and closes the database.
        for (DownloadInfo info : downloadInfos) {
            if (db != null) {

                db.execSQL("insert into download_info(thread_id," +
                                "start_pos, end_pos,compelete_size," +
                                "url, name, iconurl, id) values (?,?,?,?,?,?,?,?)",
                        new Object[]{info.getThreadId(),
                                info.getStartPos(), info.getEndPos(), info.getCompleteSize(),
                                info.getUrl(), info.getName(), info.getIconUrl(), info.getId()});

            }
        }
        if (db != null) {
            db.close();
        }
    }


    public List<DownloadInfo> queryDownloadInfos(int id) {
        Cursor cursor = null;
        List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            cursor = db.rawQuery("select thread_id, start_pos," +
                            " end_pos,compelete_size," +
                            "url,name,iconurl," +
                            "id from download_info " +
                            "where id=?",
                    new String[]{String.valueOf(id)});
            while (cursor.moveToNext()) {
                // Reads columns by position in the select list: thread_id, start_pos, end_pos,
                // compelete_size, url, name, iconurl and id. They are passed to DownloadInfo in
                // that same order.
                downloadInfos.add(new DownloadInfo(cursor.getInt(0),
                        cursor.getInt(1),
                        cursor.getInt(2),
                        cursor.getInt(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getInt(7)));
            }
        }
        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return downloadInfos;
    }

    /**
     * Returns true only when the count query runs and finds zero rows for the id. For example, a
     * download with three thread rows gives a count of 3 and so false. Because result starts at
     * -1, a database that fails to open also gives false.
     */
    public boolean isNotDownloaded(int id) {
        Cursor cursor = null;
        int result = -1;
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            cursor = db.rawQuery("select count(*)  " +
                            "from download_info " +
                            "where id=?",
                    new String[]{String.valueOf(id)});
            if (cursor.moveToFirst())
                result = cursor.getInt(0);
        }
        if (db != null)
            db.close();
        if (cursor != null)
            cursor.close();
        return result == 0;
    }

}
