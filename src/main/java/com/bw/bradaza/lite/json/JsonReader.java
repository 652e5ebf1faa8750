/*
 * Turns JSON text into Java objects by reflection, choosing conversions from lowercase substrings
 * of a type name rather than from the class itself. fromJson parses the root object and hands it,
 * with the class name, to jsonValToObj. jsonValToObj boxes scalar names directly; for any other
 * type it instantiates the class and fills it through its public setters. For setters that take a
 * Map, Hashtable, List or Vector, initMap and initList call jsonValToObj again for each element,
 * using the element type that getSubType cuts from a generic name rebuilt with _getTypeName. The
 * reader keeps no state between calls.
 */
package com.bw.bradaza.lite.json;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json Reader<p>
 * 通过公共的单参数 setter 方法把 JSONObject 反序列化为 javabean；
 * 支持 int、long、float、double、String、boolean、Map、Hashtable、List、Vector 和嵌套对象。
 */

public final class JsonReader {

	/**
	 * Gives plain classes as their binary name, such as "java.lang.String", and other types
	 * through their toString, so getSubType can read the result.
	 */
	String _getTypeName(Type type) {
		if (type instanceof Class<?>)
			return ((Class<?>) type).getName();
		return type.toString();
	}

	@SuppressWarnings("unchecked")
	public Object fromJson(String json, Class clazz) throws Exception {
		// The root must be a JSON object. Only the class name goes on, so the target class needs a
		// public no-argument constructor.
		JSONObject jObj = new JSONObject(json);
		return jsonValToObj(jObj, clazz.getName());
	}

	/**
	 * 从泛型里获取泛化的类型
	 * 
	 * @param typeName
	 * @return
	 */
	String getSubType(String typeName) {
		// Returns the last type argument only: "java.util.Map<java.lang.String,
		// java.lang.Integer>" gives "java.lang.Integer", "java.util.List<a.B>" gives "a.B", and a
		// name without "<" or ">" gives null.
		int pos1 = typeName.indexOf("<");
		if (pos1 != -1) {
			pos1++;
			int pos_len = typeName.indexOf(">", pos1);
			if (pos_len != -1) {
				typeName = typeName.substring(pos1, pos_len);
				// 多泛型参数只取最后的
				if (typeName.contains(",")) {
					pos1 = typeName.lastIndexOf(",") + 1;
					typeName = typeName.substring(pos1).trim();
				}
				return typeName;
			}
		}
		return null;
	}

	/**
	 * Converts each array element to eleTypeName in order and appends it, so the list keeps the
	 * array's order.
	 */
	void initList(List list, JSONArray jArray, String eleTypeName)
			throws Exception {
		for (int i = 0; i < jArray.length(); i++) {
			Object val = jArray.get(i);
			Object ele = jsonValToObj(val, eleTypeName);
			list.add(ele);
		}
	}

