/*
 * Reads typed values out of Gson trees without throwing on missing or mistyped data. Each getter
 * first checks the element with an is* predicate and returns the value, a caller-supplied default,
 * or null. The path overloads go through containsElement and then the matching element check, and
 * the null-returning getters just pass null as the default. parse loads a whole file into a
 * JsonElement for these getters to walk.
 */
package org.zalvetro.tchest.common.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

import org.apache.commons.io.IOUtils;

public class JsonParserUtils 
{
	/**
	 * Returns a new empty JsonObject for null or non-object input, so callers can keep chaining
	 * path lookups; getObject below returns null instead.
	 */
	public static JsonObject getObjectOrEmpty(JsonElement element)
	{
		return isObject(element) ? element.getAsJsonObject() : new JsonObject();
	}
	
	public static JsonObject getObject(JsonElement element)
	{
		return isObject(element) ? element.getAsJsonObject() : null;
	}
	
	public static Integer getIntegerOrDefault(JsonObject object, String path, Integer def)
	{
		// Yields def when the key is absent, holds JSON null, or holds a non-number; {"cost":"5"}
		// gives def, not 5, because a quoted number is a string primitive.
		return isNumber(object, path) ? Integer.valueOf(object.get(path).getAsInt()) : def;	
	}
	
	public static Double getDoubleOrDefault(JsonObject object, String path, Double def)
	{
		return isNumber(object, path) ? Double.valueOf(object.get(path).getAsDouble()) : def;
	}
	
	public static Float getFloatOrDefault(JsonObject object, String path, Float def)
	{
		return isNumber(object, path) ? Float.valueOf(object.get(path).getAsFloat()) : def;
	}
	
	public static String getStringOrDefault(JsonObject object, String path, String def)
	{
		return isString(object, path) ? object.get(path).getAsString() : def;
	}

	public static Boolean getBooleanOrDefault(JsonObject object, String path, Boolean def)
	{
		return isBoolean(object, path) ? Boolean.valueOf(object.get(path).getAsBoolean()) : def;
	}
	
	public static Integer getIntegerOrDefault(JsonElement element, Integer def)
	{
		return isNumber(element) ? Integer.valueOf(element.getAsInt()) : def;	
	}
	
	public static Double getDoubleOrDefault(JsonElement element, Double def)
	{
		return isNumber(element) ? Double.valueOf(element.getAsDouble()) : def;
	}
	
	public static Float getFloatOrDefault(JsonElement element, Float def)
	{
		return isNumber(element) ? Float.valueOf(element.getAsFloat()) : def;
	}
	
	public static String getStringOrDefault(JsonElement element, String def)
	{
		return isString(element) ? element.getAsString() : def;
	}

	public static Boolean getBooleanOrDefault(JsonElement element, Boolean def)
	{
		return isBoolean(element) ? Boolean.valueOf(element.getAsBoolean()) : def;
	}
	
	/**
	 * These return null for missing or mistyped values, so unboxing the result straight into an
	 * int or boolean throws NullPointerException.
	 */
	public static Integer getInteger(JsonObject object, String path)
	{
		return getIntegerOrDefault(object, path, null);
	}
	
	public static Double getDouble(JsonObject object, String path)
	{
		return getDoubleOrDefault(object, path, null);
	}
	
	public static Float getFloat(JsonObject object, String path)
	{
		return getFloatOrDefault(object, path, null);
	}
	
	public static String getString(JsonObject object, String path)
	{
		return getStringOrDefault(object, path, null);
	}
	
	public static Boolean getBoolean(JsonObject object, String path)
	{
		return getBooleanOrDefault(object, path, null);
	}
	
	public static Integer getInteger(JsonElement element)
	{
		return getIntegerOrDefault(element, null);
	}
	
	public static Double getDouble(JsonElement element)
	{
		return getDoubleOrDefault(element, null);
	}
	
	public static Float getFloat(JsonElement element)
	{
		return getFloatOrDefault(element, null);
	}
	
	public static String getString(JsonElement element)
	{
		return getStringOrDefault(element, null);
	}
	
	public static Boolean getBoolean(JsonElement element)
	{
		return getBooleanOrDefault(element, null);
	}

	public static JsonArray getArray(JsonElement element)
	{
		// Same test as isArray, written inline.
		return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
	}
	
	public static JsonArray getArray(JsonObject object, String path)
	{
		return isArray(object, path) ? object.get(path).getAsJsonArray() : null;
	}
	
	public static JsonObject getObject(JsonObject object, String path)
	{
		return isObject(object, path) ? object.get(path).getAsJsonObject() : null;
	}
	
	public static boolean isNumber(JsonObject object, String path)
	{
		// containsElement rejects a null object or a null or empty path before any lookup, so
		// these return false on such input instead of throwing.
		return containsElement(object, path) ? isNumber(object.get(path)) : false;
	}
	
	public static boolean isBoolean(JsonObject object, String path)
	{
		return containsElement(object, path) ? isBoolean(object.get(path)) : false;
	}
	
	public static boolean isString(JsonObject object, String path)
	{
		return containsElement(object, path) ? isString(object.get(path)) : false;
	}
	
	public static boolean isArray(JsonObject object, String path)
	{
		return containsElement(object, path) ? isArray(object.get(path)) : false;
	}
	
	public static boolean isObject(JsonObject object, String path)
	{
		return containsElement(object, path) ? isObject(object.get(path)) : false;
	}
	
	public static boolean isNumber(JsonElement element)
	{
		// Gson represents JSON null as JsonNull, which is not a primitive, so {"a":null} fails
		// this check and every other primitive check.
		return (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber());
	}
	
	public static boolean isBoolean(JsonElement element)
	{
		return (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean());
	}
	
	public static boolean isString(JsonElement element)
	{
		return (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString());
	}
	
	public static boolean isArray(JsonElement element)
	{
		return (element != null && element.isJsonArray());
	}
	
	public static boolean isObject(JsonElement element)
	{
		return (element != null && element.isJsonObject());
	}
	
	public static boolean containsElement(JsonObject object, String path)
	{
		// has() is true for a key whose value is JSON null, so a true result alone does not mean a
		// usable value; the is* checks that follow reject that case.
		return object != null && path != null && !path.isEmpty() && object.has(path);
	}
	
	public static JsonElement parse(File file) throws FileNotFoundException, JsonSyntaxException, JsonIOException
	{
		// No charset is given, so the reader decodes with the platform default. The stream is
		// opened before the try block, so a missing file throws FileNotFoundException with nothing
		// left open.
		InputStreamReader reader = new InputStreamReader(new FileInputStream(file));
		try
		{
			return new JsonParser().parse(reader);
		}
		finally
		{
			// Runs whether parsing succeeds or throws, closing the reader and the file stream
			// under it.
			IOUtils.closeQuietly(reader);
		}
	}
}
