/*
 * Creates users and rooms for the live tests over the server's HTTP paths, logs the app in, sets
 * the network, and clears the app's room state between tests. Every request goes through post,
 * which parses the reply into a Gson JsonObject. user builds a fully set-up account and answers
 * its login data, and token pulls from that data the cookie token the other helpers send. Viewer
 * is a java-websocket client that joins a room at the address the server gives and keeps every
 * frame it receives, so a test can act as a second room member and inspect what the room sends.
 */
package com.fentetix.coffee.live;

import com.fentetix.coffee.Host;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.websocket.ImSocketManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

import standin.StandInServer;

/** Users and rooms for the live tests, made through the stand-in's own paths as the app would. */
final class LiveUsers {
    private LiveUsers() {
    }

    /** POSTs form data (with the token cookie when given) and answers the reply's JSON. */
    static JsonObject post(StandInServer server, String path, String token, String... kv) throws Exception {
        // A reply that is not JSON makes Gson throw, which fails the calling test.
        return new Gson().fromJson(Host.post(server, path, token, kv), JsonObject.class);
    }

    /** A registered user with a passed company email and avatar and a nickname; answers the login reply's data. */
    static JsonObject user(StandInServer server, String mobile, String nickName) throws Exception {
        // Registration follows the app's order: send a code, validate it with the code read back
        // from the server, then register. Every user gets the password pass1234, which login
        // relies on.
        post(server, "account/mobileCodeSend.do", null, "mobile", mobile);
        post(server, "account/validateCode.do", null, "mobile", mobile, "code", smsCode(server, mobile));
        JsonObject data = post(server, "account/register.do", null, "mobile", mobile, "password", "pass1234",
                "gender", "1", "email", mobile + "@fentetix.com").getAsJsonObject("data");
        // The email and avatar are approved through the admin path for this userId. The nickname
        // is then set with the registration token.
        post(server, "admin/settle.do", null, "userId", data.get("userId").getAsString(), "item", "email", "pass", "1");
        post(server, "admin/settle.do", null, "userId", data.get("userId").getAsString(), "item", "avatar", "pass", "1");
        post(server, "user/updateUserInfo.do", token(data), "nickName", nickName);
        // A fresh login answers data that carries the new nickname, which Viewer.enter reads, and
        // a cookie token. It does not log the app in.
        return post(server, "account/login.do", null, "mobile", mobile, "password", "pass1234").getAsJsonObject("data");
    }

    static String token(JsonObject data) {
        // Expects data.cookieMap.token; data without it throws, failing the test.
        return data.getAsJsonObject("cookieMap").get("token").getAsString();
    }

    /** The app logs in with this user's login reply, as the login screen does; answers the app's token. */
    static String login(StandInServer server, String mobile) throws Exception {
        JsonObject reply = post(server, "account/login.do", null, "mobile", mobile, "password", "pass1234");
        // The whole reply, not only data, is mapped to AccountLoginBean and handed to
        // AccountManager. From then on, the app's requests and screens act as this user.
        AccountManager.getInstance().onLoginSuccess(new Gson().fromJson(reply, AccountLoginBean.class));
        return token(reply.getAsJsonObject("data"));
    }

    /** Opens a live room for the user (by token); answers its rId. */
    static String openRoom(StandInServer server, String token, String theme) throws Exception {
        return post(server, "live/createRoom.do", token, "themeName", theme).getAsJsonObject("data").get("rId").getAsString();
    }

    /** The device is on Wi-Fi, where the live screens stream at once. */
    static void wifi() {
        // Robolectric's ConnectivityManager shadow is told that a connected Wi-Fi network is the
        // active one.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The app's room socket, event bus and last room exit are process-wide: each test leaves the room and starts the next afresh. */
    static void leaveRooms() throws Exception {
        // quit closes the current room socket. Clearing the private static instance keeps the next
        // test from reusing this manager.
        ImSocketManager.getInstance().quit();
        Field socket = ImSocketManager.class.getDeclaredField("instance");
        socket.setAccessible(true);
        socket.set(null, null);
        Host.freshBus();
        // liveExitTime is reset to 0 so no earlier room exit carries into the next test.
        Field exit = DensityUtils.class.getDeclaredField("liveExitTime");
        exit.setAccessible(true);
        exit.setLong(null, 0L);
    }

    private static String smsCode(StandInServer server, String mobile) throws Exception {
        return Host.smsCode(server, mobile);
    }

    private static Object field(Object owner, String name) throws Exception {
        return Host.field(owner, name);
    }

    /** Another user in a room, on the room socket as the app's socket client talks to it. */
    static final class Viewer extends WebSocketClient {
        /**
         * Frames arrive on the socket's own thread while tests stream them from the test thread,
         * so a copy-on-write list lets both run without locking.
         */
        final List<String> frames = new CopyOnWriteArrayList<>();

        Viewer(String address) throws Exception {
            super(new URI(address), new Draft_17());
        }

        /** Enters the room as the app's enter frame does (the extra as encoded JSON). */
        static Viewer enter(StandInServer server, String rId, JsonObject user) throws Exception {
            // The socket address comes from the server for this room, asked with the user's own
            // token.
            Viewer v = new Viewer(post(server, "live/getLiveRoomInfo.do", token(user), "rId", rId)
                    .getAsJsonObject("data").get("imAddress").getAsString());
            // connectBlocking waits for the handshake; a send before the socket is open would
            // throw.
            v.connectBlocking();
            JsonObject ext = new JsonObject();
            ext.addProperty("avatar", user.get("avatar").getAsString());
            ext.addProperty("gender", user.get("gender").getAsInt());
            ext.addProperty("isAnchor", 0);
            ext.addProperty("isAuthSwitch", 0);
            ext.addProperty("isAuth", 1);
            JsonObject enter = new JsonObject();
            // roomid goes out as a number, so a non-numeric rId throws NumberFormatException here.
            enter.addProperty("roomid", Integer.parseInt(rId));
            enter.addProperty("userid", user.get("userId").getAsInt());
            // The nickname is URL-encoded as UTF-8, so frames that echo it carry percent-escapes
            // rather than the raw characters.
            enter.addProperty("nickname", URLEncoder.encode(user.get("nickName").getAsString(), StandardCharsets.UTF_8));
            enter.addProperty("", URLEncoder.encode(ext.toString(), StandardCharsets.UTF_8));
            v.send(enter.toString());
            return v;
        }

        void chat(String text) {
            JsonObject chat = new JsonObject();
            chat.addProperty("", 501);
            chat.addProperty("receiverid", 0);
            // chatmsg goes out as the raw text, unlike the nickname in the enter frame.
            chat.addProperty("chatmsg", text);
            chat.addProperty("chatext", "");
            send(chat.toString());
        }

        void leave() throws Exception {
            send("{\"\":202}");
            // closeBlocking returns only after the close handshake, and the leave frame was sent
            // before it on the same socket.
            closeBlocking();
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            // Only text frames are kept. Open, close and errors are not recorded, so a failed
            // socket shows up only as a timeout in the tests' polls.
            frames.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
