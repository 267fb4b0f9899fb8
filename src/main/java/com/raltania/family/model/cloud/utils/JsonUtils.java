/*
 * Wraps org.json lookups so they return a default instead of throwing. parseJsonObject cuts the
 * text down to its outermost braces before parsing; getJsonString and getJsonInt fall back to ""
 * and -1. parseDateString reads a millisecond "time" field, from the object or one nested under a
 * key, and formats it through DateUtils.formatDate; parserJsonToMap copies top-level values as
 * strings via getJsonString.
 */
package com.raltania.family.model.cloud.utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * 将json数据转为JSONObject对象
	 * @param jsonStr
	 * @return
	 */
	public static JSONObject parseJsonObject(String jsonStr) {
		JSONObject jsonObject = null;
		if (!StringUtils.isEmpty(jsonStr)) {
			try {
				// Text around the object is dropped, so "cb({...});" parses only the braces; when
				// a brace is missing the substring or parse throws, which is caught and yields
				// null.
				int index = jsonStr.indexOf("{");
				int end = jsonStr.lastIndexOf("}");
				String s = jsonStr.substring(index, end + 1);
				jsonObject = new JSONObject(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	
	public static String getJsonString(JSONObject object, String key) {
		String value = "";
		if (object != null && object.has(key)) {
			try {
				// Any failure is swallowed and leaves the empty string.
				value = object.getString(key);
			} catch (Exception e) {
			}
		}
		return value;
	}

	public static int getJsonInt(JSONObject object, String key) {
		// -1 doubles as the not-found and failure value, so a stored -1 looks the same.
		int value = -1;
		if (object != null && object.has(key)) {
			try {
				value = object.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * json转化为时间
	 * @param json json数据
	 * @param key 将前置json数据 需要获取时间的key，如不需要可指定为null
	 * @param format 需要格式化成的格式
	 * @return 格式化后的时间
	 */
	public static String parseDateString(JSONObject json, String key, String format) {
		String datastr = "";
		if (json != null) {
			try {
				JSONObject keyObject = json;
				// With an empty key the "time" field is read from json itself.
				if (!StringUtils.isEmpty(key)) {
					keyObject = json.getJSONObject(key);
				}
				long time = keyObject.getLong("time");
				Date date = new Date();
				date.setTime(time);
				datastr = DateUtils.formatDate(date, format);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return datastr;
	}
	
	public static String parseDateString(JSONObject json, String key) {
		return parseDateString(json, key, DateUtils.FORMAT_DATE_01);
	}

	public static String parseDateString(JSONObject json) {
		return parseDateString(json, null, DateUtils.FORMAT_DATE_01);
	}
	
	public static String parseDateStringByKey(JSONObject json, String format) {
		return parseDateString(json, null, format);
	}

	
	/**
	 * 将Json对象中的数据解析为Map<String, Object> data对象
	 * @param jsonObj json对象
	 * @return Map<String, Object> data对象
	 */
	public static Map<String, Object> parserJsonToMap(JSONObject jsonObj) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (jsonObj != null) {
			Iterator<?> keys = jsonObj.keys();
			while (keys.hasNext()) {
				String keyt = (String) keys.next();
				// Each value goes through getJsonString, so one that cannot be read is stored as
				// "".
				params.put(keyt, getJsonString(jsonObj, keyt));
			}
			return params;
		}
		return params;
	}
}
