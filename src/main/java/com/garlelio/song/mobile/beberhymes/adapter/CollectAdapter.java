/*
 * Binds the list of favourite videos to swipeable rows. generateView inflates a row, and
 * fillValues fills it in: the name, the cover image, a favourite marker shown only when
 * collectManager still holds the video, and delete and download buttons on the swipe layout. The
 * videos list, context, collectManager and handler are package-visible because the click listeners
 * reach them through their adapter reference. The favourites store and the download DAO are
 * created once in the constructor and shared by every row.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelio.song.http.ApiClient;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.swipe.BaseVideoAdapter;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.listener.AppPreferences;
import com.garlelio.song.mobile.beberhymes.listener.DownloadDataSource;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：收藏列表适配器
 */
public class CollectAdapter extends BaseVideoAdapter {
    /**
     * 获取指定字段的值
     * @param position 视频在列表中的下标
     * @param fieldName 字段名
     * @return 返回对应字段的值
     */
    final String getVideoField(int position, String fieldName)
    {
        // A new ApiClient is built on every call. Any field missing from the returned map comes
        // back as an empty string, never null.
        ApiClient client=new ApiClient(context);
        HashMap<String,String> video=client.getVideoInfo(String.valueOf(videos.get(position).getId()));
        return video.get(fieldName)!=null ? video.get(fieldName) : "";
    }
    /**
     * The caller's list, used directly; CancelCollectClickListener removes entries from it in
     * place.
     */
    List<VideoBean> videos;//收藏视频的列表
    private ImageLoader imageLoader=ImageLoader.getInstance();

    Context context;
    /**
     * 下载提示的消息标识
     */
    private final int downloadMessageWhat=14;

    /**
     * 下载的Handler
     */
    Handler handler=new CollectDownloadHandler(this);

    /**
     * sharePreferences的实例
     */
    SharedPreferences preferences;

/**
 * 收藏视频的数据管理类
 */
    DownloadDataSource collectManager;
    /**
     * Obtained through DownloadResultDao.getInstance, so it is shared rather than owned by this
     * adapter.
     */
    DownloadResultDao downloadManager;


/**
 * 配置信息的获取操作
 */
    private AppPreferences appPreferences;
    /**
     *
     * @param context 上下文
     * @param resource 引用的资源
     * @param list 视频列表
     * @param listView 视频列表所在的布局
     * @param sharedPreferences sharePreferences的实例
     */
    public CollectAdapter(Context context, int resource, List<VideoBean> list, ListView listView,SharedPreferences sharedPreferences) {
        super(context);//参数为上下文
        videos =list;
        this.context=context;
        this.preferences=sharedPreferences;
        // Favourite lookups and deletions always go through a VideoCollectStore, whatever
        // DownloadDataSource type the field declares.
        this.collectManager =new VideoCollectStore();//创建收藏的对象
        // Wraps the same SharedPreferences instance passed in, so both fields read one store.
        appPreferences=new AppPreferences(preferences);
        this.downloadManager=DownloadResultDao.getInstance(context);//创建下载的对象
    }



    /**
     *
     * @param position 填充下标
     * @param targetView 填充的目标视图
     */
    @Override
    public void fillValues(int position, View targetView) {
        //初始化界面
        TextView name=(TextView)targetView.findViewById(R.id.name);
        ImageView collectIcon=(ImageView)targetView.findViewById(R.id.collect_icon);
        ImageView imageHead=(ImageView)targetView.findViewById(R.id.recentlyplay_img);



        // Rechecked on every bind, so the marker follows the store even after a video is
        // unfavourited elsewhere.
        if(collectManager.exists(context, videos.get(position))){//当已经被收藏的时候
            collectIcon.setVisibility(View.VISIBLE);
        }else{
            collectIcon.setVisibility(View.GONE);
        }


        imageLoader.displayImage(videos.get(position).getIconUrl(),imageHead);


        // getSwipeLayoutResourceId ignores the position, so every row looks up the same
        // R.id.swipe.
        final SwipeLayout layout=(SwipeLayout)targetView.findViewById(getSwipeLayoutResourceId(position));

        // New listeners are attached on every bind with the current position, so recycled rows act
        // on the video they now show.
        layout.findViewById(R.id.delete).setOnClickListener(new CancelCollectClickListener(this,position,layout));
        layout.findViewById(R.id.download).setOnClickListener(new CollectDownloadClickListener(this,layout,position));

        //设置视频的名称
        name.setText(videos.get(position).getName());

    }

    /**
     *
     * @param position 生成的下标
     * @param parent 父类
     * @return 返回生成的视图
     */
    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated without a parent; fillValues does all the data binding afterwards.
        return View.inflate(context,R.layout.collect_swiplv_item,null);
    }

    /**
     *
     * @param position 下标
     * @return 返回R.id.swipe  swipelayout的id
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem then returns null.
        return videos !=null? videos.size():0;
    }

    @Override
    public Object getItem(int i) {
        return videos !=null? videos.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

}
