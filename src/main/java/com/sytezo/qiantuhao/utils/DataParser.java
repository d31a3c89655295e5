/*
 * Fills an existing bean from JSON: fastjson builds a fresh object of the bean's class, and each
 * non-static, non-synthetic field up the superclass chain is copied over, so absent keys overwrite
 * fields too.
 */
package com.sytezo.qiantuhao.utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 把接口返回的 JSON 填进 bean：键名即 bean 的属性名，内部类与列表一并填充。
 */
public class DataParser {

	public static void parseJSONObject(JSONObject json, Object bean) throws Exception {
		Object parsed = JSON.parseObject(json.toString(), bean.getClass());
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				field.set(bean, field.get(parsed));
			}
		}
	}
}
