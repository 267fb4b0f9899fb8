/*
 * Forwards to StreamUtils.IS2ByteArray, so it reads to end of stream and leaves closing to the
 * caller.
 */
package com.raltania.family.utils;

import com.raltania.family.model.cloud.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

	public static byte[] IS2ByteArray(InputStream is) throws IOException {
		return StreamUtils.IS2ByteArray(is);
	}
}
