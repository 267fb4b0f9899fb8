/*
 * Shows pictures in views, trying the shared memory cache, then the disk cache file, then an HTTP
 * download through the task. loadImage does this on a worker pool. Each load records in mViewKeys
 * the key the view asked for last. When the worker posts its result to the main thread, the bitmap
 * is applied only if that key still matches. The task listener is told the outcome unless the
 * fetcher was stopped. The size from setImageSize is copied when a load starts, so later changes
 * affect only later loads.
 */
package com.raltania.android.net.imgcache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads pictures into views: from memory, else from the disk cache, else over HTTP into the disk
 * cache. Pictures are decoded down towards the size last set; results and listeners run on the
 * main thread.
 */
public class ImageFetcher {

    private final ImageCache mImageCache;
    /**
     * The pool has exactly threads workers and an unbounded queue, so extra loads wait instead of
     * being rejected. Idle workers end after 30 seconds because core threads may time out.
     */
    private final ThreadPoolExecutor mExecutor;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // The key each view is to show last (main thread only), so a late picture never lands on a
    // view that has been given another one meanwhile.
    private final Map<View, String> mViewKeys = new WeakHashMap<View, String>();
    /**
     * The target decode size. A 0 in either leaves pictures at full size, filed in memory under
     * 0x0.
     */
    private int mWidth, mHeight;
    /**
     * A drawable resource id shown while a load runs; 0 means none.
     */
    private int mLoadingImage;

    ImageFetcher(ImageCache imageCache, int threads) {
        mImageCache = imageCache;
        mExecutor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public void setImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setLoadingImage(int resId) {
        mLoadingImage = resId;
    }

    public ImageCache getImageCache() {
        return mImageCache;
    }

    /**
     * A task for url, cached under url itself.
     */
    public BaseImageFetchTask getBaseTask(String url) {
        return new BaseImageFetchTask(url, url);
    }

    /**
     * Shows the cached picture of key if there is one; fetches nothing.
     */
    public boolean loadCacheImage(String key, ImageView view) {
        // Everything here, the disk decode included, runs on the calling thread. That has to be
        // the main thread, since mViewKeys and the view are touched.
        Bitmap bitmap = mImageCache.getBitmapFromMemCache(key, mWidth, mHeight);
        if (bitmap == null) {
            bitmap = mImageCache.getBitmapFromDiskCache(key, mWidth, mHeight);
            if (bitmap == null) {
                return false;
            }
            mImageCache.addBitmapToMemCache(key, mWidth, mHeight, bitmap);
        }
        // Recording the key makes any load of another key still in flight for this view discard
        // its picture instead of overwriting this one.
        mViewKeys.put(view, key);
        view.setImageBitmap(bitmap);
        return true;
    }

    public void loadImage(String url, String key, ImageView view) {
        loadImage(new BaseImageFetchTask(url, key), view);
    }

    /**
     * Fetches the task's picture; an ImageView shows it, any other view only waits for it.
     */
    public void loadImage(final BaseImageFetchTask task, final View view) {
        // The key is set before the work is queued, so a later load for the same view replaces it
        // and wins even if this one finishes last.
        mViewKeys.put(view, task.key);
        if (mLoadingImage != 0 && view instanceof ImageView) {
            ((ImageView) view).setImageResource(mLoadingImage);
        }
        // Copied into finals, so the worker decodes at the size current when the load began, even
        // if setImageSize changes before it runs.
        final int width = mWidth, height = mHeight;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = mImageCache.getBitmapFromMemCache(task.key, width, height);
                if (bitmap == null) {
                    File file = mImageCache.getCacheFile(task.key);
                    try {
                        // An existing file skips the network. download returning false (a non-200
                        // status or a failed rename) and an IOException both leave bitmap null.
                        if (file.exists() || task.download(file)) {
                            bitmap = mImageCache.getBitmapFromDiskCache(task.key, width, height);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        mImageCache.addBitmapToMemCache(task.key, width, height, bitmap);
                    }
                }
                final Bitmap result = bitmap;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread at delivery time, so even a worker that
                        // finished before shutdownNow delivers nothing once it has been called.
                        if (mExecutor.isShutdown()) {
                            return;
                        }
                        // A plain View gets no bitmap, though the listener below still runs. The
                        // key check drops pictures for a view that has since been given another
                        // key.
                        if (result != null && view instanceof ImageView && task.key.equals(mViewKeys.get(view))) {
                            ((ImageView) view).setImageBitmap(result);
                        }
                        if (task.listener != null) {
                            // The code reflects only whether a picture was obtained, not whether a
                            // view showed it.
                            task.listener.OnComplete(result != null ? 0 : 1);
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops the picture of key from memory and disk.
     */
    public void removeCacheImage(String key) {
        mImageCache.removeCachedFile(key);
    }

    /**
     * Ends the fetches; pictures still on their way are neither shown nor reported.
     */
    public void stopFetcher() {
        // shutdownNow interrupts running workers and drops queued loads, which then never post.
        // Later loadImage calls are rejected by the executor with RejectedExecutionException.
        mExecutor.shutdownNow();
    }
}
