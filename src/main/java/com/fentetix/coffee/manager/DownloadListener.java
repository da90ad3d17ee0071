/*
 * Receives the outcome of an HttpDownloader download: success or failure.
 */
package com.fentetix.coffee.manager;

public interface DownloadListener {
    void onDownloadSuccess(String filePath);

    void onDownloadFailure(String error);
}
