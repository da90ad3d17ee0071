/*
 * Writes the body of an OkHttp response to the target file for HttpDownloader and reports the
 * outcome to a DownloadListener. Any existing file is deleted first. Only a 200 response is
 * streamed, in 2048-byte chunks, and a stream error deletes the partial file. Each value passed to
 * the listener here is null.
 */
package com.fentetix.coffee.manager;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.fentetix.coffee.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** OkHttp 异步回调：处理文件下载的完整流程 */
class FileDownloadCallback implements Callback {


    final HttpDownloader downloader;
    final DownloadListener listener;
    final File file;

    FileDownloadCallback(HttpDownloader downloader, DownloadListener listener, File file) {
        this.downloader = downloader;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        listener.onDownloadFailure(null);
    }

    @Override
    public void onResponse(Response response) {
        FileOutputStream fos = null;
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        // The delete runs before the status check, so a non-200 response also removes the previous
        // copy of the file.
        if(file.exists()) {
            file.delete();
        }
        if(response.code() == 200) {
            try {
                fos = new FileOutputStream(file);
                is = response.body().byteStream();
                while (true) {
                    len = is.read(buf);
                    // read returns -1 at the end of the stream; an empty body leaves an empty file
                    // and still reports success.
                    if (len == -1) {
                        break;
                    }
                    fos.write(buf, 0, len);
                }
                fos.flush();
                if(listener != null) {
                    listener.onDownloadSuccess(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 下载失败，删除文件
                if(file.exists()) {
                    file.delete();
                }
                if(listener != null) {
                    listener.onDownloadFailure(null);
                }
            } finally {
                // Closed in finally, so both streams are released after a success and after an
                // error.
                IoUtils.closeOutputStream(fos);
                IoUtils.closeInputStream(is);
            }
            return;
        }
        listener.onDownloadFailure(null);
    }
}
