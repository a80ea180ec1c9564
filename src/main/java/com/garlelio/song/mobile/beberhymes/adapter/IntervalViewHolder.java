/*
 * Holds one interval row's text and selection icon, so IntervalAdapter can rebind recycled rows
 * without calling findViewById.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IntervalViewHolder {

    TextView intervalText;
    ImageView selectedIcon;
    final IntervalAdapter adapter;

    IntervalViewHolder(IntervalAdapter adapter) {
        this.adapter = adapter;
    }

}
