/*
 * Wraps a gzip-encoded HTTP entity so that reading its content yields the decompressed bytes.
 */
package com.fentetix.coffee.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipResponseEntity extends HttpEntityWrapper {
	public GzipResponseEntity(HttpEntity entity) {
		super(entity);
	}

	@Override
	public long getContentLength() {
		// Reports -1, meaning unknown, because the decompressed length is not known ahead of time.
		return -1;
	}

	@Override
	public InputStream getContent() throws IOException {
		// Each call wraps a fresh stream from the wrapped entity in a new GZIPInputStream.
		InputStream wrapperStream = wrappedEntity.getContent();
		return new GZIPInputStream(wrapperStream);
	}
}
