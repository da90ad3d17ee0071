// Stand-in for the app's API server: live/* (rooms, topics, follows, beans given in a room), pushing room notices to the room socket.
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Live {
    private static final String[] TOPICS = {"你做过最酷的一件工作是什么", "说说你心中理想的周末", "最近读过的一本好书",
            "第一份工作教会了你什么", "你最想去旅行的地方", "聊聊你的公司食堂", "你有什么奇怪的小爱好", "加班之后你怎么放松"};
    private final Store store;
    private final Likes likes;
    private final RoomSocket socket;

    Live(Store store, Likes likes, RoomSocket socket) {
        this.store = store;
        this.likes = likes;
        this.socket = socket;
    }

    void register(Map<String, StandInServer.Handler> r) {
        r.put("live/getRandomTopic.do", this::getRandomTopic);
        r.put("live/createRoom.do", this::createRoom);
        r.put("live/roomList.do", this::roomList);
        r.put("live/getLiveRoomInfo.do", c -> Call.ok("", index(room(c), c.user())));
        r.put("live/stopRoom.do", this::stopRoom);
        r.put("live/getRoomResult.do", c -> Call.ok("", result(room(c))));
        r.put("live/getviews.do", this::getviews);
        r.put("live/updateFollow.do", this::updateFollow);
        r.put("live/followList.do", this::followList);
        r.put("live/consumeCoffee.do", this::consumeCoffee);
        r.put("live/getLiveTopic.do", this::getLiveTopic);
        r.put("live/getLiveTopicHistory.do", c -> Call.ok("", Call.map("topic", Call.map("topic", room(c).topic))));
        r.put("live/stopTopic.do", this::stopTopic);
        r.put("live/getShareLive.do", this::getShareLive);
        r.put("live/recordLiveTime.do", c -> {
            store.record("liveWatch", "userId", c.user().userId, "rId", room(c).rId);
            return Call.ok("", null);
        });
        r.put("live/share.do", c -> "<html><body>" + room(c).themeName + "</body></html>");
        r.put("live/setFiveLiveUser.do", c -> {
            store.record("liveIndexSeen", "userId", c.user().userId);
            return Call.ok("", null);
        });
    }

    private Store.Room room(Call c) {
        Store.Room room = store.rooms.get(c.num("rId", -1));
        if (room == null) throw new Call.Reply(Call.fail(0, "直播间不存在"));
        return room;
    }

    private Store.Room ownRoom(Call c) {
        Store.Room room = room(c);
        if (!room.userId.equals(c.user().userId)) throw new Call.Reply(Call.fail(0, "不是你的直播间"));
        return room;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** Coffee_LiveIndexBean: the room and its anchor, and the socket address the app connects to. */
    private Map<String, Object> index(Store.Room room, Store.User viewer) {
        Store.User a = store.users.get(room.userId);
        return Call.map("rId", room.rId, "cId", "c" + room.rId, "userId", a.userId, "nickname", a.nickName, "avatar", a.head,
                "gender", a.gender, "age", Profiles.age(a.birthday), "companyShortName", a.companyName, "post", a.post,
                "themeName", room.themeName, "photo", room.photo, "onlineNum", room.viewers.size(),
                "isFollow", viewer.follows.contains(a.userId) ? 1 : 0, "imAddress", socket.address,
                "rtmpPullUrl", "rtmp://127.0.0.1/live/" + room.rId);
    }

    private Map<String, Object> result(Store.Room room) {
        long ms = (room.stop == 0 ? System.currentTimeMillis() : room.stop) - room.start;
        return Call.map("flowerNum", room.flowers, "takeNum", room.takes, "viewerNum", room.everViewed.size(),
                "playTime", String.format("%02d:%02d:%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60));
    }

    private Object getRandomTopic(Call c) {
        c.user();
        List<Map<String, Object>> topics = new ArrayList<>();
        for (int i : store.random.ints(0, TOPICS.length).distinct().limit(3).toArray()) topics.add(Call.map("topicId", i + 1, "shortTopic", TOPICS[i]));
        return Call.ok("", Call.map("topic", topics));
    }

    /** A new room; the user's earlier open room is stopped first. */
    private Object createRoom(Call c) {
        Store.User u = c.user();
        if (u.verify() != 1) return Call.fail(0, "完成公司认证后才能开直播");
        String theme = java.util.Objects.toString(c.get("themeName"), "");
        for (Store.Room old : store.rooms.values()) if (old.userId.equals(u.userId) && old.stop == 0) stop(old);
        String cover = c.storeUpload();
        Store.Room room = new Store.Room(Integer.parseInt(store.newId()), u.userId, theme, cover == null ? u.head : cover);
        room.topicId = c.num("topicId", 0);
        room.topic = room.topicId > 0 && room.topicId <= TOPICS.length ? TOPICS[room.topicId - 1] : "";
        store.rooms.put(room.rId, room);
        Map<String, Object> d = index(room, u);
        d.put("topic", room.topic);
        d.put("topicId", room.topicId);
        d.put("msgTitle", theme);
        return Call.ok("直播间已创建", d);
    }

    private Object roomList(Call c) {
        Store.User u = c.user();
        List<Store.Room> open = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) if (room.stop == 0) open.add(room);
        open.sort((a, b) -> Long.compare(b.start, a.start));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Room room : open) items.add(index(room, u));
        return Call.page(items, c.num("pageNo", 1), 10, "list", Call.map("state", store.configInt("liveOpen", 1) == 1 ? 1 : -1,
                "hinder", u.verify() == 1 ? 2 : 1));
    }

    private void stop(Store.Room room) {
        room.stop = System.currentTimeMillis();
        room.viewers.clear();
        socket.push(room.rId, Call.map("errorno", 0, "cmd", 702, "roomid", room.rId));
    }

    /** The anchor ends the room; a viewer whose room has ended gets the same summary. */
    private Object stopRoom(Call c) {
        Store.Room room = room(c);
        if (room.stop == 0) stop(ownRoom(c));
        return Call.ok("直播已结束", result(room));
    }

    /** Every viewer of the room at once, status 1: the room screen asks for page 1 only and reads no other status. */
    private Object getviews(Call c) {
        Store.User u = c.user();
        Store.Room room = room(c);
        List<Map<String, Object>> viewers = new ArrayList<>();
        for (String id : room.viewers) viewers.add(likes.audience(store.users.get(id), u));
        return Call.ok("", Call.map("list", viewers, "roomState", room.stop == 0 ? 1 : 2));
    }

    private Object updateFollow(Call c) {
        Store.User u = c.user(), o = c.other("userId");
        if (o == u) return Call.fail(0, "不能关注自己");
        boolean follow = u.follows.add(o.userId);
        if (!follow) u.follows.remove(o.userId);
        return Call.ok(follow ? "关注成功" : "已取消关注", Call.map("isFollow", follow ? 1 : 0));
    }

    /** isFollower 1: the users I follow; otherwise the users who follow me. */
    @SuppressWarnings("unchecked")
    private Object followList(Call c) {
        Store.User u = c.user();
        boolean mine = c.num("isFollower", 1) == 1;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.User o : store.users.values()) {
            if (mine ? u.follows.contains(o.userId) : o.follows.contains(u.userId)) {
                items.add(Call.map("userId", o.userId, "nickname", o.nickName, "avatar", o.head, "gender", o.gender,
                        "age", String.valueOf(Profiles.age(o.birthday)), "companyShortName", o.companyName, "post", o.post,
                        "isFollow", u.follows.contains(o.userId) ? 1 : 0));
            }
        }
        Map<String, Object> r = Call.page(items, c.num("pageNo", 1), 20, "resultList", Call.map());
        ((Map<String, Object>) r.get("data")).put("hasNext", Integer.valueOf(11).equals(r.get("status")) ? 0 : 1);
        return r;
    }

    /** Beans given to the anchor in a room: they move from viewer to anchor and the room sees a gift notice. */
    private Object consumeCoffee(Call c) {
        Store.User u = c.user(), anchor = c.other("objUserId");
        Store.Room room = room(c);
        int n = c.num("coffeeNum", 0);
        if (n <= 0) return Call.fail(-2, "参数错误");
        if (room.stop != 0) return Call.fail(0, "直播已结束");
        if (u.coffeeCount < n) return Call.fail(0, "咖啡豆不足");
        store.spend(u, n, 3, "直播送咖啡豆");
        store.pay(anchor, n, 3, "直播收到咖啡豆");
        room.flowers += n;
        String content = Call.json(Call.map("msg", encode(u.nickName + "送出了" + n + "颗咖啡豆"), "nickname", encode(u.nickName),
                "avatar", u.head, "senderid", Integer.parseInt(u.userId), "coffeenum", n, "isAuth", u.verify() == 1 ? 1 : 2));
        socket.push(room.rId, Call.map("errorno", 0, "cmd", 701, "roomid", room.rId, "content", content));
        Map<String, Object> r = Call.ok("", Call.map("count", u.coffeeCount));
        r.put("aCoffeeCount", u.coffeeCount);
        return r;
    }

    /** The anchor draws the next topic; the room sees it. */
    private Object getLiveTopic(Call c) {
        Store.User u = c.user();
        Store.Room room = ownRoom(c);
        room.topicId = room.topicId % TOPICS.length + 1;
        room.topic = TOPICS[room.topicId - 1];
        String content = Call.json(Call.map("senderid", Integer.parseInt(u.userId), "msg", encode(room.topic), "msgTitle", encode(room.themeName)));
        socket.push(room.rId, Call.map("errorno", 0, "cmd", 703, "roomid", room.rId, "content", content));
        return Call.ok("", Call.map("topic", Call.map("topic", room.topic)));
    }

    private Object stopTopic(Call c) {
        Store.Room room = ownRoom(c);
        room.topic = "";
        socket.push(room.rId, Call.map("errorno", 0, "cmd", 704, "roomid", room.rId));
        return Call.ok("", Call.map("topic", Call.map("topic", "")));
    }

    private Object getShareLive(Call c) {
        Store.User u = c.user();
        Store.Room room = room(c);
        Store.User a = store.users.get(room.userId);
        String title = a.nickName + "正在直播：" + room.themeName, content = room.topic.isEmpty() ? title : room.topic;
        return Call.ok("", Call.map("shareLiveTitleOne", title, "shareLiveTitleTwo", title, "shareLiveTitleThree", title,
                "shareLiveTitleUser", "我正在直播：" + room.themeName, "shareLiveTitleUserObj", "我在看" + title,
                "shareLiveContentOne", content, "shareLiveContentTwo", content, "shareLiveContentThree", content,
                "shareLiveContentUser", content, "shareLiveContentObj", content,
                "shareLiveUrl", store.baseUrl + "live/share.do?rId=" + room.rId + "&userId=" + u.userId,
                "roomkey", "r" + room.rId, "userkey", "u" + u.userId));
    }
}
