/*
 * Converts JSON text into plain Java strings: a top-level object into a key-to-string map, and an
 * array into a string array of the same length. Both parse with org.json, which throws
 * JSONException for text of the wrong kind.
 */
package it.belvevik.json;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	/**
	 * Each key's value as a string: a number as its digits, an object or array as its JSON text.
	 */
	public static HashMap<String, String> jsonStringToMap(String json)
			throws JSONException {

		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject(json);

		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// HashMap keeps no key order, whatever order the JSON had.
			map.put(key, object.getString(key));
		}

		return map;
	}

	/**
	 * Each element as a string, an object as its JSON text.
	 */
	public static String[] jsonArrayStringToArray(String json)
			throws JSONException {

		JSONArray array = new JSONArray(json);
		String[] res = new String[array.length()];

		for (int i = 0; i < array.length(); i++) {
			res[i] = array.getString(i);
		}

		return res;
	}

}
