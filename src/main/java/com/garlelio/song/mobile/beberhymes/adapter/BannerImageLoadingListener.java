/*
 * Sets a banner bitmap onto the ImageView it was built with once loading finishes, because
 * HomeBannerAdapter loads images with loadImage rather than into a view.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BannerImageLoadingListener extends SimpleImageLoadingListener {

    final HomeBannerAdapter adapter;
    private final ImageView imageView;

    BannerImageLoadingListener(HomeBannerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Uses the stored ImageView, not the view argument.
        imageView.setImageBitmap(loadedImage);
    }
}
