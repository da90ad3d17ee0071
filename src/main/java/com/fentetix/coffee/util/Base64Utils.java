/*
 * Wraps Android Base64: encode emits a single line with no line breaks, decode uses the DEFAULT
 * flags.
 */
package com.fentetix.coffee.util;

import android.util.Base64;

/**
 * Base64编解码
 */
public class Base64Utils {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	/**
	 * 换行等空白字符会被忽略
	 */
	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
