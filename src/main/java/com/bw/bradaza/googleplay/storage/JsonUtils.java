/*
 * Converts a flat string map to JSON object text and back, so UserData can keep a map in one text
 * column.
 */
package com.bw.bradaza.googleplay.storage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static String lastValue = null;

	/**
	 * map集合转化成json
	 * @param params
	 * @return
	 */
	public static String toJson(Map<String, String> params) {
		JSONObject object = new JSONObject();
		// 需要将Map转换成Json
		Set<String> set = params.keySet();
		for (String key : set) {
			try {
				// A key whose put fails is printed and skipped while the rest still go in; a null
				// map throws.
				object.put(key, params.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object.toString();
	}

	/**
	 * json转化成map集合
	 * @param json
	 * @return
	 */
	public static Map<String, String> fromJson(String json) {
		Map<String, String> params = null;
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> it = object.keys();
			params = new HashMap<String, String>();
			while (it.hasNext()) {
				String key = it.next();
				// getString turns non-string values into text, e.g. 5 becomes "5".
				String value = object.getString(key);
				params.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Text that is not a JSON object gives null, not an empty map.
			params = null;
		}
		return params;
	}

}
