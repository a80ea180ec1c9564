/*
 * Toggles whether a video in the album list is collected when its swipe-revealed collect control
 * is tapped. It closes the swipe, checks the adapter's VideoCollectStore, and then deletes or
 * inserts the video. On success it flips the row's button image and collected badge and shows a
 * toast.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;
import android.widget.ImageView;

import com.daimajia.swipe.SwipeLayout;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

class CollectToggleListener implements View.OnClickListener {
    final AlbumDetailAdapter adapter;
    private final SwipeLayout swipeLayout;
    private final VideoBean videoBean;
    private final ImageView collectButton;
    private final ImageView collectedBadge;

    CollectToggleListener(AlbumDetailAdapter albumDetailAdapter, SwipeLayout swipeLayout, VideoBean videoBean, ImageView collectButton, ImageView collectedBadge) {
        this.adapter = albumDetailAdapter;
        this.swipeLayout = swipeLayout;
        this.videoBean = videoBean;
        this.collectButton = collectButton;
        this.collectedBadge = collectedBadge;
    }

    public void onClick(View view) {
        // The swipe is closed before anything else, whatever the outcome.
        this.swipeLayout.close();
        CustomToast customToast;
        // The state is read from the store at click time, not from the image shown, so the tap
        // always toggles the stored state.
        if (this.adapter.collectStore.exists(this.adapter.context, this.videoBean)) {
            // A count above zero means success. A failed delete leaves the row unchanged and shows
            // no toast, whereas a failed insert shows collect_failure.
            if (this.adapter.collectStore.deleteVideo(this.adapter.context, this.videoBean) > 0) {
                this.collectButton.setBackgroundResource(R.drawable.detail_uncollected);
                this.collectedBadge.setVisibility(View.GONE);
                customToast = new CustomToast(this.adapter.context);
                customToast.setText(R.string.cancel_collect_success);
                customToast.show();
                return;
            }
            return;
        }
        CustomToast customToast2;
        // A count above zero means the insert succeeded; otherwise the row is left unchanged and
        // the failure toast is shown.
        if (this.adapter.collectStore.insertVideo(this.adapter.context, this.videoBean) > 0) {
            this.collectButton.setBackgroundResource(R.drawable.detail_cancel_collect);
            this.collectedBadge.setVisibility(View.VISIBLE);
            customToast2 = new CustomToast(this.adapter.context);
            customToast2.setText(R.string.collect_success);
            customToast2.show();
            return;
        }
        customToast2 = new CustomToast(this.adapter.context);
        customToast2.setText(R.string.collect_failure);
        customToast2.show();
    }
}
