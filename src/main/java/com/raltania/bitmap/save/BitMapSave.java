/*
 * Saves bitmaps as PNG or JPEG under save_path, or into the system gallery, and loads saved files
 * into ImageViews through an in-memory BitMapCache. One shared instance holds the folder, the
 * current format and the cache. Cached bitmaps are keyed by the caller's file name. Saves resolve
 * save_path under getSdcard(), while loads and deletes resolve it under BitmapUtils.getSDPath().
 * Decoding, the storage root and the media refresh use inherited helpers.
 */
package com.raltania.bitmap.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.raltania.stream.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * BitMap 保存、加载与缓存
 */
public class BitMapSave extends NBitmap implements ISaveBitMap {
	/**
	 * JPEG quality passed to compress; Android ignores it for PNG output.
	 */
	private static int IMAGE_QY = 50;
	/**
	 * Each save method overwrites this from its fileFormat argument, so a value set through
	 * setIMAGE_FORMAT does not reach a save.
	 */
	private String IMAGE_FORMAT = IMAGE_JPG;
	/**
	 * Relative folder added to the storage root; saves use it as the target directory, and
	 * findSavedFile and deleteBitMap use it as a path prefix.
	 */
	private String save_path = "/Hummingbird/capture/";
	private Context cext;
	private BitMapCache mBitMapCache;
	private static BitMapSave mBitMapSave;

	// 获取图片存储路径
	public String getSave_path() {
		return save_path;
	}

	public void setSave_path(String save_path) {
		this.save_path = save_path;
	}

	// 设置存储图片格式
	public void setIMAGE_FORMAT(String iMAGE_FORMAT) {
		IMAGE_FORMAT = iMAGE_FORMAT;
	}

	/**
	 * The first caller's Context is kept for the life of the instance; later calls return the same
	 * object and ignore their argument.
	 */
	public static BitMapSave getInstnce(Context cext) {
		if (mBitMapSave == null) {
			mBitMapSave = new BitMapSave(cext);
		}
		return mBitMapSave;
	}

	private BitMapSave(Context cext) {
		super(cext);
		this.cext = cext;
		mBitMapCache = new BitMapCache();
	}

