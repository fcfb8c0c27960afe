// Stand-in for the support library's LruCache (obfuscated name e), backed by android.util.LruCache.
package android.support.v4.e;

import android.util.LruCache;

public class e<K, V> {
    private final LruCache<K, V> cache;

    public e(int maxSize) {
        cache = new LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                return b(key, value);
            }
        };
    }

    /** get */
    public final V a(K key) {
        return cache.get(key);
    }

    /** put */
    public final V a(K key, V value) {
        return cache.put(key, value);
    }

    /** evictAll */
    public final void a() {
        cache.evictAll();
    }

    /** sizeOf: the size of one entry in the units of maxSize; 1 unless overridden. */
    protected int b(K key, V value) {
        return 1;
    }
}
