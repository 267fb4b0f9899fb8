/*
 * Caches values as files, one per key, in a directory. One instance exists per absolute directory
 * path, and it is handed out by the static get. put writes a String as UTF-8 bytes or a
 * Serializable as Java serialization; getAsString and getAsObject read them back. IO or
 * deserialization failures are printed and give null, and a failed write leaves nothing to signal
 * it. All entry access is synchronized on the instance, and the instance is shared per directory.
 */
package org.zenroro.simplecache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache: each key is one file in the cache directory. A missing or unreadable entry
 * reads as null.
 */
public class ACache {

	/**
	 * Keyed by absolute path, so two File objects naming the same directory get the same instance.
	 * Its access is guarded by the synchronized static get.
	 */
	private static final Map<String, ACache> mInstances = new HashMap<String, ACache>();

	private final File mDir;

	public static ACache get(Context ctx) {
		// Every Context-based caller shares the ACache folder inside the app's cache directory.
		return get(new File(ctx.getCacheDir(), "ACache"));
	}

	public static synchronized ACache get(File dir) {
		ACache cache = mInstances.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			mInstances.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private ACache(File dir) {
		mDir = dir;
	}

	private File file(String key) {
		try {
			// URL-encoding keeps each key to a single file name: "a/b" becomes "a%2Fb" instead of
			// a subdirectory path.
			return new File(mDir, URLEncoder.encode(key, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void put(String key, String value) {
		// A String argument selects this overload, which stores plain UTF-8 bytes. getAsObject on
		// such an entry fails to deserialize and returns null.
		write(key, value.getBytes(StandardCharsets.UTF_8));
	}

	public synchronized void put(String key, Serializable value) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
			oos.writeObject(value);
		} catch (IOException e) {
			e.printStackTrace();
			// Returns before writing, so an old entry under this key stays as it was.
			return;
		}
		write(key, bos.toByteArray());
	}

	private void write(String key, byte[] data) {
		// Creates the directory on every write, so the first put works even before the directory
		// exists.
		mDir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(file(key))) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private byte[] read(String key) {
		File f = file(key);
		// A missing file reads as null, the same result as an unreadable one.
		if (!f.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(f)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public synchronized String getAsString(String key) {
		byte[] data = read(key);
		// Decodes with UTF-8, matching put(String, String).
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	public synchronized Object getAsObject(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data))) {
			// A stream that isn't Java serialization, or a class that can't be loaded, lands in
			// the catch and gives null.
			return ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public synchronized void remove(String key) {
		// The result of delete is ignored, so removing a missing key does nothing.
		file(key).delete();
	}
}
