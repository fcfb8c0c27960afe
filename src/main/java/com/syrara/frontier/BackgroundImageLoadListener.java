/*
 * Image-loader listener that, as soon as a load begins, puts the default profile background
 * drawable into a chosen ImageView, then defers to the base class; all other callbacks keep the
 * base behaviour.
 */
package com.syrara.frontier;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import kr.co.lanridex.maskchat.R;

final class BackgroundImageLoadListener extends SimpleImageLoadingListener {
    private final ImageView imageView;

    /**
     * The editor argument is not stored; only the target view is kept.
     */
    BackgroundImageLoadListener(ActivityProfileEditor editor_parent, ImageView targetView)
    {
        super();
        this.imageView = targetView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setImageResource(R.drawable.bg_profile);
        super.onLoadingStarted(imageUri, view);
    }
}
