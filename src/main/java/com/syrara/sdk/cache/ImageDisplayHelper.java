package com.syrara.sdk.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.a.j;
import com.a.a.a.q;

public final class ImageDisplayHelper {

    private static int maxDiskSize = 10 * 1024 * 1024;
    private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private static int quality = 100;

    public static q display(ImageView imageView, int width, int height, String imageUrl) {

        if (!android.support.v4.d.a_2.e()) {
            Context context = imageView.getContext();
            android.support.v4.d.a_2.d(context);
            ImageCacheManager.getInstance().init(context, context.getPackageCodePath(), maxDiskSize, compressFormat, quality, CacheType.MEMORY);
        }

        j loader = ImageCacheManager.getInstance().getImageLoader();

        q container =
                j.a(imageView, 0, 0);

        loader.a(imageUrl, container);

        return container;
    }
}
