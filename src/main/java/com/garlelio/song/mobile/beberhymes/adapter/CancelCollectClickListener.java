/*
 * Handles the delete button on a favourites row. It removes the bound video through the adapter's
 * collectManager, logs the result and shows a success toast. Only when the adapter's context is a
 * CollectActivity does it also drop the row from the adapter's list, close the swipe layout and
 * refresh the list.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.beberhymes.CollectActivity;

/**
 * 描述：取消收藏的监听类
 */
class CancelCollectClickListener implements View.OnClickListener {
    final CollectAdapter adapter;
    /**
     * Captured when the row is bound; removal later uses this index into adapter.videos.
     */
    private final int position;
    private final SwipeLayout layout;

    CancelCollectClickListener(CollectAdapter adapter, int position, SwipeLayout layout) {
        this.adapter = adapter;
        this.position = position;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        //调用删除收藏的方法
        Logger.log(CollectAdapter.class,"取消收藏成功:"+ adapter.collectManager.deleteVideo(adapter.context, adapter.videos.get(position)));
        CustomToast customToast=new CustomToast(adapter.context);
        customToast.setText(adapter.context.getResources().getString(R.string.cancel_collect_success));
        customToast.show();
        // The adapter's context must be a BaseActivity for this cast. On any other screen the
        // stored favourite is deleted but the visible list is left as it is.
        if (((BaseActivity) adapter.context).getClass() == CollectActivity.class) {
            adapter.videos.remove(position);
            layout.close();//关闭滑动条
            adapter.notifyDataSetChanged();
        }
    }
}
