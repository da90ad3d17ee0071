package com.fentetix.coffee.util;

/**
 * 用于上传图片回调后的操作
 */
public interface UploadCallback {
    // 如果上传成功则为 true、否则为 false
    void onUploadResult(boolean isSuccess);
}
