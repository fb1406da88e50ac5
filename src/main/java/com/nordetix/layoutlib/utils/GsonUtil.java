package com.nordetix.layoutlib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {
	private static final Gson GSON = new Gson();

	public static String objectToJson(Object object) {
		return GSON.toJson(object);
	}

	/** Null when the text is not JSON of that shape. */
	public static <T> T jsonToBean(String json, Class<T> cls) {
		try {
			return GSON.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
