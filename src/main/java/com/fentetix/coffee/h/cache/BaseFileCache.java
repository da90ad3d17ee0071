/*
 * Maps cache keys to files in one directory, with names from a FileNameGenerator, and hands out
 * timestamped temp paths there. It records those paths so clearTempFiles can delete them in one
 * pass. Subclasses such as an age-limited cache override getFile and call back into getCacheFile
 * through super.getFile.
 */
package com.fentetix.coffee.h.cache;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFileCache implements FileCache {
	protected final File cacheDir;
	protected final FileNameGenerator nameGenerator;
	protected int bufferSize;
	private List<String> tempFiles;

	public BaseFileCache(File cacheDir, FileNameGenerator nameGenerator) {
		// The default buffer size is 32 KB (32 * 1024 = 32768 bytes).
		this(cacheDir, nameGenerator, 32 * 1024);
		
		// The temp path list is created here, after the three-argument constructor has run.
		this.tempFiles = new ArrayList<String>();
	}

	public BaseFileCache(File cacheDir, FileNameGenerator nameGenerator, int bufferSize) {
		if (cacheDir == null) {
			throw new IllegalArgumentException("cache argument must be not null!");
		}
		if (nameGenerator == null && cacheDir == null) {
			throw new IllegalArgumentException("fileNameGenerator argument must be not null!");
		}

		this.cacheDir = cacheDir;
		this.nameGenerator = nameGenerator;
		this.bufferSize = bufferSize;
	}

	@Override
	public File getFile(String key) {
		return getCacheFile(key);
	}
	
	@Override
	public String createTempPath() {
		// For cacheDir "/c/audio" at millisecond 12345 this gives "/c/audio/12345_temp.amr". Two
		// calls in the same millisecond return the same path.
		StringBuilder builder = new StringBuilder();
		builder.append(cacheDir.getPath())
			.append(File.separatorChar)
			.append(System.currentTimeMillis())
			.append("_temp.amr");
		String path = builder.toString();
		this.tempFiles.add(path);
		return path;
	}

	/**
	 * The directory is recreated if missing, so the returned File's parent exists. The file itself
	 * is not created.
	 */
	protected File getCacheFile(String key) {
		String fileName = nameGenerator.generate(key);
		File dir = cacheDir;
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return new File(dir, fileName);
	}
	
	@Override
	public void clearTempFiles() {
		// The loop stops at the first null or empty entry, so paths recorded after it are not
		// deleted.
		for(String path:tempFiles) {
			if(path == null || TextUtils.isEmpty(path)) {
				break;
			}
			File temp = new File(path);
			if(temp.exists()) {
				temp.delete();
			}
		}
	}
}
