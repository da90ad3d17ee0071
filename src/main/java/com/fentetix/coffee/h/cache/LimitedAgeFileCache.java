package com.fentetix.coffee.h.cache;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache which deletes files if they were stored more than defined time.<br />
 * File will be deleted if <b>last modified time</b> of file more than defined time offset.<br />
 * Default cache limit = 1 week.
 * 
 */
public class LimitedAgeFileCache extends BaseFileCache {

    /**
     * Held in milliseconds, while the constructor takes seconds.
     */
    private final long maxAgeMillis;

    /**
     * Keeps the first modified time seen for each file. Rewriting the file does not refresh it
     * until the entry is dropped on expiry.
     */
    private final Map<File, Long> lastModifiedCache = Collections.synchronizedMap(new HashMap<File, Long>());

    /**
     * 7 * 24 * 60 * 60 = 604800 seconds, which becomes 604,800,000 ms.
     */
    public LimitedAgeFileCache(File cacheDir) {
        // 1 week
        this(cacheDir, 7 * 24 * 60 * 60L);
    }

    public LimitedAgeFileCache(File cacheDir, long maxAge) {
        super(cacheDir, new HashFileNameGenerator());
        this.maxAgeMillis = maxAge * 1000;
    }

    @Override
    public File getFile(String key) {
        File file = super.getFile(key);
        if (file != null && file.exists()) {
            boolean cached;
            Long cachedModifiedDate = lastModifiedCache.get(file);
            if (cachedModifiedDate == null) {
                cached = false;
                cachedModifiedDate = file.lastModified();
            } else {
                cached = true;
            }

            // An expired file is deleted, but the same File is still returned, so callers must
            // check exists() before reading.
            if (System.currentTimeMillis() - cachedModifiedDate > maxAgeMillis) {
            	lastModifiedCache.remove(file);
                file.delete();
            } else if (!cached) {
                lastModifiedCache.put(file, cachedModifiedDate);
            }
        }
        return file;
    }
}
