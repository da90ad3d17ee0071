/*
 * Receives each parsed IM message as a MessageBean; ImSocketManager keeps these listeners in its
 * list.
 */
package com.fentetix.coffee.websocket;

public interface MessageListener {
    void onMessage(MessageBean message);
}
