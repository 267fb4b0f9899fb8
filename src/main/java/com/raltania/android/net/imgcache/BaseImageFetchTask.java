/*
 * Describes one picture to fetch and downloads it. download streams an HTTP body into a temporary
 * file in the target folder and then renames that file into place. ImageFetcher calls download
 * from a worker thread when no cached file exists, and reads listener later on the main thread.
 */
package com.raltania.android.net.imgcache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One picture to fetch: its URL, the key it is cached under, and the listener told the outcome
 * (0 when the picture is in the cache, 1 when it could not be had).
 */
public class BaseImageFetchTask {

    final String url;
    /**
     * ImageCache hashes this, not url, to name the file. The fetcher compares it to decide which
     * view still wants the picture.
     */
    final String key;
    ImageFetchListener listener;

    BaseImageFetchTask(String url, String key) {
        this.url = url;
        this.key = key;
    }

    public void setListener(ImageFetchListener listener) {
        this.listener = listener;
    }

    /**
     * Downloads the picture over HTTP into file; false when the server does not answer 200.
     */
    boolean download(File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        try {
            // Any status other than 200, such as 204 or 404, returns false before any file is
            // created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // mkdirs returns false when the folder already exists, so its result is not checked.
            // createTempFile throws IOException if the folder is still missing.
            file.getParentFile().mkdirs();
            // Written beside the target first, so a broken download never looks cached.
            File part = File.createTempFile(file.getName() + ".tmp", ".part", file.getParentFile());
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // When the move fails, renameTo returns false, and the caller treats that like a
            // failed download.
            return part.renameTo(file);
        } finally {
            conn.disconnect();
        }
    }
}
