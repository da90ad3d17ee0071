/*
 * Delivers one parsed MessageBean to every listener registered on the socket manager;
 * SocketMessageHandler queues it on the manager's handler, so listeners are called on that
 * handler's thread.
 */
package com.fentetix.coffee.websocket;

import java.util.Iterator;

class MessageDispatchTask implements Runnable{
    
    MessageDispatchTask(SocketMessageHandler owner,MessageBean bean){
        this.owner = owner;
        this.bean = bean;
    }
    
    final SocketMessageHandler owner;
    
    final MessageBean bean;

    @Override
    public void run() {
        if(owner.client.listeners != null && owner.client.listeners.size()>0){
            for(Iterator<MessageListener>it = owner.client.listeners.iterator();it.hasNext();){
                MessageListener l = it.next();
                l.onMessage(bean);
            }
        }
    }
}
