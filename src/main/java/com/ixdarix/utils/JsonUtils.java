/*
 * Deserializes JSON text with fastjson into one object, or into a list, of a given class.
 */
package com.ixdarix.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Json解析工具
 */
public class JsonUtils {

	/**
	 * Empty text yields a new instance from the class's no-argument constructor, and any failure
	 * is logged and returns null.
	 */
	public static <T> T parseObject(String json, Class<T> classz) {
		T object = null;
		try {
			if (StringUtils.isEmpty(json)) {
				object = classz.newInstance();
			} else {
				object = JSON.parseObject(json, classz);
			}
		} catch (Exception e) {
			LogUtils.logError("getDecode-" + "反序列化异常");
		}
		return object;
	}

	/**
	 * Empty text gives an empty list, but a parse exception returns null, not an empty list.
	 */
	public static <T> List<T> parseList(String json, Class<T> classz) {
		List<T> objects = null;
		if (!StringUtils.isEmpty(json)) {
			try {
				objects = JSON.parseArray(json, classz);
			} catch (Exception e) {
				LogUtils.logError("getListDecode-" + "反序列化异常");
				return objects;
			}
		}
		if (objects == null)
			objects = new ArrayList<T>();

		return objects;
	}
}
