/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.velnomex.gaokao.utils;

public class BannerUtils {
}
