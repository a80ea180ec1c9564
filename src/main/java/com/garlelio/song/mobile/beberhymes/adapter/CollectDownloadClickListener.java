/*
 * Download button of a collected-video row. If the download manager already has the video, a tap
 * only shows a toast; otherwise, when canPlay passes, it shows a start message, closes the row's
 * swipe menu and hands a CollectDownloadRunnable to TaskExecutor.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;

/**
 * 描述：下载的点击事件监听类
 */
class CollectDownloadClickListener implements View.OnClickListener {
    final CollectAdapter adapter;
    private final SwipeLayout layout;
    private final int position;

    CollectDownloadClickListener(CollectAdapter adapter, SwipeLayout layout, int position) {
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
    }

    /**
     * 下载视频的方法
     * @param position 下载的视频在列表中的下标
     */
    private void downloadVideo(int position) {
        // When canPlay is false, nothing happens and no message is shown.
        if (adapter.canPlay()) {//当可以播放的时候可以下载
            CustomToast customToast = new CustomToast(adapter.context);
            customToast.setText(adapter.context.getResources().getString(R.string.play_down));
            customToast.show();
            layout.close();//关闭滑动条
            // The runnable gets this listener, through which it reaches the adapter, and the row
            // position.
            TaskExecutor.getInstance().execute(new CollectDownloadRunnable(this, position));//执行一个下载视频的操作
        }
    }

    @Override
    public void onClick(View v) {
        //判断如果有下载完成则提示
        if (adapter.downloadManager.exists(adapter.videos.get(position))) {
            final CustomToast customToast=new CustomToast(adapter.context);
            customToast.setText(adapter.context.getResources().getString(R.string.download_info_downloaded));
            customToast.show();
        }else{
            downloadVideo(position);//下载视频
        }
    }
}
