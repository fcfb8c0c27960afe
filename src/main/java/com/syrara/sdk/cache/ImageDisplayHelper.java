/*
 * Loads an image URL into an ImageView through the shared ImageLoader, setting up the request
 * queue and an in-memory cache on first use. The returned listener is the one Volley calls with
 * the loaded bitmap.
 */
package com.syrara.sdk.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;

public final class ImageDisplayHelper {

    /**
     * A 10 MB memory budget. The format and quality below are passed along, but only a disk cache
     * uses them.
     */
    private static int cacheSize = 10 * 1024 * 1024;
    private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private static int quality = 100;

    public static ImageListener display(ImageView imageView, int width, int height, String imageUrl) {

        // On first use the package code path is passed as uniqueName, which the memory cache
        // ignores.
        if (!android.support.v4.d.AppUtil.isInitialized()) {
            Context context = imageView.getContext();
            android.support.v4.d.AppUtil.initRequestQueue(context);
            ImageCacheManager.getInstance().init(context, context.getPackageCodePath(), cacheSize, compressFormat, quality, CacheType.MEMORY);
        }

        ImageLoader loader = ImageCacheManager.getInstance().getImageLoader();

        // Zero resource ids mean no placeholder image and no error image are shown.
        ImageListener listener =
                ImageLoader.getImageListener(imageView, 0, 0);

        loader.get(imageUrl, listener);

        return listener;
    }
}
