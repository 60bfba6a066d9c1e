/*
 * Adds the same device and session fields to request parameters and encodes the result into a
 * Base64 variant. Each public method gathers its values from HttpHeader and RomUtils and hands the
 * text to the shared private encoder.
 */
package com.velnomex.gaokao.utils;

import android.util.Base64;

import com.velnomex.gaokao.http.HttpHeader;
import com.quarevex.sdk.utils.RomUtils;
import com.quarevex.sdk.utils.StringUtils;

import java.util.Map;

import org.json.JSONObject;

public class Base64Param {

	/**
	 * Writes the fields into the caller's map, overwriting any keys of the same name, so the map
	 * must be mutable; an empty uid is sent as "0".
	 */
	public static String jsonParam(Map<String, String> map) {
		String uid = HttpHeader.getUid();
		map.put("uid", StringUtils.isEmpty(uid) ? "0" : uid);
		map.put("plat", HttpHeader.getPlat());
		map.put("imei", HttpHeader.getImei());
		map.put("uuid", HttpHeader.getUuid());
		map.put("brand", RomUtils.getManufactirer());
		map.put("ukey", HttpHeader.getUkey());
		map.put("vkey", HttpHeader.getVkey());
		JSONObject jsonObject = new JSONObject(map);
		return encodeToString(jsonObject.toString());
	}

	/**
	 * Returns "" for empty input; otherwise appends each field as &key=value without URL encoding,
	 * so "a=1" becomes "a=1&uid=0&plat=..." before encoding.
	 */
	public static String jsonParam(String s) {
		if (StringUtils.isEmpty(s)) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder(s);
		String uid = HttpHeader.getUid();
		stringBuilder.append("&uid=").append(StringUtils.isEmpty(uid) ? "0" : uid);
		stringBuilder.append("&plat=").append(HttpHeader.getPlat());
		stringBuilder.append("&imei=").append(HttpHeader.getImei());
		stringBuilder.append("&uuid=").append(HttpHeader.getUuid());
		stringBuilder.append("&brand=").append(RomUtils.getManufactirer());
		stringBuilder.append("&ukey=").append(HttpHeader.getUkey());
		stringBuilder.append("&vkey=").append(HttpHeader.getVkey());
		return encodeToString(stringBuilder.toString());
	}

	/**
	 * Digits 0 and 1 are replaced before + and / take their places, so the newly written 0 and 1
	 * are not overwritten; bytes come from the platform default charset.
	 */
	private static String encodeToString(String json) {
		return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP)
				.replace("0", "_")
				.replace("1", "-")
				.replace("+", "0")
				.replace("/", "1")
				.replace("=", ".");
	}
}
