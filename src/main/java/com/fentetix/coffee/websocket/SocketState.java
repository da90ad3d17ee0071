package com.fentetix.coffee.websocket;

public enum SocketState {
    NEW(),//新
    CONNECT(),//连接中
    RECONNECTING(),//重连中
    CLOSE(),//关闭
    QUIT,//退出房间
}
