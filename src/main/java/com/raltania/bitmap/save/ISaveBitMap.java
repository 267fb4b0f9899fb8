/*
 * Declares bitmap storage: saving to a folder or the system gallery, writing decoded streams,
 * loading into an ImageView with caching, refreshing a cached entry and deleting.
 */
package com.raltania.bitmap.save;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * bitmap save 接口
 * 
 */
public interface ISaveBitMap {

	/**
	 * These serve both as file extensions and as format selectors.
	 */
	static String IMAGE_PNG = "png";
	static String IMAGE_JPG = "jpg";

	public boolean saveBitMapToInventory(Bitmap bp, String fileName,
			String fileFormat);

	public void saveInputStreamToPicture(InputStream stream, String fileName,
			String fileFormat);

	/**
	 * 指定文件更新
	 * 
	 * @param path
	 * @param fileName
	 */
	public void updateCacheBitMap(String path, String fileName);

	public boolean saveBitMapToSystem(Bitmap bp);

	public void LoadBitMap(String fileName, ImageView iv);

	public void LoadBitMap(String fileName, ImageView iv, int w, int h);

	public boolean deleteBitMap(String fileName);

}