	@Override
	public boolean saveBitMapToInventory(Bitmap bp, String fileName,
			String fileFormat) {
		// Stays false on any exception, so false covers both a null bitmap and a failed write.
		boolean pressOk = false;
		if (bp == null) {
			return pressOk;
		}
		try {
			File fd = new File(getSdcard(), save_path);
			if (!fd.exists()) {
				fd.mkdirs();
			}
			// Any format other than png (case-insensitive) falls back to jpg, and so does an empty
			// one.
			if (!TextUtils.isEmpty(fileFormat)) {
				if (fileFormat.equalsIgnoreCase(IMAGE_PNG)) {
					IMAGE_FORMAT = IMAGE_PNG;
				} else {
					IMAGE_FORMAT = IMAGE_JPG;
				}
			} else {
				IMAGE_FORMAT = IMAGE_JPG;
			}
			if (!TextUtils.isEmpty(fileName)) {
				fileName = fileName;
			} else {
				fileName = System.currentTimeMillis() + "";
			}
			// The extension always follows the chosen format; for example, name "shot" with format
			// "PNG" gives shot.png.
			fileName = fileName + "." + IMAGE_FORMAT;
			File ff = new File(fd, fileName);
			OutputStream out = new FileOutputStream(ff);
			// IMAGE_FORMAT was just set to one of the two interface constants, so this reference
			// comparison picks PNG exactly when the png branch ran.
			pressOk = bp.compress(
					IMAGE_FORMAT == IMAGE_PNG ? Bitmap.CompressFormat.PNG
							: Bitmap.CompressFormat.JPEG, IMAGE_QY, out);
			out.flush();
			out.close();

			// Runs after the stream is closed, so the file is complete when its absolute path is
			// handed on.
			notifyRefushImage(ff.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pressOk;
	}

	/**
	 * 保存系统相册
	 * 
	 * @return
	 */
	@Override
	public boolean saveBitMapToSystem(Bitmap bp) {
		// insertImage returns the new content URI as a string, or null when the insert fails; the
		// empty check below catches that null.
		String path = MediaStore.Images.Media.insertImage(
				cext.getContentResolver(), bp, "title", "description");
		try {
			if (!TextUtils.isEmpty(path)) {
				// The content URI string is turned into a file path by the inherited helper before
				// the refresh call.
				String absPath = getFilePathByContentResolver(path);
				notifyRefushImage(absPath);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void saveInputStreamToPicture(InputStream stream, String fileName,
			String fileFormat) {
		Bitmap bp;
		// Nothing happens if the stream is null or cannot be decoded; the assignment inside the
		// condition keeps the decoded bitmap.
		if (stream != null && (bp = BitmapFactory.decodeStream(stream)) != null) {
			File fd = new File(getSdcard(), save_path);
			if (!fd.exists()) {
				fd.mkdirs();
			}
			if (!TextUtils.isEmpty(fileFormat)) {
				if (fileFormat.equalsIgnoreCase(IMAGE_PNG)) {
					IMAGE_FORMAT = IMAGE_PNG;
				} else {
					IMAGE_FORMAT = IMAGE_JPG;
				}
			} else {
				IMAGE_FORMAT = IMAGE_JPG;
			}
			// A caller-supplied name is used exactly as given, with no extension; only the
			// generated timestamp name gets .png or .jpg.
			String fName;
			if (!TextUtils.isEmpty(fileName)) {
				fName = fileName;
			} else {
				fName = System.currentTimeMillis() + "";
				fName = fName + "." + IMAGE_FORMAT;
			}
			try {
				File ff = new File(fd, fName);
				OutputStream out = new FileOutputStream(ff);
				boolean outPic = bp.compress(
						IMAGE_FORMAT == IMAGE_PNG ? Bitmap.CompressFormat.PNG
								: Bitmap.CompressFormat.JPEG, IMAGE_QY, out);
				// The cache is refreshed only for a caller-named file, because that name is the
				// key LoadBitMap uses; a timestamp name is never cached.
				if (outPic && !TextUtils.isEmpty(fileName)) {
					// 刷新缓存
					mBitMapCache.removeBitMapBykey(fileName);
					// The saved file is read back with the inherited w and h, rather than caching
					// bp itself.
					Bitmap bitmap = decodeSampledBitmapFromFile(
							ff.getAbsolutePath(), w, h);
					if (bitmap != null) {
						mBitMapCache.putBitMap(fileName, bitmap);
					}
				}

				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * path is the file to decode and fileName is the cache key, so any file can be cached under a
	 * LoadBitMap name; if either is empty, nothing changes.
	 */
	@Override
	public void updateCacheBitMap(String path, String fileName) {
		// Old entry is removed even if the new decode then fails.
		if(mBitMapCache!=null&&!TextUtils.isEmpty(path)&&!TextUtils.isEmpty(fileName)){
			mBitMapCache.removeBitMapBykey(fileName);
			Bitmap bitmap = decodeSampledBitmapFromFile(
					path, w, h);
			if(bitmap!=null){
				mBitMapCache.putBitMap(fileName, bitmap);
			}
		}
	}

	/**
	 * Checks the cache first. On a miss it decodes the found file with the inherited w and h and
	 * caches the result under fileName. If no candidate file exists, the ImageView is left
	 * unchanged even when a bitmap is cached. Both overloads lock the same instance.
	 */
	@Override
	public synchronized void LoadBitMap(String fileName, ImageView iv) {
		// A .png file is looked up first, then .jpg, then the bare name.
		File file = findSavedFile(fileName);
		Bitmap bitmap;
		if (file.exists()) {
			bitmap = mBitMapCache.getBimap(fileName);
			if (bitmap == null) {
				bitmap = decodeSampledBitmapFromFile(file.getAbsolutePath(), w,
						h);
				if (bitmap != null && !TextUtils.isEmpty(fileName)) {
					mBitMapCache.putBitMap(fileName, bitmap);
				}
			}
			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Same flow as the other overload, but it decodes with the given w and h, which shadow the
	 * inherited fields. Because the key is fileName alone, a bitmap already cached at another size
	 * is returned as is.
	 */
	@Override
	public synchronized void LoadBitMap(String fileName, ImageView iv, int w,
			int h) {
		File file = findSavedFile(fileName);
		Bitmap bitmap;
		if (file.exists()) {
			bitmap = mBitMapCache.getBimap(fileName);
			if (bitmap == null) {
				bitmap = decodeSampledBitmapFromFile(file.getAbsolutePath(), w,
						h);
				if (bitmap != null && !TextUtils.isEmpty(fileName)) {
					mBitMapCache.putBitMap(fileName, bitmap);
				}
			}
			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * For name "a" it checks save_path/a.png, then save_path/a.jpg, then save_path/a. It returns
	 * the last candidate even when none exists, so callers must check exists().
	 */
	private File findSavedFile(String fileName) {
		String base = save_path + "/" + fileName;
		File file = new File(BitmapUtils.getSDPath(), base + "." + "png");
		if (!file.exists()) {
			file = new File(BitmapUtils.getSDPath(), base + "." + "jpg");
		}
		if (!file.exists()) {
			file = new File(BitmapUtils.getSDPath(), base);
		}
		return file;
	}

	@Override
	public boolean deleteBitMap(String fileName) {
		File file = new File(BitmapUtils.getSDPath(), save_path + "/"
				+ fileName);
		File filePng = new File(BitmapUtils.getSDPath(), save_path + "/"
				+ fileName + "." + "png");
		File filejpg = new File(BitmapUtils.getSDPath(), save_path + "/"
				+ fileName + "." + "jpg");
		// Holds the result of the last deletion attempted, so it is false when no variant exists;
		// for example, png deleted but jpg failing gives false.
		boolean deleteSucess = false;

		if (file.exists()) {
			deleteSucess = file.delete();
		}
		if (filePng.exists()) {
			deleteSucess = filePng.delete();
		}
		if (filejpg.exists()) {
			deleteSucess = filejpg.delete();
		}
		// Also drops the cached bitmap.
		mBitMapCache.removeBitMapBykey(fileName);
		return deleteSucess;
	}

}
