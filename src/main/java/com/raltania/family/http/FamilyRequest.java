/*
 * Sends one blocking HTTP request to the cloud server and returns the reply as text. Every
 * failure, including a status other than the expected one, turns into null, so callers must test
 * for null.
 */
package com.raltania.family.http;

import com.raltania.util.Contants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FamilyRequest {

	/**
	 * Sends data (may be null) with the method to path on the app's server and returns the reply
	 * body, or null when the reply code is not the expected one or the request fails.
	 * @param data
	 * @param path
	 * @param method
	 * @param responseCode
	 * @return
	 */
	public static String getDoRequestResult(byte[] data, String path, String method, int responseCode) {
		HttpURLConnection conn = null;
		try {
			// Joins base and path with exactly one slash: both "users/info" and "/users/info" give
			// base + "/users/info".
			conn = (HttpURLConnection) new URL(Contants.HTTP_CLOUD_URL + (path.startsWith("/") ? "" : "/") + path).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (data != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "text/xml");
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			// getResponseCode is what sends the request; on a mismatch the body is never read.
			if (conn.getResponseCode() != responseCode) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			in.close();
			// Decodes all the bytes at once, so a multi-byte character split across two 1024-byte
			// reads stays whole.
			return new String(outStream.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
