// Stand-in for the yintong (LianLian) pay SDK's BaseHelper: JSON helpers for the order sent to the payer and the answer read back.
package com.yintong.pay.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BaseHelper {

	/** The order's own (non-static) fields as a JSON object string; null fields are left out. */
	public static String toJSONString(Object obj) {
		JSONObject json = new JSONObject();
		if (obj != null) {
			for (Field f : obj.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object value = f.get(obj);
					if (value != null) {
						json.put(f.getName(), value);
					}
				} catch (Exception e) {
					// a field that cannot be read is left out
				}
			}
		}
		return json.toString();
	}

	/** Parses str; an empty or malformed string gives an empty object. */
	public static JSONObject string2JSON(String str) {
		try {
			return new JSONObject(str);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
