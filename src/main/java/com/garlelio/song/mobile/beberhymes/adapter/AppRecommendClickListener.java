/*
 * Handles a tap on a recommended app's download button by handing the item's url to whatever
 * activity handles ACTION_VIEW, usually a browser. When no such activity exists, it shows a short
 * CustomToast instead, so the tap cannot crash the list.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.bean.AppRecommendBean;

class AppRecommendClickListener implements View.OnClickListener {
    final AppRecommendAdapter adapter;
    private final AppRecommendBean recommendation;

    AppRecommendClickListener(AppRecommendAdapter adapter, AppRecommendBean recommendation) {
        this.adapter = adapter;
        this.recommendation = recommendation;
    }

    @Override
    public void onClick(View v) {
        //用浏览器打开应用的地址，没有可用的浏览器时给出提示
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(recommendation.url);
            intent.setData(content_url);
            // Uses the adapter's context; ActivityNotFoundException here means no installed app
            // can view the url.
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            final CustomToast toast=new CustomToast(adapter.context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText("对不起, 没有在您的设备上找到浏览器.");
            toast.show();
        }
    }
}
