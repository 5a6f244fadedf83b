package com.valdato.airport.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * json转换为对象
 */
public class GsonUtil {

	private static Gson gson = new Gson();

	/**
	 * json字符串转为指定类型的对象，json为空或格式不对时返回null
	 */
	public static <T> T jsonToBean(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
}
