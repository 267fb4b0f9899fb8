package com.raltania.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/**
	 * Free bytes a recording needs on the sdcard.
	 */
	private static final long MIN_FREE_SIZE = 50L * 1024 * 1024;

	public static File getSdcard() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * Null when no sdcard is mounted.
	 */
	public static String getSDPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return getSdcard().getAbsolutePath();
	}

	public static boolean sdcardSizeEnoug() {
		return getSDPath() != null && getSdcard().getUsableSpace() >= MIN_FREE_SIZE;
	}
}
