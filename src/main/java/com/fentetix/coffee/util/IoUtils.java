/*
 * Stream helpers that close streams quietly and read a whole stream into bytes or a UTF-8 string.
 * readString builds on readBytes, which closes its own buffer with closeOutputStream.
 */
package com.fentetix.coffee.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class IoUtils {
	/**
	 * 关闭输入流
	 * 
	 * @param stream
	 */
	public static void closeInputStream(InputStream stream) {
		// A null stream is skipped, and any IOException from close is swallowed.
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 关闭输出流
	 * 
	 * @param stream
	 */
	public static void closeOutputStream(OutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns an empty string, never null, for a null stream, an empty stream or a read error.
	 * Callers can't tell these cases apart.
	 */
	public static String readString(InputStream inputStream) {
		byte[] resultBytes = readBytes(inputStream);
		if (resultBytes != null && resultBytes.length > 0) {
			try {
				return new String(resultBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return "";
	}

	/**
	 * 读取流内容为字节数组
	 * 
	 * @param inputStream
	 * @return
	 */
	public static byte[] readBytes(InputStream inputStream) {
		// The input stream is read to its end but not closed here, so the caller still owns it.
		if (inputStream != null) {
			ByteArrayOutputStream outputStream = null;
			try {
				outputStream = new ByteArrayOutputStream();
				// Reads in 1024-byte chunks and copies only len bytes of each, so a short final
				// read adds no stale bytes.
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
				}
				outputStream.close();
				if (outputStream != null) {
					return outputStream.toByteArray();
				}
			} catch (IOException e) {
			} finally {
				closeOutputStream(outputStream);
			}
		}
		// Null means the input was null or a read failed; an empty stream that reads without error
		// returns an empty array instead.
		return null;
	}
}
