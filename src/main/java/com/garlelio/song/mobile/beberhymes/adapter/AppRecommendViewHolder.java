/*
 * Caches one recommendation row's icon, title, description and download views, so rebinding skips
 * view lookups.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppRecommendViewHolder {
    final AppRecommendAdapter adapter;
    TextView description;
    TextView title;
    ImageView icon;
    TextView downloadButton;

    AppRecommendViewHolder(AppRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
