/*
 * Shares two Gson instances built from the same lenient builder with one date format. The first is
 * for general use. The second reads and writes only fields marked with Gson's Expose annotation.
 */
package com.syvotia.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
	private static final Gson gson = createGson();
	private static final Gson exposeGson = createExposeGson();

	public static Gson getGson() {
		return gson;
	}
	private static Gson createGson() {
		return createGsonBuilder().create();
	}
	private static GsonBuilder createGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setLenient();
		gsonBuilder.setDateFormat(DATE_FORMAT);
		return gsonBuilder;
	}
	private static Gson createExposeGson() {
		return createGsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	}
	/**
	 * Malformed JSON is printed and turned into a null result, so callers see null instead of an
	 * exception.
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
		try {
			return gson.fromJson(json, classOfT);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the Class overload, this one passes syntax errors on to the caller.
	 */
	public static <T> T fromJson(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}
	public static String toJson(Object src) {
		return gson.toJson(src);
	}
	public static String toExposeJson(Object src) {
		return exposeGson.toJson(src);
	}
}
