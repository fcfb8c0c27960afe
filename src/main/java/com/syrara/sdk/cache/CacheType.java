/*
 * Two storage places; the enum carries no data or logic of its own.
 */
package com.syrara.sdk.cache;

/**
 * Where ImageCacheManager keeps decoded bitmaps.
 */
public enum CacheType {
    DISK,
    MEMORY
}
