/*
 * Feeds an album's videos into a swipeable list in which each row shows the video's icon and name,
 * its download state and its collect state. Callers add videos in batches with addVideos, which
 * skips videos already held, and empty the list with clear; neither method redraws the list, so
 * the caller must notify the adapter afterwards. For each row the base adapter inflates a view
 * with generateView and binds it with fillValues. fillValues reads state from DownloadResultDao,
 * the static UrlFactory.downloaders map and VideoCollectStore, then attaches a
 * CollectToggleListener and an AlbumItemDownloadClickListener to that row.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;

import java.util.ArrayList;
import java.util.List;

class AlbumDetailAdapter extends BaseSwipeAdapter {
    final AlbumDetailActivity activity;
    private final String tag = getClass().getSimpleName();
    /**
     * Shared with CollectToggleListener, which reads this field and context to insert or delete a
     * video when the collect control is tapped.
     */
    VideoCollectStore collectStore = new VideoCollectStore();
    Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Backing list for every row; when filled through addVideos it keeps the order in which videos
     * first arrive and holds no duplicates.
     */
    ArrayList<VideoBean> videos = new ArrayList();

    public AlbumDetailAdapter(AlbumDetailActivity albumDetailActivity, Context context) {
        this.activity = albumDetailActivity;
        this.context = context;
    }

    public void clear() {
        this.videos.clear();
    }

    /**
     * Each contains call is a linear scan. For example, holding A,B and adding B,C gives A,B,C, so
     * reloading a page never adds a video twice.
     */
    public void addVideos(List<VideoBean> list) {
        for (VideoBean videoBean : list) {
            if (!this.videos.contains(videoBean)) {
                this.videos.add(videoBean);
            }
        }
    }

    public void fillValues(int position, View convertView) {
        TextView textView = (TextView) convertView.findViewById(R.id.text);
        // The text label is emptied and made invisible, so it still takes up layout space.
        textView.setText("");
        textView.setVisibility(View.INVISIBLE);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.detail_item_image);
        TextView nameView = (TextView) convertView.findViewById(R.id.detail_item_name);
        ImageView collectedBadge = (ImageView) convertView.findViewById(R.id.detail_item_is_collected);
        ImageView collectButton = (ImageView) convertView.findViewById(R.id.detail_item_collect);
        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_parent);
        RelativeLayout downloadParent = (RelativeLayout) convertView.findViewById(R.id.detail_item_download_parent);
        ImageView downloadIcon = (ImageView) convertView.findViewById(R.id.detail_item_start_download);
        TextView downloadText = (TextView) convertView.findViewById(R.id.detail_item_start_download_text);
        // position must lie within videos, because get throws otherwise.
        VideoBean videoBean = this.videos.get(position);
        this.imageLoader.displayImage(videoBean.getIconUrl(), iconView);
        nameView.setText(videoBean.getName());
        downloadParent.setVisibility(View.VISIBLE);
        // A finished download takes precedence: a video recorded in DownloadResultDao shows as
        // downloaded even if a downloader is still registered under its id. Only when there is no
        // such record is the downloaders map checked for an in-progress task.
        if (DownloadResultDao.getInstance(this.context).exists(videoBean)) {
            downloadIcon.setBackgroundResource(R.drawable.downloaded);
            downloadText.setText(this.context.getResources().getString(R.string.download_tast_state_finished));
        } else if (UrlFactory.downloaders.keySet().contains(videoBean.getId())) {
            downloadIcon.setBackgroundResource(R.drawable.downloading);
            downloadText.setText(this.context.getResources().getString(R.string.download_tast_state_loading));
        } else {
            downloadIcon.setBackgroundResource(R.drawable.undownloaded);
            downloadText.setText(this.context.getResources().getString(R.string.detail_item_start_download_text));
        }
        // Collect state is read from the store on every bind, so a recycled row never keeps the
        // badge of the video it showed before.
        if (this.collectStore.exists(this.context, videoBean)) {
            collectButton.setBackgroundResource(R.drawable.detail_cancel_collect);
            collectedBadge.setVisibility(View.VISIBLE);
        } else {
            collectButton.setBackgroundResource(R.drawable.detail_uncollected);
            collectedBadge.setVisibility(View.GONE);
        }
        // Both listeners are replaced on every bind, so a recycled row acts on the video it now
        // shows.
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.findViewById(R.id.detail_item_collect).setOnClickListener(new CollectToggleListener(this, swipeLayout, videoBean, collectButton, collectedBadge));
        downloadParent.setOnClickListener(new AlbumItemDownloadClickListener(this, position));
    }

    public View generateView(int position, ViewGroup parent) {
        // Inflated without a parent; the base adapter passes this view back to fillValues.
        return View.inflate(this.context, R.layout.album_detail_item_layout, null);
    }

    public int getCount() {
        return this.videos != null ? this.videos.size() : 0;
    }

    public Object getItem(int position) {
        // When videos is non-null, an out-of-range position throws rather than returning null.
        return this.videos != null ? this.videos.get(position) : null;
    }

    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across clear and addVideos.
        return position;
    }

    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id.
        return R.id.swipe;
    }
}
