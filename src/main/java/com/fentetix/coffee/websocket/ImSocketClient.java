/*
 * Adapts the Java-WebSocket client to SocketCallback, forwarding open, message, close and error
 * events to one listener. The default constructor uses Draft_17. Close codes, reasons, handshake
 * data and error exceptions are not passed on.
 */
package com.fentetix.coffee.websocket;

import java.net.URI;

import org.java_websocket.drafts.Draft;

public class ImSocketClient  extends org.java_websocket.client.WebSocketClient {

    /**
     * Events that arrive while this is null are dropped.
     */
    private SocketCallback listener;

    public ImSocketClient(URI serverUrl) {
        this( serverUrl, new org.java_websocket.drafts.Draft_17() );
    }

    public ImSocketClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    @Override
    public void onClose(int i, String s, boolean b) {
        if(listener !=null){
            listener.onClose();
        }

    }

    public void setListener(SocketCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        if(listener != null){
            listener.onError();
        }

    }

    @Override
    public void onMessage(String s) {
        if(listener !=null){
            listener.onMessage(s);
        }
    }

    @Override
    public void onOpen(org.java_websocket.handshake.ServerHandshake s) {
        if(listener != null){
            listener.onOpen();
        }

    }

}
