/*
 * Keeps decoded bitmaps in an in-memory LRU cache that Volley's ImageLoader reads and writes
 * through the ImageCache interface. The size limit given to the constructor is counted in bytes,
 * because each entry is weighed by its pixel data.
 */
package com.syrara.sdk.cache;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public final class BitmapMemoryCache extends android.util.LruCache implements ImageCache {

    private final String tag = getClass().getSimpleName();

    public BitmapMemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final Bitmap getBitmap(String key) {

        Log.v(this.tag, "Retrieved item from Mem Cache");
        return (Bitmap)this.get(key);
    }

    @Override
    public final void putBitmap(String key, Bitmap value) {

        Log.v(this.tag, "Added item to Mem Cache");
        this.put(key, value);
    }

    @Override
    protected final int sizeOf(Object key, Object value) {

        Bitmap bitmap = (Bitmap)value;
        // Row bytes times height is the bitmap's pixel storage. For example, a 100x50 ARGB_8888
        // bitmap has 400 row bytes and weighs 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
