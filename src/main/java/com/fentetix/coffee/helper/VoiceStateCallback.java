/*
 * Receives a voice playability result code and the server's message.
 */
package com.fentetix.coffee.helper;

/** 语音操作事件回调监听器 */
public interface VoiceStateCallback {
    
    void onResult(int code, String message);

}
