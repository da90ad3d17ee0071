// Stand-in for the app's API server: the live-room chat socket (enter, heartbeat, chat, leave; pushes) on Java-WebSocket's server side.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RoomSocket extends WebSocketServer {
    private static final class Member {
        int roomId, userId;
        String nickname, ext;
        long lastChat;
    }

    private final Store store;
    private final Gson gson = new Gson();
    private final Map<WebSocket, Member> members = new ConcurrentHashMap<>();
    final String address;

    RoomSocket(Store store, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = store;
        this.address = "ws://127.0.0.1:" + port + "/";
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        leave(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[stand-in] room socket: " + ex);
    }

    /** The request type is under "cmd" (or an unnamed key); an enter frame is known by its roomid, a chat by its chatmsg. */
    private static int type(JsonObject o) {
        for (String key : new String[]{"cmd", ""}) {
            JsonElement e = o.get(key);
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsInt();
        }
        return o.has("roomid") ? 201 : o.has("chatmsg") ? 501 : 101;
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject o;
        try {
            o = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int type = o.has("roomid") ? 201 : type(o);
        synchronized (store) {
            switch (type) {
                case 201:
                case 2201:
                    enter(conn, o);
                    break;
                case 501:
                    chat(conn, o);
                    break;
                case 202:
                    leave(conn);
                    break;
                default:
                    conn.send("HEARTBEAT_RESPONSE");
            }
        }
    }

    private void enter(WebSocket conn, JsonObject o) {
        Member m = new Member();
        m.roomId = o.get("roomid").getAsInt();
        m.userId = o.has("userid") ? o.get("userid").getAsInt() : 0;
        m.nickname = o.has("nickname") ? o.get("nickname").getAsString() : "";
        m.ext = "";
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("%7B")) m.ext = e.getValue().getAsString();
        }
        Store.Room room = store.rooms.get(m.roomId);
        if (room == null || room.stop != 0) {
            conn.send(gson.toJson(Call.map("errorno", 0, "cmd", 702, "roomid", m.roomId)));
            return;
        }
        for (Map.Entry<WebSocket, Member> e : members.entrySet()) {
            if (e.getValue().userId == m.userId && e.getKey() != conn) {
                e.getKey().send(gson.toJson(Call.map("errorno", 607)));
                members.remove(e.getKey());
                e.getKey().close(1000);
            }
        }
        members.put(conn, m);
        if (!String.valueOf(m.userId).equals(room.userId)) {
            room.viewers.add(String.valueOf(m.userId));
            room.everViewed.add(String.valueOf(m.userId));
        }
        push(m.roomId, Call.map("errorno", 0, "cmd", 201, "roomid", m.roomId, "userid", m.userId, "nickname", m.nickname,
                "time", System.currentTimeMillis(), "ext", m.ext));
    }

    private void chat(WebSocket conn, JsonObject o) {
        Member m = members.get(conn);
        if (m == null) return;
        long now = System.currentTimeMillis();
        if (now - m.lastChat < 1000) {
            conn.send(gson.toJson(Call.map("errorno", 605)));
            return;
        }
        m.lastChat = now;
        push(m.roomId, Call.map("errorno", 0, "cmd", 501, "roomid", m.roomId, "senderid", m.userId, "sendername", m.nickname,
                "receiverid", o.has("receiverid") ? o.get("receiverid").getAsInt() : 0, "chatmsg", o.has("chatmsg") ? o.get("chatmsg").getAsString() : "",
                "chatext", o.has("chatext") ? o.get("chatext").getAsString() : "", "time", now, "ext", m.ext));
    }

    private void leave(WebSocket conn) {
        synchronized (store) {
            Member m = members.remove(conn);
            if (m == null) return;
            Store.Room room = store.rooms.get(m.roomId);
            if (room != null) room.viewers.remove(String.valueOf(m.userId));
            push(m.roomId, Call.map("errorno", 0, "cmd", 202, "roomid", m.roomId, "userid", m.userId, "ext", m.ext));
        }
    }

    /** Sends one frame to everyone in the room. */
    void push(int roomId, Map<String, Object> frame) {
        String json = gson.toJson(frame);
        List<WebSocket> to = new ArrayList<>();
        members.forEach((conn, m) -> {
            if (m.roomId == roomId) to.add(conn);
        });
        for (WebSocket conn : to) {
            try {
                conn.send(json);
            } catch (RuntimeException e) {
                members.remove(conn);
            }
        }
    }
}
