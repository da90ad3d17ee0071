/*
 * Background worker that sends the saved avatar file to photo/upload.do through
 * AppContext.apiClient and posts the outcome as a Message to the uploader's handler, which handles
 * it on the handler's thread.
 */
package com.fentetix.coffee.util;

import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.fentetix.coffee.system.AppContext;

 class AvatarUploadThread extends Thread {
    final AvatarUploader uploader;
    String filePath;
    boolean isAvatar;

    AvatarUploadThread(AvatarUploader uploader, String filePath, boolean isAvatar) {
        this.uploader = uploader;
        this.filePath = filePath;
        this.isAvatar = isAvatar;
    }

    @Override
    public void run() {
        super.run();
        // The message starts as a failure, with what 0 and a generic failure text, so any path
        // that does not reach the success branch reports failure.
        Message msg = uploader.handler.obtainMessage();
        msg.obj = "图片上传失败，请重试";
        msg.what = 0;
        try {
            File tmpFile = new File(this.filePath);
            if (!tmpFile.exists()) {
                tmpFile.mkdir();
            }
            ArrayList<BasicNameValuePair> params2 = new ArrayList<BasicNameValuePair>();
            // The avatar flag is sent as the string "1" or "0".
            params2.add(new BasicNameValuePair("avatar", this.isAvatar ? "1"
                    : "0"));
            JSONObject jsonObject = AppContext.apiClient.uploadPhoto("photo/upload.do", tmpFile, params2).toJsonObject();
            // Only status 1 in the JSON reply counts as success; otherwise a non-empty msg from
            // the server replaces the default failure text.
            if (jsonObject.optInt("status") == 1) {
                msg.obj = "图片上传成功,请耐心等待审核";
                msg.what = 1;
            } else {
                String m = jsonObject.optString("msg");
                if (!TextUtils.isEmpty(m)) {
                    msg.obj = m;
                }
            }
            uploader.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // The same pre-filled failure message is sent from the catch block, so the handler
            // still runs, notifies the callback and frees the bitmap.
            uploader.handler.sendMessage(msg);
        }
    }
}
