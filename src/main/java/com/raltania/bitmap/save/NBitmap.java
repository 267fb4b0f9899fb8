/*
 * Helpers for saving pictures: locating the shared storage folder, asking the media scanner to
 * index a file, resolving media store uris to paths and decoding downscaled bitmaps. The
 * constructor computes w and h once from the display width, and keeps them protected for
 * subclasses.
 */
package com.raltania.bitmap.save;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.raltania.util.FileUtils;

import java.io.File;

/**
 * Bitmap file helpers shared by the savers; w and h are the thumbnail size, half the screen
 * width at 16:9.
 */
public class NBitmap {

	protected int w;
	protected int h;
	private Context context;

	public NBitmap(Context context) {
		this.context = context;
		w = context.getResources().getDisplayMetrics().widthPixels / 2;
		// A 1080-pixel-wide screen gives w 540 and h 303, since 540*9/16 is 303.75, truncated.
		h = w * 9 / 16;
	}

	public File getSdcard() {
		return FileUtils.getSdcard();
	}

	/**
	 * Tells the media scanner about a new picture so the gallery shows it.
	 */
	public void notifyRefushImage(String absPath) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(absPath))));
	}

	/**
	 * The file path of a media store content uri, or null when the store does not know it.
	 */
	public String getFilePathByContentResolver(String uri) {
		// Asks only for the DATA column. query returns null when the provider cannot be reached.
		Cursor c = context.getContentResolver().query(Uri.parse(uri),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (c == null) {
			return null;
		}
		try {
			// Only the first row is read, and an empty result gives null. The cursor is closed on
			// every path.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * Decodes path, halving the picture while it stays at least reqWidth x reqHeight.
	 */
	public Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// A reqWidth or reqHeight of 0 skips the loop and decodes at full size. A 4000x3000 file
		// asked for at 1000x750 ends at factor 4, the last that keeps both sides large enough.
		while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (options.inSampleSize * 2) >= reqWidth
				&& options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
