// Stand-in for the app's API server: account/to-get-coffee-v1-1.do (ways to earn beans) and account/my-coffee-history.do (bean history).
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Beans {
    private final Store store;

    Beans(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> r) {
        r.put("account/to-get-coffee-v1-1.do", this::toGetCoffee);
        r.put("account/my-coffee-history.do", this::history);
        r.put("recommend/invite-share.do", c -> Call.ok("", Call.map("shareappCoffee", shareCoffee(), "shareappTimes", shares(c.user()),
                "giveCoffee", store.configInt("inviteCoffee", 5), "giveTimes", c.user().inviter == null ? 0 : 1,
                "successInviteCoffee", store.configInt("successInviteCoffee", 10))));
        r.put("recommend/share-call.do", this::shareCall);
    }

    /** The ways to earn beans, each as a path pays it (the profile editor's two texts and voice, the first date preference, being named as inviter, naming one, the first life photo); hasGet 1 marks one done. */
    private Object toGetCoffee(Call c) {
        Store.User u = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        int texts = u.rewarded.getOrDefault("introduce", 0) + u.rewarded.getOrDefault("announce", 0);
        list.add(task(5, "完善个人资料", 80 + store.configInt("voiceCoffee", 5), u.voiceUrl != null && texts == 80));
        list.add(task(6, "设置约会偏好", store.configInt("preferenceCoffee", 5), store.paid(u, 6)));
        list.add(task(8, "邀请好友注册", store.configInt("successInviteCoffee", 10), false));
        list.add(task(9, "填写邀请人手机号", store.configInt("inviteCoffee", 5), u.inviter != null));
        list.add(task(11, "上传生活照", store.configInt("photoCoffee", 5), store.paid(u, 11)));
        Map<String, Object> r = Call.ok("", Call.map("coffeeList", list));
        r.put("aCoffeeCount", u.coffeeCount);
        return r;
    }

    private static Map<String, Object> task(int funType, String funName, int coffee, boolean done) {
        return Call.map("funType", funType, "funName", funName, "coffeeCount", coffee, "hasGet", done ? 1 : 0);
    }

    private int shareCoffee() {
        return store.configInt("shareCoffee", 2);
    }

    private int shareTimes() {
        return store.configInt("shareTimes", 3);
    }

    /** The rewarded shares of the user. */
    private int shares(Store.User u) {
        return (int) store.records("bean").stream().filter(m -> u.userId.equals(m.get("userId")) && Integer.valueOf(10).equals(m.get("funType"))).count();
    }

    /** A share (sharePlat 1 WeChat, 2 moments, 3 QQ, 4 Weibo) earns beans for the first shareTimes shares. */
    private Object shareCall(Call c) {
        Store.User u = c.user();
        if (c.num("sharePlat", 0) < 1 || c.num("sharePlat", 0) > 4) return Call.fail(-2, "参数错误");
        int coffee = shares(u) < shareTimes() ? shareCoffee() : 0;
        store.pay(u, coffee, 10, "分享");
        Map<String, Object> r = Call.ok("分享成功", Call.map("getCoffee", coffee));
        r.put("aCoffeeCount", u.coffeeCount);
        return r;
    }

    /** The user's bean records (kind "bean"), newest first. */
    private Object history(Call c) {
        Store.User u = c.user();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> m : store.records("bean")) {
            if (u.userId.equals(m.get("userId"))) {
                items.add(0, Call.map("funType", m.get("funType"), "funName", m.get("funName"), "getCoffee", m.get("getCoffee"),
                        "getTime", day.format(new Date((Long) m.get("time")))));
            }
        }
        Map<String, Object> r = Call.page(items, c.num("pageNo", 1), 10, "coffeeList", Call.map());
        r.put("aCoffeeCount", u.coffeeCount);
        return r;
    }
}