	/**
	 * Each value is converted to valTypeName, while keys stay strings.
	 */
	void initMap(Map atMap, JSONObject jObj, String valTypeName)
			throws Exception {
		Iterator keys = jObj.keys();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			Object val = jObj.get(key);
			val = jsonValToObj(val, valTypeName);
			atMap.put(key, val);
		}
	}

	Object jsonValToObj(Object jsonValObj, String finalTypeName)
			throws Exception {
		if (jsonValObj == null)
			return null;
		Object newObj = null;
		// Branch order matters, because matching is by substring. Because "java.lang.String"
		// reaches the "string" branch first, only other java.lang names reach the unsupported-type
		// throw.
		String lowerTypeName = finalTypeName.toLowerCase();
		String valStr = jsonValObj.toString();
		if (lowerTypeName.contains("int")) {
			// The text "null" gives null rather than a parse error, and the setter loop then skips
			// the call.
			newObj = valStr.equalsIgnoreCase("null") ? null : Integer
					.valueOf(valStr);
		} else if (lowerTypeName.contains("long")) {
			newObj = valStr.equalsIgnoreCase("null") ? null : Long
					.valueOf(valStr);
		} else if (lowerTypeName.contains("float")) {
			newObj = valStr.equalsIgnoreCase("null") ? null : Float
					.valueOf(valStr);
		} else if (lowerTypeName.contains("double")) {
			newObj = valStr.equalsIgnoreCase("null") ? null : Double
					.valueOf(valStr);
		} else if (lowerTypeName.contains("string")) {
			newObj = valStr;
		} else if (lowerTypeName.contains("boolean")) {
			newObj = valStr.equalsIgnoreCase("null") ? null : Boolean
					.valueOf(valStr);
		} else if (lowerTypeName.startsWith("java.lang.")) {
			throw new IllegalArgumentException("!!!Unsupported java type: "
					+ finalTypeName);
		} else {
			if (!(jsonValObj instanceof JSONObject))
				throw new IllegalArgumentException(
						"!!!Unsupported object type: " + finalTypeName);
			JSONObject jObj = (JSONObject) jsonValObj;
			// Builds an object of the named class. Only keys that match a setter are read.
			Class<?> clazz = Class.forName(finalTypeName);
			newObj = clazz.newInstance();
			Method[] methods = clazz.getMethods();
			for (Method method : methods) {
				String methodName = method.getName();
				// Accepts only setters whose modifiers are exactly PUBLIC, so a public final or
				// synchronized setter is skipped.
				if (!methodName.startsWith("set")
						|| method.getModifiers() != Modifier.PUBLIC)
					continue;
				Class<?> retType = method.getReturnType();
				Type[] tArr = method.getGenericParameterTypes();
				if (!(retType.equals(Void.class) || retType
						.equals(void.class))
						|| tArr.length != 1)
					continue;

				// 支持泛型
				String typeName = null;
				Type type = tArr[0];
				// Rebuilds a generic parameter as "raw<arg, arg>", for example
				// "java.util.List<a.B>", so getSubType can take the element type from it.
				if (type instanceof Class) {
					typeName = ((Class<?>) type).getName();
				} else if (type instanceof ParameterizedType) {
					ParameterizedType pType = (ParameterizedType) type;
					StringBuffer sbType = new StringBuffer();
					sbType.append("<");
					Type[] types = pType.getActualTypeArguments();
					boolean first = true;
					for (Type subType : types) {
						if (first)
							first = false;
						else
							sbType.append(", ");
						sbType.append(_getTypeName(subType));

					}
					sbType.append(">");
					typeName = _getTypeName(pType.getRawType())
							+ sbType.toString();
				} else {
					typeName = type.toString();
				}
				String subType = getSubType(typeName);

				// setXxx -> xxx
				int pos = 3;
				char c = methodName.charAt(pos);
				// Turns the ASCII capital after "set" into lower case: in setUserId, 'U' plus 32
				// gives 'u', so the JSON key is "userId".
				c += 32;
				methodName = c + methodName.substring(pos + 1);
				// A JSON null leaves the field unset, like a missing one.
				if (!jObj.isNull(methodName)) {
					Object val = jObj.get(methodName);
					String lowerName = typeName.toLowerCase();
					// Map is tested before Hashtable and List before Vector. Each container is
					// built new and then passed whole to the setter.
					if (lowerName.contains("map")) {
						Map map = new HashMap();
						JSONObject jObj_ = jObj.getJSONObject(methodName);
						initMap(map, jObj_, subType);
						method.invoke(newObj, map);
					} else if (lowerName.contains("hashtable")) {
						Map map = new Hashtable();
						JSONObject jObj_ = jObj.getJSONObject(methodName);
						initMap(map, jObj_, subType);
						method.invoke(newObj, map);
					} else if (lowerName.contains("list")) {
						List list = new ArrayList();
						JSONArray jArray = jObj.getJSONArray(methodName);
						initList(list, jArray, subType);
						method.invoke(newObj, list);
					} else if (lowerName.contains("vector")) {
						List list = new Vector();
						JSONArray jArray = jObj.getJSONArray(methodName);
						initList(list, jArray, subType);
						method.invoke(newObj, list);
					} else {
						val = jsonValToObj(val, typeName);
						// A null result is never passed in, so a setter that takes a primitive is
						// never given null.
						if (val != null)
							method.invoke(newObj, val);
					}
				}
			}
		}
		return newObj;
	}

}
