package com.fentetix.coffee.h.cache;

/**
 * Generates names for files at cache
 * 
 */
public interface FileNameGenerator {
	/** Generates file name for defined key */
	String generate(String key);
}
