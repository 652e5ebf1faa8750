/*
 * Static helpers that store and read string settings in one private SharedPreferences file and
 * convert between flat string maps and JSON text. All the property methods open the same
 * "UserInfo" file, so a key written by setProperty or setProperties is what getProperty and
 * getPropertyAsInt later return. The JSON helpers only handle one level of string keys and values,
 * and they report bad input by printing a stack trace rather than throwing.
 */
package com.bw.bradaza.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class Util {
	public static String VERSION2 = null;

	public static final String VERSION1 = "4";

	/**
	 * 弹出提示
	 */
	public static void alert(Context ctx, String msg) {
	}

	/**
	 * 保存属性
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setProperty(Context context, String key, String value) {
		// The file name "UserInfo" must match the one in getProperty, or values saved here would
		// not be found there.
		SharedPreferences propPref = context.getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		Editor editor = propPref.edit();
		editor.putString(key, value);
		// commit writes to storage before returning, so a read straight after this call sees the
		// new value.
		editor.commit();
	}

	/**
	 * 保存多个属性
	 * 
	 * @param context
	 * @param bundle
	 */
	public static void setProperties(Context context, Bundle bundle) {
		SharedPreferences propPref = context.getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		Editor editor = propPref.edit();
		Set<String> keys = bundle.keySet();

		// Every key is written with Bundle.getString, so a key whose value is not a String is
		// stored as null rather than as its value.
		for (String string : keys) {
			editor.putString(string, bundle.getString(string));

		}
		// All keys are committed together in one write instead of one commit per key.
		editor.commit();
	}

	/**
	 * 获取属性
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getProperty(Context context, String key,
			String defValue) {

		SharedPreferences propPref = context.getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);

		return propPref.getString(key, defValue);
	}

	/**
	 * 获取整数属性
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static int getPropertyAsInt(Context context, String key,
			int defValue) {
		String strVal = getProperty(context, key, null);

		// A stored "12" gives 12, and a missing key gives defValue; a stored value that is not a
		// whole number makes Integer.valueOf throw NumberFormatException to the caller.
		return strVal != null ? Integer.valueOf(strVal) : defValue;
	}

	/**
	 * 将map 转成JSON 字符串
	 * 
	 * @param map
	 * @return
	 */
	public static String mapToJson(Map<String, String> map) {
		JSONObject jb = new JSONObject();

		Set<String> key = map.keySet();

		for (Iterator<String> it = key.iterator(); it.hasNext();) {
			String s = it.next();
			// A key that fails to go in is only logged, and the loop goes on, so the result can
			// hold fewer keys than the map.
			try {
				jb.put(s, map.get(s));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jb.toString();
	}

	/**
	 * 将json字符串转成map
	 * 
	 * @param json
	 * @return
	 */
	public static Map<String, String> jsonToMap(String json) {
		// Stays null when the JSON cannot be parsed, so callers get null, not an empty map, for
		// bad input.
		Map<String, String> map = null;
		try {
			JSONObject jsonObject = new JSONObject(json);

			Iterator<String> keyIter = jsonObject.keys();

			map = new HashMap<String, String>();

			while (keyIter.hasNext()) {
				String key = keyIter.next();

				// getString turns non-string values into text, so {"n":5} gives the entry n ->
				// "5".
				String value = jsonObject.getString(key);

				map.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any partly filled map is dropped, so an error part-way through never returns a
			// partial result.
			map = null;
		}

		return map;
	}  
}
