package com.syrara.frontier.picChooser;

import android.view.View;

import com.f.a.b.a.j;

import kr.co.lanridex.maskchat.R;

final class DefaultImageListener extends j
{
	private final ViewHolder holder;
	
	DefaultImageListener(GalleryAdapter ga, ViewHolder h){
		super();
		this.holder = h;
	}
	
	@Override
	public final void b(String imageUri, View view)
	{
		this.holder.thumbnail.setImageResource(R.drawable.photo_default);
		super.b(imageUri, view);
    }
}
