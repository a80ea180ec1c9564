/*
 * Compound view that inflates the loading layout into itself and runs the frame animation set as
 * its image's background. show starts the animation and makes the view visible. hide stops the
 * animation and makes the view INVISIBLE, so it still takes layout space.
 */
package com.sun.fragment.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlelio.song.mobile.R;

public class LoadingView extends LinearLayout {
    private ImageView imageView;
    private AnimationDrawable animation;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void show() {
        animation.start();
        setVisibility(VISIBLE);
    }

    public void init(Context context) {
        imageView = ((ImageView)LayoutInflater.from(context).inflate(R.layout.loading, this).findViewById(R.id.loadingImageView));
        // The background of loadingImageView in R.layout.loading must be an AnimationDrawable, or
        // this cast throws.
        animation = ((AnimationDrawable)imageView.getBackground());
    }

    public void setMessage(String message, Boolean paramBoolean) {

    }

    public void hide() {
        animation.stop();
        setVisibility(INVISIBLE);
    }
}
