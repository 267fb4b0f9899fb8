package com.raltania.bitmap.save;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

/**
 * Memory LRU cache of bitmaps by key, sized in KB so sizeOf and the limit share one unit.
 */
public class BitMapCache {
	private static final String TAG = "BitMapCache";
	// 缓存大小：最大内存的1/8（KB）
	private int moryCache = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
	private LruCache<String, Bitmap> mLruCache = new LruCache<String, Bitmap>(moryCache) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Must return KB to match moryCache; e.g. a 1000x1000 ARGB_8888 bitmap is 4,000,000
			// bytes, about 3906 KB.
			return value.getByteCount() / 1024;
		}

		@Override
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			// Runs on eviction, replacement and explicit remove alike; the bitmap is not recycled
			// here.
			Log.d(TAG, "BitMapCache bitmp is Removed");
			super.entryRemoved(evicted, key, oldValue, newValue);
		}
	};

	/**
	 * 存入内存中
	 * 
	 * @param keySn
	 * @param mb
	 */
	public void putBitMap(String keySn, Bitmap mb) {
		Log.d(TAG, "BitMapCache bitmp is save");
		mLruCache.put(keySn, mb);
	}

	/**
	 * 从内存中获取bitmap，已回收的返回null
	 * 
	 * @param key
	 * @return
	 */
	public Bitmap getBimap(String key) {
		Bitmap bitmap = null;
		// Null or empty keys never reach the cache.
		if (TextUtils.isEmpty(key)) {
			return null;
		} else {
			bitmap = mLruCache.get(key);
			if (bitmap != null) {
				// A recycled bitmap still in the cache is reported as absent rather than returned.
				if (bitmap.isRecycled()) {
					bitmap = null;
				}
			}
		}
		return bitmap;
	}

	/**
	 * 根据key移除缓存
	 * 
	 * @param keySn
	 */
	public void removeBitMapBykey(String keySn) {
		if (TextUtils.isEmpty(keySn)) {
			return;
		}
		if (mLruCache != null) {
			// The removed bitmap is not recycled; a view may still be drawing it.
			mLruCache.remove(keySn);
		}
	}

	/**
	 * 清理bitmap
	 */
	public void clearBitmapCache() {
		if (mLruCache != null) {
			if (mLruCache.size() > 0) {
				// evictAll does not recycle bitmaps, like removeBitMapBykey.
				mLruCache.evictAll();
			}
		}
	}
}
