/*
 * Serializes a bean by reflection over its public no-argument getters. Deserializing is handed to
 * JsonReader, so both directions use the same property names.
 */
package com.bw.bradaza.lite.util;

import com.bw.bradaza.lite.json.JsonReader;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * Beans to JSON and back. toJson writes each public getter (getXxx, or isXxx for a boolean) under
 * "xxx", the name JsonReader reads back through setXxx; null values are left out.
 */
public final class JsonAdapter {

	public static String toJson(Object bean) throws Exception {
		JSONObject jo = new JSONObject();
		for (Method m : bean.getClass().getMethods()) {
			String name = m.getName();
			// pos is the length of the accessor prefix, and 0 means the method is not an accessor.
			// For example, getUserId gives 3 and the key "userId". isPaid gives 2 only when it
			// returns primitive boolean.
			int pos = name.startsWith("get") ? 3
					: name.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
			// Skips "get" or "is" with nothing after it, methods that take parameters, and
			// getClass, which every object has.
			if (pos == 0 || name.length() == pos || m.getParameterTypes().length != 0
					|| name.equals("getClass"))
				continue;
			Object val = m.invoke(bean);
			if (val == null)
				continue;
			// A Map value becomes a nested JSON object; any other value goes to put as it is.
			if (val instanceof Map)
				val = new JSONObject((Map<?, ?>) val);
			jo.put(Character.toLowerCase(name.charAt(pos)) + name.substring(pos + 1), val);
		}
		return jo.toString();
	}

	public static Object fromJson(String json, Class clazz) throws Exception {
		return new JsonReader().fromJson(json, clazz);
	}
}
