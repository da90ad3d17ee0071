// Stand-in for the app's API server: like/*, gift/* and today's recommendation, computed from users, profiles, likes and seen marks.
package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Likes {
    private static final String[] DISLIKE_REASONS = {"照片不够真实", "资料不完整", "年龄不合适", "距离太远", "不是我喜欢的类型"};
    private final Store store;
    private final Profiles profiles;

    Likes(Store store, Profiles profiles) {
        this.store = store;
        this.profiles = profiles;
    }

    void register(Map<String, StandInServer.Handler> r) {
        r.put("recommend/get-recommend.do", this::recommend);
        r.put("like/like.do", this::like);
        r.put("like/seen.do", this::seen);
        r.put("like/getDislikeVo.do", this::getDislikeVo);
        r.put("like/getLiveTake.do", c -> Call.ok("", audience(c.other("objUserId"), c.user())));
        r.put("gift/getGifts.do", this::getGifts);
        r.put("gift/sendGift.do", this::sendGift);
        r.put("gift/myGift.do", this::myGift);
        r.put("gift/likeGift.do", this::likeGift);
        r.put("gift/myGiftList.do", this::myGiftList);
    }

    // ---- recommendation

    /** One person a day (from noon to noon; timeLeft is the server's time in ms, the app counts down to 11:59:59; admin/config.do key clock moves it by that many ms): status 1 profile incomplete, 2 avatar in review, 3 avatar rejected, 4 nobody left, 0 the person. */
    private Object recommend(Call c) {
        Store.User me = c.user();
        long timeLeft = now();
        String today = day(timeLeft);
        int status = me.nickName.isEmpty() || me.head == null ? 1 : me.headStatus == 0 ? 2 : me.headStatus == 2 ? 3 : 0;
        Store.User pick = null;
        for (Map.Entry<String, String> e : me.seen.entrySet()) if (e.getValue().equals(today)) pick = store.users.get(e.getKey());
        if (status == 0 && pick == null) {
            for (Store.User o : store.users.values()) {
                if (o == me || o.state != 0 || o.reportState == 1 || o.headStatus != 1 || o.nickName.isEmpty()
                        || (me.gender != 0 && o.gender == me.gender) || me.seen.containsKey(o.userId) || me.likes.containsKey(o.userId)) continue;
                if (pick == null || Profiles.completeRate(o) > Profiles.completeRate(pick)
                        || Profiles.completeRate(o) == Profiles.completeRate(pick) && o.userId.compareTo(pick.userId) < 0) pick = o;
            }
            if (pick != null) me.seen.put(pick.userId, today);
        }
        if (status == 0 && pick == null) status = 4;
        List<String> newcomers = new ArrayList<>();
        store.users.values().stream().filter(o -> o != me && o.headStatus == 1).sorted((a, b) -> Long.compare(b.registerTime, a.registerTime))
                .limit(5).forEach(o -> newcomers.add(o.head));
        Map<String, Object> d = status == 0 ? profiles.profile(pick, me) : Call.map();
        d.put("status", status);
        d.put("timeLeft", timeLeft);
        d.put("recommendAvatar", newcomers);
        d.put("recommendDate", today);
        if (status == 0) d.put("giftReceiveNum", store.gifts.stream().filter(g -> g.senderId.equals(d.get("userId")) && g.receiverId.equals(me.userId)).count());
        d.put("level", status == 4 ? (me.gender == 0 ? 0 : 1) : 0);
        return Call.ok("", d);
    }

    private long now() {
        return System.currentTimeMillis() + Long.parseLong(store.config.getOrDefault("clock", "0"));
    }

    /** The recommendation day (noon to noon) of a time in ms. */
    private static String day(long time) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(time), java.time.ZoneId.systemDefault()).minusHours(12).toLocalDate().toString();
    }

    /** The people recommended before today, newest first: today's person is not history yet. */
    private Object seen(Call c) {
        Store.User me = c.user();
        String today = day(now());
        List<Map<String, Object>> items = new ArrayList<>();
        me.seen.forEach((id, day) -> {
            if (day.compareTo(today) >= 0) return;
            Store.User o = store.users.get(id);
            Integer mine = me.likes.get(id);
            String msg = store.contacts(me, o) ? "互相喜欢" : mine == null ? "" : mine == 1 ? "你喜欢了TA" : "你跳过了TA";
            items.add(0, Call.map("userId", id, "head", o.head, "likeMsg", msg));
        });
        return Call.page(items, c.num("pageNo", 1), 12, "list", Call.map());
    }

    // ---- likes

    private Object like(Call c) {
        Store.User me = c.user(), o = c.other("objUserId");
        if (o == me) return Call.fail(0, "不能喜欢自己");
        int like = c.num("like", 0);
        if (like != 1 && like != -1) return Call.fail(-2, "参数错误");
        boolean wasMatch = store.contacts(me, o);
        Store.Room room = store.rooms.get(c.num("rId", -1));
        if (like == 1 && room != null && room.userId.equals(o.userId) && !Integer.valueOf(1).equals(me.likes.get(o.userId))) room.takes++;
        me.likes.put(o.userId, like);
        if (like == -1 && c.get("typeIds") != null) store.record("dislike", "userId", me.userId, "objUserId", o.userId, "typeIds", c.get("typeIds"), "remark", c.get("remark"));
        boolean match = store.contacts(me, o);
        if (match && !wasMatch) {
            store.notice(me, "你和" + o.nickName + "互相喜欢了，现在可以聊天了");
            store.notice(o, "你和" + me.nickName + "互相喜欢了，现在可以聊天了");
        }
        return Call.ok(match ? "你们互相喜欢了" : like == 1 ? "已喜欢" : "已跳过", Call.map("likeStatus", match ? 2 : like == 1 ? 1 : 0,
                "avatar", o.head, "myAvatar", me.head, "myPhotoNum", me.photos.size(), "coffee", me.coffeeCount));
    }

    private Object getDislikeVo(Call c) {
        c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < DISLIKE_REASONS.length; i++) list.add(Call.map("typeId", i + 1, "reason", DISLIKE_REASONS[i]));
        return Call.ok("", Call.map("list", list));
    }

    /** AudienceItem: a profile as the live room shows it, with likes and follows both ways. */
    Map<String, Object> audience(Store.User o, Store.User me) {
        Map<String, Object> p = profiles.profile(o, me);
        Integer mine = me.likes.get(o.userId), theirs = o.likes.get(me.userId);
        return Call.map("userId", o.userId, "objUserId", o.userId, "nickName", o.nickName, "nickname", o.nickName, "avatar", o.head,
                "gender", o.gender, "age", String.valueOf(p.get("age")), "companyName", o.companyName, "companyFullName", o.companyName,
                "post", o.post, "workCity", o.workCity, "height", p.get("height"), "education", o.education, "income", o.income,
                "hometown", o.hometown, "school", o.school, "introduce", o.introduce, "announce", o.announce, "photoList", p.get("photos"),
                "interests", p.get("interests"), "skills", p.get("skills"), "voiceUrl", p.get("voiceUrl"), "voiceTime", p.get("voiceTime"),
                "voiceVerified", o.voiceVerified, "isFollow", me.follows.contains(o.userId) ? 1 : 0,
                "isSameCity", o.workCity.equals(me.workCity) ? 1 : 0, "likeType", mine == null ? 0 : mine,
                "objLikeType", theirs == null ? 0 : theirs, "shareTitle", o.nickName + "的直播", "shareContent", o.announce);
    }

    // ---- flowers

    private int price() {
        return store.configInt("flowerCoffee", 5);
    }

    private Object getGifts(Call c) {
        Store.User me = c.user();
        c.other("objUserId");
        return Call.ok("", Call.map("coffeeCount", price(), "giftCode", "flower", "giftName", "鲜花",
                "giftDetail", "送TA一束鲜花，消耗" + price() + "咖啡豆", "giftUrl", "", "isSubmit", me.coffeeCount >= price() ? 1 : 0));
    }

    /** A flower moves its price in beans from sender to receiver and counts as a like. */
    private Object sendGift(Call c) {
        Store.User me = c.user(), o = c.other("objUserId");
        String words = c.need("giftLang");
        if (o == me) return Call.fail(0, "不能给自己送花");
        if (words.length() < 10) return Call.fail(0, "字数要大于等于10个哦");
        if (me.coffeeCount < price()) return Call.fail(0, "咖啡豆不足");
        store.spend(me, price(), 13, "送出鲜花");
        store.pay(o, price(), 0, "收到鲜花");
        store.gifts.add(new Store.Gift(me.userId, o.userId, c.get("giftCode"), words, c.get("sourceId")));
        me.likes.put(o.userId, 1);
        store.notice(o, me.nickName + "给你送了一束鲜花");
        Map<String, Object> r = Call.ok("鲜花已送出", Call.map("sendMsg", "已送出鲜花", "aCoffeeCount", me.coffeeCount));
        r.put("aCoffeeCount", me.coffeeCount);
        return r;
    }

    private Store.Gift latest(String senderId, String receiverId) {
        Store.Gift found = null;
        synchronized (store.gifts) {
            for (Store.Gift g : store.gifts) if (g.senderId.equals(senderId) && g.receiverId.equals(receiverId)) found = g;
        }
        return found;
    }

    private Object myGift(Call c) {
        Store.User me = c.user();
        Store.Gift g = latest(c.need("senderId"), c.need("receiverId"));
        if (g == null || !me.userId.equals(g.senderId) && !me.userId.equals(g.receiverId)) return Call.fail(0, "没有这束鲜花");
        boolean sender = me.userId.equals(g.senderId);
        Store.User o = store.users.get(sender ? g.receiverId : g.senderId);
        if (!sender) g.read = true;
        Map<String, Object> p = profiles.profile(o, me);
        Integer theirs = o.likes.get(me.userId);
        return Call.ok("", Call.map("objUserId", o.userId, "nickName", o.nickName, "avatar", o.head, "gender", o.gender,
                "age", String.valueOf(p.get("age")), "companyName", o.companyName, "companyFullName", o.companyName, "position", o.post,
                "height", p.get("height"), "income", o.income, "giftCode", g.giftCode, "giftName", "鲜花", "giftLang", g.giftLang,
                "giftUrl", "", "createTime", Social.time(g.time), "modifyTime", Social.time(g.modifyTime), "isLike", g.isLike,
                "isObjLike", theirs != null && theirs == 1 ? 1 : 0, "isSender", sender ? 1 : 2, "sourceId", g.sourceId,
                "title", sender ? "你送给" + o.nickName + "的鲜花" : o.nickName + "送给你的鲜花"));
    }

    /** The receiver answers a flower: 1 likes the sender back (a contact when mutual), 2 declines. */
    private Object likeGift(Call c) {
        Store.User me = c.user(), sender = c.other("senderId");
        Store.Gift g = latest(sender.userId, me.userId);
        int isLike = c.num("isLike", 0);
        if (g == null) return Call.fail(0, "没有这束鲜花");
        if (isLike != 1 && isLike != 2) return Call.fail(-2, "参数错误");
        g.isLike = isLike;
        g.modifyTime = System.currentTimeMillis();
        g.answerSeen = false;
        if (isLike == 1) {
            me.likes.put(sender.userId, 1);
            store.notice(sender, me.nickName + "接受了你的鲜花");
        }
        return Call.ok(isLike == 1 ? "已接受" : "已婉拒", Call.map("isLike", isLike));
    }

    private Object myGiftList(Call c) {
        Store.User me = c.user();
        boolean sent = c.num("isSender", 2) == 1;
        List<Map<String, Object>> items = new ArrayList<>();
        int unreadReceive = 0, unreadSend = 0;
        synchronized (store.gifts) {
            for (Store.Gift g : store.gifts) {
                if (g.receiverId.equals(me.userId) && !g.read) unreadReceive++;
                if (g.senderId.equals(me.userId) && !g.answerSeen) unreadSend++;
                if (!(sent ? g.senderId : g.receiverId).equals(me.userId)) continue;
                if (sent) g.answerSeen = true;
                Store.User o = store.users.get(sent ? g.receiverId : g.senderId);
                items.add(0, Call.map("senderId", g.senderId, "receiverId", g.receiverId, "objUserId", o.userId, "objNickName", o.nickName,
                        "objAvatar", o.head, "content", g.giftLang, "isLike", g.isLike, "isRead", g.read ? 1 : 0, "modifyTime", Social.time(g.modifyTime)));
            }
        }
        return Call.page(items, c.num("pageIndex", 1), 20, "data", Call.map("unReadForReceive", unreadReceive, "unReadForSend", unreadSend));
    }
}
