/*
 * Creates a fetcher whose disk cache is the imgcache folder in the app cache directory. All
 * fetchers share one memory cache, since that cache is static.
 */
package com.raltania.android.net.imgcache;

import android.content.Context;

import java.io.File;

/**
 * Hands out fetchers over the app's one picture cache.
 */
public class SharedImageFetcher {

    public static ImageFetcher getNewFetcher(Context context, int threads) {
        return new ImageFetcher(new ImageCache(new File(context.getCacheDir(), "imgcache")), threads);
    }
}
