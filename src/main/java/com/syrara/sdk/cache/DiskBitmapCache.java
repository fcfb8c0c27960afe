/*
 * Stores bitmaps as compressed files in a DiskLruCache under the app's cache directory. Each URL
 * key is hashed into a name-based UUID, which becomes the entry name. putBitmap compresses the
 * bitmap into an editor and commits it, and getBitmap decodes it from a snapshot. Every operation
 * first checks diskCache for null, because opening can fail in the constructor and clear sets it
 * to null while rebuilding.
 */
package com.syrara.sdk.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class DiskBitmapCache implements ImageCache {

    /**
     * Buffer size for both the read and the write stream wrappers: 8 KB each.
     */
    private static int bufferSize = 8192;
    /**
     * These defaults stay in force only if opening the cache throws, because the constructor
     * assigns the caller's values only after open succeeds.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 70;
    private DiskLruCache diskCache;

    public DiskBitmapCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {

        try {

            String cacheDir = context.getCacheDir().getPath() + File.separator + uniqueName;
            // Uses app version 1 and one value per entry, and value index 0 holds the compressed
            // bytes. If open throws, diskCache stays null and every get misses.
            this.diskCache = DiskLruCache.open(new File(cacheDir), 1, 1, diskCacheSize);
            this.compressFormat = compressFormat;
            this.quality = quality;
        }
        catch (IOException e) {

            e.printStackTrace();
        }
    }

    private boolean writeBitmap(Bitmap bitmap, DiskLruCache.Editor editor) throws IOException {

        OutputStream os = null;
        try {
            os = new BufferedOutputStream(editor.newOutputStream(0), bufferSize);
            // compress returns false when encoding fails, and the caller then aborts the edit
            // instead of committing it. The stream is closed in finally either way.
            return bitmap.compress(compressFormat, quality, os);
        }
        finally {

            if (os != null) { os.close(); }
        }
    }

    private static String fileNameFromUrl(String url) {

        // The name-based UUID gives a fixed 36-character name of lowercase hex digits and dashes,
        // which fits DiskLruCache's key pattern. The same URL always maps to the same entry.
        return UUID.nameUUIDFromBytes(url.getBytes()).toString();
    }

    @Override
    public final Bitmap getBitmap(String key) {

        String fileName = fileNameFromUrl(key);
        Bitmap bitmap = null;

        DiskLruCache.Snapshot snapshot = null;
        try {
           // A missing entry gives a null snapshot, and the method returns null, which ImageLoader
           // treats as a cache miss.
           snapshot = this.diskCache == null ? null : this.diskCache.get(fileName);
           if (snapshot == null)
           {
               return bitmap;
           }

            final InputStream is = snapshot.getInputStream(0);

            if (is != null)
            {
                final BufferedInputStream buffIs = new BufferedInputStream(is, bufferSize);
                // decodeStream returns null for data it cannot decode, so corrupt entries also
                // read as misses.
                bitmap = BitmapFactory.decodeStream(buffIs);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally {

            // The snapshot holds the entry's open streams, and closing it in finally releases them
            // even when decoding throws.
            if (snapshot != null)
            {
                snapshot.close();
            }
        }

        return bitmap;
    }

    public final void clear() {

        try {
            if (this.diskCache != null) {
                DiskLruCache cache = this.diskCache;
                // If delete or the reopen throws, diskCache stays null and later get and put calls
                // do nothing.
                this.diskCache = null;
                // delete closes the cache, so an empty one is opened in its place.
                cache.delete();
                // The directory and size limit are read back from the closed instance, so the new
                // cache keeps the old settings.
                this.diskCache = DiskLruCache.open(cache.getDirectory(), 1, 1, cache.getMaxSize());
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void putBitmap(String key, Bitmap value) {

        String fileName = fileNameFromUrl(key);
        DiskLruCache.Editor editor = null;

        try {
            // edit returns null while another edit of the same entry is open, and in that case the
            // write is skipped.
            editor = this.diskCache == null ? null : this.diskCache.edit(fileName);
            if (editor != null)
            {
                // Only a successful compress is committed. A failed one is aborted, so no partial
                // entry becomes readable.
                if (writeBitmap(value, editor)) {
                    this.diskCache.flush();
                    editor.commit();
                }
                else {
                    editor.abort();
                }
            }
        }
        catch (IOException e) {

            // Any I/O failure aborts the open edit. A failure of abort itself is swallowed, so
            // putBitmap never throws IOException.
            try {

                if (editor != null) {
                    editor.abort();
                }
            }
            catch (IOException ignored)
            {
            }
        }
    }
}
