/*
 * Keeps one shared audio file cache in an "audio" folder under the Universal Image Loader cache
 * directory and passes every lookup and temp-file call to it. Entries older than the cache's age
 * limit are deleted when they are looked up. The instance is created lazily and then shared.
 */
package com.fentetix.coffee.h.cache;

import android.content.Context;

import java.io.File;

public class AudioCacheManager {
	private FileCache cache;
	
	private volatile static AudioCacheManager	instance;
	
	private AudioCacheManager(Context context) {
		// The folder is created here once, but the cache also recreates it on each lookup if it is
		// deleted later.
		File audioDir = new File(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context).getAbsolutePath(), "audio");
		if(!audioDir.exists()) {
			audioDir.mkdirs();
		}
		cache = new LimitedAgeFileCache(audioDir);
	}
	
	/**
	 * Double-checked locking on the volatile field builds the instance once. Only the first
	 * caller's context is used. Later arguments are ignored.
	 */
	public static AudioCacheManager getInstance(Context context) {
		if (instance == null) {
			synchronized (AudioCacheManager.class) {
				if (instance == null) {
					instance = new AudioCacheManager(context);
				}
			}
		}
		return instance;
	}
	
	public File getFile(String audioUrl) {
		return cache.getFile(audioUrl);
	}
	
	public String createTempPath() {
		return cache.createTempPath();
	}
	
	public void clearTempFiles() {
		cache.clearTempFiles();
	}
}
