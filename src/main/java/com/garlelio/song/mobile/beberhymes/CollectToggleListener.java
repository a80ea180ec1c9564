package com.garlelio.song.mobile.beberhymes;

import android.view.View;
import android.widget.ImageView;

import com.daimajia.swipe.SwipeLayout;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

/**
 * Toggles a video's collected state from the swipe menu and updates the row's icon and badge to
 * match.
 */
class CollectToggleListener implements View.OnClickListener {
    final AlbumDetailAdapter adapter;
    private final SwipeLayout swipeLayout;
    private final VideoBean videoBean;
    private final ImageView v1;
    private final ImageView v2;

    CollectToggleListener(AlbumDetailAdapter albumDetailAdapter, SwipeLayout swipeLayout, VideoBean videoBean, ImageView imageView, ImageView imageView2) {
        this.adapter = albumDetailAdapter;
        this.swipeLayout = swipeLayout;
        this.videoBean = videoBean;
        this.v1 = imageView;
        this.v2 = imageView2;
    }

    public void onClick(View view) {
        // Closes the swipe menu first, so the row returns to normal whatever the outcome.
        this.swipeLayout.close();
        CustomToast customToast;
        if (this.adapter.collectStore.exists(this.adapter.context, this.videoBean)) {
            // A result above zero means the store changed, and only then do the icons change. A
            // failed removal shows no message.
            if (this.adapter.collectStore.deleteVideo(this.adapter.context, this.videoBean) > 0) {
                this.v1.setBackgroundResource(R.drawable.detail_uncollected);
                this.v2.setVisibility(8);
                customToast = new CustomToast(this.adapter.context);
                customToast.setText((int) R.string.cancel_collect_success);
                customToast.show();
                return;
            }
            return;
        }
        CustomToast customToast2;
        // Adding mirrors removal, but a failed add does show a failure toast.
        if (this.adapter.collectStore.insertVideo(this.adapter.context, this.videoBean) > 0) {
            this.v1.setBackgroundResource(R.drawable.detail_cancel_collect);
            this.v2.setVisibility(View.VISIBLE);
            customToast2 = new CustomToast(this.adapter.context);
            customToast2.setText((int) R.string.collect_success);
            customToast2.show();
            return;
        }
        customToast2 = new CustomToast(this.adapter.context);
        customToast2.setText((int) R.string.collect_failure);
        customToast2.show();
    }
}
