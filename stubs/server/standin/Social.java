// Stand-in for the app's API server: message/*, contacts/* and helper/* (mails between users, contacts, notices, dates).
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Social {
    private final Store store;

    Social(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> r) {
        r.put("message/messageList.do", this::messageList);
        r.put("message/notReadCount.do", c -> Call.ok("", Call.map("count", unreadDialogs(c.user()))));
        r.put("message/messageFunctionCount.do", c -> Call.ok("", Call.map("count", unread(c.user(), c.other("objUserId"), true))));
        r.put("message/messageDialog.do", c -> dialog(c, false));
        r.put("message/functionMessageDialog.do", c -> dialog(c, true));
        r.put("message/sendMessage.do", c -> send(c, false));
        r.put("message/sendFunctionMessage.do", c -> send(c, true));
        r.put("message/sysMessageList.do", this::sysMessageList);
        r.put("helper/updateSysMessage.do", this::updateSysMessage);
        r.put("helper/getAppointmentList.do", this::getAppointmentList);
        r.put("helper/appointmentDialog.do", this::appointmentDialog);
        r.put("helper/confirmAppointment.do", this::confirmAppointment);
        r.put("contacts/getContacts.do", this::getContacts);
        r.put("contacts/removeDialog.do", this::removeDialog);
        r.put("contacts/setQuiet.do", this::setQuiet);
        r.put("admin/appointment.do", this::addAppointment);
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    private List<Store.Message> between(Store.User me, Store.User other, boolean function) {
        List<Store.Message> out = new ArrayList<>();
        synchronized (store.messages) {
            for (Store.Message m : store.messages) {
                if (m.function == function && (m.from.equals(me.userId) && m.to.equals(other.userId) || m.from.equals(other.userId) && m.to.equals(me.userId))) out.add(m);
            }
        }
        return out;
    }

    private int unread(Store.User me, Store.User from, boolean function) {
        int n = 0;
        for (Store.Message m : between(me, from, function)) if (!m.read && m.to.equals(me.userId)) n++;
        return n;
    }

    private int unreadDialogs(Store.User me) {
        int n = 0;
        for (Store.User other : store.users.values()) if (other != me && !me.quiet.contains(other.userId) && unread(me, other, false) > 0) n++;
        return n;
    }

    /** Mail list: rows for notices (type 1), dates (2) and flowers (3) when there are any, then one row per dialog, newest first. */
    private Object messageList(Call c) {
        Store.User me = c.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> notices = notices(me), dates = appointments(me);
        if (!notices.isEmpty()) rows.add(Call.map("type", 1, "objNickname", "系统消息", "content", notices.get(0).get("content"),
                "sendTime", time((Long) notices.get(0).get("time")), "messageCount", countUnread(notices), "notRead", countUnread(notices) > 0 ? 2 : 1));
        if (!dates.isEmpty()) rows.add(Call.map("type", 2, "objNickname", "约会小助手", "content", dates.get(0).get("content"),
                "sendTime", dates.get(0).get("createTime"), "messageCount", countUnread(dates), "notRead", countUnread(dates) > 0 ? 2 : 1));
        List<Store.Gift> flowers = new ArrayList<>();
        synchronized (store.gifts) {
            for (Store.Gift g : store.gifts) if (g.receiverId.equals(me.userId) || g.senderId.equals(me.userId)) flowers.add(0, g);
        }
        if (!flowers.isEmpty()) {
            long unread = flowers.stream().filter(g -> g.receiverId.equals(me.userId) && !g.read).count();
            rows.add(Call.map("type", 3, "objNickname", "鲜花", "content", flowers.get(0).giftLang, "sendTime", time(flowers.get(0).time),
                    "messageCount", (int) unread, "notRead", unread > 0 ? 2 : 1));
        }
        Map<String, Store.Message> latest = new LinkedHashMap<>();
        synchronized (store.messages) {
            for (Store.Message m : store.messages) {
                String other = m.from.equals(me.userId) ? m.to : m.to.equals(me.userId) ? m.from : null;
                if (other != null && !m.function && !me.removedDialogs.contains(other)) {
                    latest.remove(other);
                    latest.put(other, m);
                }
            }
        }
        List<Map<String, Object>> dialogs = new ArrayList<>();
        latest.forEach((id, m) -> {
            Store.User o = store.users.get(id);
            int unread = unread(me, o, false);
            dialogs.add(0, Call.map("type", 0, "objUserId", id, "objNickname", o.nickName, "objAvatar", o.head, "age", Profiles.age(o.birthday),
                    "gender", o.gender, "content", m.content, "sendTime", time(m.time), "isQuiet", me.quiet.contains(id) ? 2 : 1,
                    "messageCount", unread, "notRead", unread > 0 ? 2 : 1));
        });
        List<Map<String, Object>> all = new ArrayList<>(rows);
        all.addAll(dialogs);
        return Call.page(all, c.num("pageNo", 1), 20, "list", Call.map());
    }

    private static int countUnread(List<Map<String, Object>> items) {
        int n = 0;
        for (Map<String, Object> m : items) if (!Integer.valueOf(1).equals(m.get("notRead"))) n++;
        return n;
    }

    /** One dialog, newest first; reading it marks the other user's messages read. */
    private Object dialog(Call c, boolean function) {
        Store.User me = c.user(), o = c.other("objUserId");
        List<Store.Message> all = between(me, o, function);
        int notRead = unread(me, o, function);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Message m : all) {
            items.add(0, item(m, me));
            if (m.to.equals(me.userId)) m.read = true;
        }
        Integer mine = me.likes.get(o.userId);
        Map<String, Object> data = Call.map("userId", me.userId, "nickName", me.nickName, "avatar", me.head, "gender", me.gender,
                "objUserId", o.userId, "objNickname", o.nickName, "objAvatar", o.head, "objGender", o.gender,
                "likeState", store.contacts(me, o) ? 2 : mine != null && mine == 1 ? 1 : 0, "isQuiet", me.quiet.contains(o.userId) ? 2 : 1,
                "notRead", notRead > 0 ? 2 : 1);
        return Call.page(items, c.num("pageNo", 1), 20, "messageList", data);
    }

    private static Map<String, Object> item(Store.Message m, Store.User me) {
        return Call.map("messageId", m.messageId, "content", m.content, "sendTime", time(m.time), "type", 0,
                "messageType", m.from.equals(me.userId) ? 1 : 2, "state", m.read ? 1 : 0);
    }

    /** Mail needs a match (likes both ways); limited chat (function messages) does not. */
    private Object send(Call c, boolean function) {
        Store.User me = c.user(), o = c.other("objUserId");
        String content = c.need("content");
        if (o == me) return Call.fail(0, "不能给自己发消息");
        if (content.length() > 500) return Call.fail(0, "消息不能超过500字");
        if (!function && !store.contacts(me, o)) return Call.fail(0, "互相喜欢后才能发私信");
        Store.Message m = new Store.Message(Integer.parseInt(store.newId()), me.userId, o.userId, content, function);
        store.messages.add(m);
        me.removedDialogs.remove(o.userId);
        o.removedDialogs.remove(me.userId);
        return Call.ok("发送成功", item(m, me));
    }

    // ---- notices and dates

    private List<Map<String, Object>> notices(Store.User me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : store.records("notice")) if (me.userId.equals(m.get("userId"))) out.add(0, m);
        return out;
    }

    private Object sysMessageList(Call c) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> m : notices(c.user())) {
            items.add(Call.map("messageId", m.get("messageId"), "content", m.get("content"), "objNickname", "系统消息",
                    "sendTime", time((Long) m.get("time")), "notRead", m.get("notRead"), "messageCount", "1", "isDay", 0));
        }
        return Call.page(items, c.num("pageNo", 1), 20, "list", Call.map());
    }

    private Object updateSysMessage(Call c) {
        Store.User me = c.user();
        String id = c.need("messageId");
        for (Map<String, Object> m : notices(me)) {
            if (id.equals(m.get("messageId"))) {
                m.put("notRead", 1);
                return Call.ok("", null);
            }
        }
        return Call.fail(0, "消息不存在");
    }

    private List<Map<String, Object>> appointments(Store.User me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : store.records("appointment")) if (me.userId.equals(m.get("userId"))) out.add(0, m);
        return out;
    }

    private Object getAppointmentList(Call c) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> a : appointments(c.user())) {
            Store.User o = store.users.get((String) a.get("objUserId"));
            Map<String, Object> item = Call.map("objNickname", o.nickName, "objAvatar", o.head, "messageCount", 1);
            item.putAll(a);
            items.add(item);
        }
        return Call.page(items, c.num("pageNo", 1), 20, "list", Call.map());
    }

    private Object appointmentDialog(Call c) {
        Store.User me = c.user(), o = c.other("objUserId");
        for (Map<String, Object> a : appointments(me)) {
            if (o.userId.equals(a.get("objUserId"))) {
                Map<String, Object> d = Call.map("avatar", me.head, "name", a.get("meetPlace"), "gender", me.gender, "objAvatar", o.head, "objGender", o.gender);
                d.putAll(a);
                a.put("notRead", 1);
                return Call.ok("", d);
            }
        }
        return Call.fail(0, "没有和TA的约会");
    }

    /** The man scans the woman's date code: a matching code marks the date met (state 1) on both sides. */
    private Object confirmAppointment(Call c) {
        Store.User me = c.user(), o = c.other("objUserId");
        String code = c.need("code");
        for (Map<String, Object> a : appointments(me)) {
            if (o.userId.equals(a.get("objUserId")) && code.equals(a.get("code"))) {
                for (Map<String, Object> m : store.records("appointment")) {
                    if (code.equals(m.get("code"))) {
                        m.put("state", 1);
                        m.put("realTime", time(System.currentTimeMillis()));
                    }
                }
                return Call.ok("约会已确认", null);
            }
        }
        return Call.fail(0, "验证码不正确");
    }

    /** Stand-in admin path: the service arranges a date for two users who like each other. */
    private Object addAppointment(Call c) {
        Store.User u = c.other("userId"), o = c.other("objUserId");
        if (!store.contacts(u, o)) return Call.fail(0, "two users who like each other");
        String code = String.format("%06d", store.random.nextInt(1000000));
        for (Store.User[] pair : new Store.User[][]{{u, o}, {o, u}}) {
            store.record("appointment", "userId", pair[0].userId, "objUserId", pair[1].userId, "businessName", c.get("businessName"),
                    "meetPlace", c.get("meetPlace"), "meetTime", c.get("meetTime"), "realTime", c.get("meetTime"), "code", code,
                    "content", "你和" + pair[1].nickName + "的约会已安排好", "copywriter", "凭验证码到店享用咖啡",
                    "effectTime", c.get("meetTime"), "createTime", time(System.currentTimeMillis()), "state", 0, "notRead", 2);
        }
        return Call.ok("appointment " + code, null);
    }

    // ---- contacts

    private Object getContacts(Call c) {
        Store.User me = c.user();
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : me.likes.keySet()) {
            Store.User o = store.users.get(id);
            if (o != null && store.contacts(me, o)) {
                items.add(0, Call.map("userId", o.userId, "nickName", o.nickName, "avatar", o.head, "companyShortName", o.companyName, "post", o.post));
            }
        }
        return Call.page(items, c.num("pageNo", 1), 20, "list", Call.map());
    }

    private Object removeDialog(Call c) {
        Store.User me = c.user(), o = c.other("objUserId");
        me.removedDialogs.add(o.userId);
        for (Store.Message m : between(me, o, false)) if (m.to.equals(me.userId)) m.read = true;
        return Call.ok("已删除", null);
    }

    private Object setQuiet(Call c) {
        Store.User me = c.user(), o = c.other("objUserId");
        boolean quiet = c.num("isQuiet", 1) == 2;
        if (quiet) me.quiet.add(o.userId);
        else me.quiet.remove(o.userId);
        return Call.ok(quiet ? "已开启免打扰" : "已关闭免打扰", Call.map("isQuiet", quiet ? 2 : 1));
    }
}
