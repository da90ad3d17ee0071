package com.fentetix.coffee.h.cache;

/**
 * Names file as {@link String#hashCode()}
 * 
 */
public class HashFileNameGenerator implements FileNameGenerator {

	/**
	 * Distinct keys can share a hash, and so a file. Names may be negative, e.g. "-42". A null key
	 * throws.
	 */
	@Override
	public String generate(String key) {
		return String.valueOf(key.hashCode());
	}
}
