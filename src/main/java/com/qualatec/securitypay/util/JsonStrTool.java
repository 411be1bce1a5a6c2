/*
 * Flattens one JSON object into a string map. If the input is malformed, the result holds only the
 * keys copied before the failure, which may be none.
 */
package com.qualatec.securitypay.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON字符串工具
 */
public class JsonStrTool {

	/** 把JSON对象的每个键与其值的文本放进HashMap */
	public static HashMap<String, String> toMap(String json) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject object = new JSONObject(json);
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				// getString turns a number or boolean into its text, so {"n":5} gives n mapped to
				// "5".
				map.put(key, object.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
