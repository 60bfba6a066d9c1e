package com.quarevex.sdk.utils;

public class StringUtils {

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return src from the first key on, or the whole src if key is not in it
     */
    public static String subIndex(String key, String src) {
        // An empty key matches at index 0 and returns all of src.
        int index = src.indexOf(key);
        return index < 0 ? src : src.substring(index);
    }

    /**
     * @return src up to the first sep, or the whole src if sep is not in it
     */
    public static String subStart(String sep, String src) {
        int index = src.indexOf(sep);
        return index < 0 ? src : src.substring(0, index);
    }
}
