/*
 * Only forwards to FileUtils.getSDPath, so its result depends wholly on that method.
 */
package com.raltania.stream;

import com.raltania.util.FileUtils;

public class BitmapUtils {

    /**
     * The sdcard root without a trailing slash; null when no sdcard is mounted.
     */
    public static String getSDPath() {
        return FileUtils.getSDPath();
    }
}
