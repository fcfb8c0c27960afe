package com.syrara.frontier;

import android.view.View;
import android.widget.ImageView;

import kr.co.lanridex.maskchat.R;

final class ProfileImageLoadListener extends com.f.a.b.a.j                 {
    private final ImageView imageView;

    ProfileImageLoadListener(ActivityProfileEditor editor, ImageView targetView)
    {
        super();
        imageView = targetView;
    }

	@Override
	public void b(String imageUri, View view) {
        imageView.setImageResource(R.drawable.photo_default);
        super.b(imageUri, view);
	}
}
