/*
 * Holds one process-wide ImageLoader and the ImageCache behind it; init chooses either the disk
 * cache or the memory cache. init must run before getImageLoader, which otherwise returns null.
 * Each later init replaces both the cache and the loader, and clearCache empties whichever kind of
 * cache is installed.
 */
package com.syrara.sdk.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;

public final class ImageCacheManager {

    private ImageLoader imageLoader;
    private ImageCache imageCache;

    private static ImageCacheManager instance;

    public static ImageCacheManager getInstance()
    {
        if (instance == null) {
            instance = new ImageCacheManager();
        }

        return instance;
    }

    /**
     * cacheSize is a byte budget for either kind of cache. uniqueName, compressFormat and quality
     * are used only by DISK.
     */
    public final void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat, int quality, CacheType type)
    {
        switch (type)
        {
            case DISK:
                this.imageCache = new DiskBitmapCache(context, uniqueName, cacheSize, compressFormat, quality);
                break;
            case MEMORY:
                this.imageCache = new BitmapMemoryCache(cacheSize);
            default:
                this.imageCache = new BitmapMemoryCache(cacheSize);
                break;
        }

        // The loader is built on the request queue from AppUtil, which is why ImageDisplayHelper
        // initializes that queue before calling init.
        this.imageLoader = new ImageLoader(android.support.v4.d.AppUtil.getRequestQueue(), this.imageCache);
    }

    public final ImageLoader getImageLoader() {

        return this.imageLoader;
    }

    public final void clearCache()
    {
        try {
            // A null cache, when init was never called, matches neither instanceof branch, so
            // nothing happens.
            if (this.imageCache instanceof DiskBitmapCache) {
                ((DiskBitmapCache)this.imageCache).clear();
            }
            else if (this.imageCache instanceof BitmapMemoryCache) {
                ((BitmapMemoryCache)this.imageCache).evictAll();
            }
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }
}
