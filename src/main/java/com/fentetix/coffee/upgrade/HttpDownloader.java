/*
 * Downloads one URL to a file through FileUtils.saveStream and reports the outcome as 0 for
 * success or -1 for any failure.
 */
package com.fentetix.coffee.upgrade;

import com.fentetix.coffee.util.AppLog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

	public int download(final String urlStr, final String path, final String fileName, final long totalLength) {
		URL url = null;
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		File pictureFile = null;
		int status = -1;
		try {
			url = new URL(urlStr);
			connection = (HttpURLConnection) url.openConnection();
			inputStream = connection.getInputStream();
			long totalByte = totalLength;
			// A caller length of 0 falls back to Content-Length. If that is also 0 it falls back
			// to a fixed 6291456, which only scales the progress broadcasts.
			if (totalByte == 0) {
				totalByte = connection.getContentLength();
				if (totalByte == 0) {
					totalByte = 6291456;
				}
			}
			pictureFile = FileUtils.saveStream(path, fileName, inputStream, totalByte);
			// saveStream returns null on its own errors, which maps to -1 here.
			status = (pictureFile == null) ? -1 : 0;
		} catch (Exception e) {
			AppLog.error("HttpDownloader", "write file error:", e);
			return -1;
		} finally {
			// The stream and connection are released here whether saveStream succeeded, returned
			// null or threw.
			FileUtils.closeQuietly(inputStream);
			if (connection != null) {
				connection.disconnect();
			}
		}
		return status;
	}

}
