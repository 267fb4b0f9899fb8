package com.raltania.util;

import com.raltania.family.model.cloud.utils.JsonUtils;
import com.raltania.family.utils.IOUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Calls a camera CGI over HTTP and reads its JSON answer.
 */
public class HPC03Connect {

	private static final int METHOD_POST = 1;

	private static HPC03Connect instance;

	public static synchronized HPC03Connect getInstance() {
		if (instance == null) {
			instance = new HPC03Connect();
		}
		return instance;
	}

	/**
	 * Sends params form-encoded, in the body for METHOD_POST and in the query otherwise, on the
	 * calling thread. Returns the JSON object of a 200 answer, else null.
	 */
	public JSONObject connect(String url, HashMap<String, String> params, int method) {
		HttpURLConnection conn = null;
		try {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			boolean post = method == METHOD_POST;
			conn = (HttpURLConnection) new URL(post || query.length() == 0 ? url : url + "?" + query)
					.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return JsonUtils.parseJsonObject(new String(IOUtils.IS2ByteArray(conn.getInputStream()), "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
