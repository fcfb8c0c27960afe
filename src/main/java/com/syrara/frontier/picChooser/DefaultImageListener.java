/*
 * Image-loading callback for one grid cell. As soon as a load begins, it puts the photo_default
 * placeholder into that cell's thumbnail, so a recycled cell does not show its previous photo
 * while the new one loads.
 */
package com.syrara.frontier.picChooser;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import kr.co.lanridex.maskchat.R;

final class DefaultImageListener extends SimpleImageLoadingListener
{
	private final ViewHolder holder;
	
	DefaultImageListener(GalleryAdapter ga, ViewHolder h){
		super();
		this.holder = h;
	}
	
	@Override
	public final void onLoadingStarted(String imageUri, View view)
	{
		this.holder.thumbnail.setImageResource(R.drawable.photo_default);
		super.onLoadingStarted(imageUri, view);
    }
}
