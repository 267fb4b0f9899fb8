/*
 * Keeps pictures at two levels. Decoded bitmaps live in one static LruCache shared by every
 * ImageCache, keyed by the picture key plus the requested size, so one picture decoded at two
 * sizes takes two entries. The files behind them live in the disk folder under a 32-digit hex MD5
 * name of the key. removeCachedFile clears both levels for a key.
 */
package com.raltania.android.net.imgcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Pictures by key: decoded bitmaps in memory (shared by all fetchers, one entry per key and
 * size), downloaded files on disk under the MD5 of the key.
 */
public class ImageCache {

    // An eighth of the heap, counted in KB.
    private static final LruCache<String, Bitmap> sMemoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        // Sizes entries in KB to match the capacity. For example, a 400x300 ARGB_8888 bitmap is
        // 480000 bytes, counted as 468.
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };

    private final File mDiskDir;

    ImageCache(File diskDir) {
        mDiskDir = diskDir;
    }

    Bitmap getBitmapFromMemCache(String key, int width, int height) {
        // The memory key has the form key#widthxheight, e.g. "a.jpg#200x100". A 0x0 size is an
        // entry of its own, holding the full-size decode.
        return sMemoryCache.get(key + "#" + width + "x" + height);
    }

    void addBitmapToMemCache(String key, int width, int height, Bitmap bitmap) {
        sMemoryCache.put(key + "#" + width + "x" + height, bitmap);
    }

    File getCacheFile(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as unsigned, and %032x keeps leading
            // zeros, so every name is exactly 32 characters.
            return new File(mDiskDir, String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public Bitmap getBitmapFromDiskCache(String key) {
        return getBitmapFromDiskCache(key, 0, 0);
    }

    /**
     * Decodes the file of key, halving it while it stays at least width x height (0 = full size).
     */
    Bitmap getBitmapFromDiskCache(String key, int width, int height) {
        String path = getCacheFile(key).getPath();
        // A missing file yields null rather than an exception; callers take null to mean not
        // cached.
        if (!new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight; no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The factor doubles only while the next halving still covers the request. A 2000x1500
        // file asked for at 400x300 goes 1, 2, 4 (500x375) and stops, since factor 8 would give
        // 250 wide.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public void removeCachedFile(String key) {
        getCacheFile(key).delete();
        // Iterates a snapshot copy, so entries can be removed from the cache meanwhile. The "#" in
        // the prefix keeps key "a" from matching entries of key "ab".
        for (String memoryKey : sMemoryCache.snapshot().keySet()) {
            if (memoryKey.startsWith(key + "#")) {
                sMemoryCache.remove(memoryKey);
            }
        }
    }
}
