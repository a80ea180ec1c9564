/*
 * Handler of CollectAdapter that shows a downloading toast on message 14, which
 * CollectDownloadProgressListener.onStart sends.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.os.Handler;
import android.os.Message;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;

class CollectDownloadHandler extends Handler {
    final CollectAdapter adapter;
    private CustomToast loadingToast;

    CollectDownloadHandler(CollectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            //显示下载提示
            case 14:
                // Other message codes are ignored; each 14 builds a new toast and the field keeps
                // only the latest.
                loadingToast = new CustomToast(adapter.context);
                loadingToast.setText(adapter.context.getResources().getString(R.string.download_downloading));
                loadingToast.show();
                break;
        }
    }
}
