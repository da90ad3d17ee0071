/*
 * Raw socket events that ImSocketClient forwards, with each message still as unparsed text.
 */
package com.fentetix.coffee.websocket;

public interface SocketCallback {
    void onOpen();
    void onMessage(String msg);
    void onClose();
    void onError();
}
