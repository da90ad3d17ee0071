// Stand-in for the app's API server: the discover tab's recommend/take-card.do, recommend/find-1-4.do, recommend/pre-check.do, recommend/confirm-take-1-3.do and recommend/take-list.do, from users, likes, beans and live rooms.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Finder {
    private final Store store;
    private final Profiles profiles;

    Finder(Store store, Profiles profiles) {
        this.store = store;
        this.profiles = profiles;
    }

    void register(Map<String, StandInServer.Handler> r) {
        r.put("recommend/take-card.do", this::takeCard);
        r.put("recommend/find-1-4.do", this::find);
        r.put("recommend/confirm-take-1-3.do", this::confirmTake);
        r.put("recommend/take-list.do", this::takeList);
        r.put("recommend/pre-check.do", c -> Call.ok("", Call.map("preCheckStatus",
                Integer.valueOf(1).equals(c.user().likes.get(c.other("objUserId").userId)) ? 1 : 0, "takeBean", store.configInt("takeCoffee", 5))));
    }

    /** A take: a like that costs the taker takeCoffee beans. */
    private Object confirmTake(Call c) {
        Store.User me = c.user(), o = c.other("objUserId");
        int cost = store.configInt("takeCoffee", 5);
        if (o == me) return Call.fail(0, "不能约自己");
        if (me.coffeeCount < cost) return Call.fail(0, "咖啡豆不足");
        store.spend(me, cost, 4, "约TA");
        me.likes.put(o.userId, 1);
        boolean match = store.contacts(me, o);
        Map<String, Object> r = Call.ok(match ? "你们互相喜欢了" : "已约" + o.nickName, Call.map("takeType", 1, "objUserId", o.userId,
                "avatar", o.head, "myAvatar", me.head, "liked", match ? 2 : 1));
        r.put("aCoffeeCount", me.coffeeCount);
        return r;
    }

    /** The people who liked me, newest first, ten a page; liked is 2 once I like them back. */
    private Object takeList(Call c) {
        Store.User me = c.user();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.User o : store.users.values()) {
            if (o == me || !Integer.valueOf(1).equals(o.likes.get(me.userId))) continue;
            items.add(0, Call.map("objUserId", o.userId, "objNickName", o.nickName, "objAvatar", o.head,
                    "objAge", String.valueOf(profiles.profile(o, me).get("age")), "objCompany", o.companyName, "objPost", o.post,
                    "liked", store.contacts(me, o) ? 2 : 0, "hasGift", 0));
        }
        return Call.page(items, c.num("pageNo", 1), 10, "userList", Call.map("beTookAmount", items.size(), "timeleft", System.currentTimeMillis()));
    }

    /** TakeCard: the people who liked me and whom I have not answered, newest first. */
    private Map<String, Object> card(Store.User me) {
        List<String> avatars = new ArrayList<>();
        for (Store.User o : store.users.values()) {
            if (o != me && Integer.valueOf(1).equals(o.likes.get(me.userId)) && !me.likes.containsKey(o.userId)) avatars.add(0, o.head);
        }
        return Call.map("avatarList", avatars, "beTookAmount", avatars.size(), "index", 0, "noReadAmount", avatars.size());
    }

    private Object takeCard(Call c) {
        Store.User me = c.user();
        List<Map<String, Object>> live = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            if (room.stop == 0 && store.users.get(room.userId) != null) live.add(Call.map("avatar", store.users.get(room.userId).head));
        }
        return Call.ok("", Call.map("takeCard", card(me), "liveList", live, "liveCopy", live.isEmpty() ? "" : live.size() + "人正在直播",
                "startLiveTime", 0, "endLiveTime", 0));
    }

    /** Up to four people of the other gender with a passed avatar whom I have not liked or passed yet. */
    private Object find(Call c) {
        Store.User me = c.user();
        List<Map<String, Object>> people = new ArrayList<>();
        for (Store.User o : store.users.values()) {
            if (people.size() == 4) break;
            if (o == me || o.state != 0 || o.headStatus != 1 || o.nickName.isEmpty() || (me.gender != 0 && o.gender == me.gender)
                    || me.likes.containsKey(o.userId)) continue;
            Map<String, Object> p = profiles.profile(o, me);
            p.put("objUserId", o.userId);
            p.put("takeCard", card(o));
            people.add(p);
        }
        Map<String, Object> r = Call.ok("", Call.map("personList", people, "takeCard", card(me), "takeType", 1, "takeCoffee", store.configInt("takeCoffee", 5),
                "shareTitle", "来看看我发现的人", "shareContent", "", "timeLeft", System.currentTimeMillis()));
        r.put("aCoffeeCount", me.coffeeCount);
        return r;
    }
}
