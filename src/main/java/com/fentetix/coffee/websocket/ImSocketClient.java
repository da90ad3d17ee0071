package com.fentetix.coffee.websocket;

import java.net.URI;

import org.java_websocket.drafts.Draft;

public class ImSocketClient  extends org.java_websocket.a.a {

    private SocketCallback listener;

    public ImSocketClient(URI serverUrl) {
        this( serverUrl, new org.java_websocket.drafts.c() );
    }

    public ImSocketClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    @Override
    public void a(int i, String s, boolean b) {
        if(listener !=null){
            listener.onClose();
        }

    }

    public void setListener(SocketCallback listener) {
        this.listener = listener;
    }

    @Override
    public void a(Exception e) {
        if(listener != null){
            listener.onError();
        }

    }

    @Override
    public void a(String s) {
        if(listener !=null){
            listener.onMessage(s);
        }
    }

    @Override
    public void a(org.java_websocket.b.h s) {
        if(listener != null){
            listener.onOpen();
        }

    }

}
