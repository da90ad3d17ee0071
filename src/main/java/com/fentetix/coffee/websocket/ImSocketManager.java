/*
 * Keeps a single IM WebSocket connection for the process. It builds a client on the ImConfig
 * address, enters a room from EnterRoomParams, and sends ImRequest JSON. A heartbeat on the
 * main-thread Handler runs every 20 seconds and tries to reconnect when the socket is not
 * connected. quit tears all of this down and clears the singleton, so the next getInstance builds
 * a fresh manager.
 */
package com.fentetix.coffee.websocket;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.fentetix.coffee.util.Md5Util;
import com.fentetix.coffee.system.BaseApplication;

import java.net.URI;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * im消息管理器
 */
public class ImSocketManager implements Handler.Callback {

	private static ImSocketManager instance;
	private ImSocketClient client;
	private long lastConnectTime;
	CopyOnWriteArrayList<MessageListener> listeners;
	boolean autoReconnect = true;
	SocketState state;
	EnterRoomParams roomParams;

	private ReentrantLock lock = new ReentrantLock();
	Handler handler = new Handler(Looper.getMainLooper(), this);

	private SocketCallback socketCallback = new SocketMessageHandler(this);
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	private ImSocketManager(){
		if(openSocket()){
			listeners = new CopyOnWriteArrayList<MessageListener>();
			state = SocketState.NEW;

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			BaseApplication.instance.registerReceiver(networkReceiver, intentFilter);
		} else {
			instance = null;
		}
	}

	public static ImSocketManager getInstance(){
		if(instance == null){
			synchronized (ImSocketManager.class){
				if(instance ==null){
					instance = new ImSocketManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Replaces the client with a new one for the current ImConfig address and attaches
	 * socketCallback to it. Returns false when the URI is malformed or construction throws.
	 */
	private boolean openSocket() {
		lock.lock();
		try {
			if (client != null) client = null;
			String socketUrl = ImConfig.imAddress;
			client = new ImSocketClient(new URI(socketUrl));
			client.setListener(socketCallback);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			lock.unlock();
		}
	}

	final void enterRoom() {
		if (roomParams != null) {
			//进入/重连房间
			int roomId = roomParams.roomId;
			int userId = roomParams.userId;
			String nickname = roomParams.nickname;
			String extra = roomParams.extra;

			// The key is an MD5 of roomId and userId as decimal text, then nickname, a fixed
			// string and extra. The nickname is already URL-encoded here, and a null one appears
			// as the text null.
			String key = Md5Util.md5(String.valueOf(roomId) + String.valueOf(userId) +
					nickname + "" + extra);
			ImRequest request;
			// The first entry uses type 201; any later state, such as after a reconnect, uses
			// 2201.
			if (state == SocketState.NEW) {
				Log.i("rade", "enter room");
				request = new ImRequest(201);
			} else {
				Log.i("rade", "re enter room");
				request = new ImRequest(2201);
			}
			request.put("roomid", roomId);
			request.put("userid", userId);
			request.put("nickname", nickname);
			request.put("", extra);
			request.put("key", key);

			send(request.toJson());
		}
	}

	final void reconnect() {
		// Nothing happens once the state is QUIT or auto-reconnect is off. Otherwise the state
		// becomes RECONNECTING, even when the time check below skips the attempt.
		if (roomParams != null && state != SocketState.QUIT && autoReconnect) {
			state = SocketState.RECONNECTING;
			// Allows one attempt per 3000 ms after a connect: with a connect at 10000 ms, a call
			// at 12000 ms is skipped and one at 13500 ms retries.
			if (System.currentTimeMillis() - lastConnectTime > 3000) {
				openSocket();
				Log.i("rade", "reconnect...");
				connect(roomParams);
			}
		}
	}

	final void sendHeartbeat() {
		if (state == SocketState.CONNECT) {
			Log.i("rade", "send heart beat msg");
			send(new ImRequest(101).toJson());
		} else {
			reconnect();
		}
		// Reposts itself every 20000 ms, so once started the heartbeat runs until quit removes the
		// handler's messages.
		handler.sendEmptyMessageDelayed(100, 20000);
	}

	public void connect(EnterRoomParams roomParams) {
		// Recorded before connecting so that the reconnect throttle counts from this attempt.
		lastConnectTime = System.currentTimeMillis();
		this.roomParams = roomParams;
		if (client != null) {
			try {
				client.connect();
			} catch (Exception e) {
				Log.e("rade", e.getMessage());
			}
		}
	}

	public void send(String msg) {
		if (client != null && msg != null) {
			// In the CLOSE state the message is not sent; a reconnect is tried instead.
			if (state != SocketState.CLOSE) {
				try {
					client.send(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				reconnect();
			}
		}
	}

	public void quit() {
		Log.i("rade", "quit");
		if (client != null) {
			// Sends the leave request 202 before closing, while the state still allows sending.
			send(new ImRequest(202).toJson());
			client.close();
		}
		state = SocketState.QUIT;
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}

		try {
			BaseApplication.instance.unregisterReceiver(networkReceiver);
		} catch (Exception e) {
		}

		if (handler != null) handler.removeCallbacksAndMessages(null);

		roomParams = null;
		client = null;
		instance = null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				sendHeartbeat();
				break;
		}
		return false;
	}
}
