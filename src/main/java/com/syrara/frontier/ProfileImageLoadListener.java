/*
 * Image-loader listener that shows the default photo drawable in its target view as soon as a load
 * starts, then defers to the base class; the editor argument is not kept.
 */
package com.syrara.frontier;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import kr.co.lanridex.maskchat.R;

final class ProfileImageLoadListener extends SimpleImageLoadingListener {
    private final ImageView imageView;

    ProfileImageLoadListener(ActivityProfileEditor editor, ImageView targetView)
    {
        super();
        imageView = targetView;
    }

	@Override
	public void onLoadingStarted(String imageUri, View view) {
        imageView.setImageResource(R.drawable.photo_default);
        super.onLoadingStarted(imageUri, view);
	}
}
