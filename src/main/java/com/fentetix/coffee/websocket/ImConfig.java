/*
 * Shared IM server address, set by EnterRoomParams and read by ImSocketManager.openSocket.
 */
package com.fentetix.coffee.websocket;

public class ImConfig {

    public static String imAddress = "";

}
