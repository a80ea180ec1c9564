package com.garlelio.song.mobile.beberhymes.adapter;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.DownloadTask;
import com.garlelio.song.mobile.beberhymes.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 描述：下载的线程操作
 */
class CollectDownloadRunnable implements Runnable {
    final CollectDownloadClickListener parent;
    private final int position;

    CollectDownloadRunnable(CollectDownloadClickListener collectDownloadClickListener, int position) {
        this.parent = collectDownloadClickListener;
        this.position = position;
    }

    @Override
    public void run() {
        //获取到下载的地址
        String playurl = parent.adapter.getVideoField(position, "playurl");
        if (playurl.contains("file://")) {//判断是否是本地视频地址
            File sourcefile = new File(playurl.replace("file://", ""));//本地下载的文件的数据
            // File.length gives 0 for a missing source, and that size is stored on the bean.
            long source_totalsize = sourcefile.length();//文件的大小
            VideoBean video = parent.adapter.videos.get(position);
            video.setTotalSize(source_totalsize);//设置视频的大小

            File storageDir = new File(UrlFactory.getStorageDir(parent.adapter.preferences.getBoolean("is_save_local",false), parent.adapter.context));//获取本地存储的目录
            if (!storageDir.exists()) {//当目录不存在的时候
                storageDir.mkdirs();//创建目录
            }
            // The path is the storage directory string, the video name and ".mp4" joined with no
            // separator added, so the directory string must end in one.
            File destFile = new File(UrlFactory.getStorageDir(parent.adapter.preferences.getBoolean("is_save_local", false), parent.adapter.context) + parent.adapter.videos.get(position).getName() + ".mp4");//下载到本地的存储SD卡路径
            // A name holding ../ could resolve outside the save directory; comparing canonical
            // paths catches that, and then nothing is copied or recorded.
            if (!isInsideDir(storageDir, destFile)) {//目标文件必须位于存储目录内
                return;
            }
            FileUtils.copyRecursively( // 复制本地文件
                    sourcefile,
                    destFile);
            // The record is inserted only after the copy returns.
            parent.adapter.downloadManager.insert(video);//保存到数据库
        } else {
            VideoBean videoBean = parent.adapter.videos.get(position);
            // The download uses the "online" address rather than playurl, which may be a local or
            // other play address.
            videoBean.setMp4Url(parent.adapter.getVideoField(position, "online"));
            DownloadTask task = new DownloadTask(parent.adapter.context, new CollectDownloadProgressListener(this), videoBean, parent.adapter.preferences);
            task.execute();
            // Registered after execute, keyed by the video id.
            UrlFactory.downloadTasks.put(videoBean.getId(), task);
        }

    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // Adding the separator keeps a sibling such as /sdcard/videos2 from passing as inside
            // /sdcard/videos; any IOException counts as outside.
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
