package com.syrara.frontier;

import android.view.View;
import android.widget.ImageView;

import kr.co.lanridex.maskchat.R;

final class BackgroundImageLoadListener extends com.f.a.b.a.j                 {
    private final ImageView imageView;

    BackgroundImageLoadListener(ActivityProfileEditor editor_parent, ImageView targetView)
    {
        super();
        this.imageView = targetView;
    }

    @Override
    public void b(String imageUri, View view) {
        imageView.setImageResource(R.drawable.bg_profile);
        super.b(imageUri, view);
    }
}
