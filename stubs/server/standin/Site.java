// Stand-in for the app's API server: setting/*, feedback/*, report/*, tagstatistic/*, activity/*, motion/* and the stand-in's admin/* paths.
package standin;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Site {
    private final Store store;

    Site(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> r) {
        r.put("setting/version.do", this::version);
        r.put("setting/getRecommendSet.do", c -> Call.ok("", Call.map("ispayFor", store.configInt("ispay." + c.user().userId, 2),
                "oftenPlace", store.config.get("oftenPlace." + c.user().userId), "appointTime", store.config.get("appointTime." + c.user().userId),
                "time", System.currentTimeMillis(), "token", c.user().token)));
        r.put("setting/saveRecommendSetPay.do", this::saveRecommendSetPay);
        r.put("feedback/feedback.do", this::feedback);
        r.put("report/report.do", this::report);
        r.put("tagstatistic/logBatch.do", this::logBatch);
        r.put("activity/getActivityInfo.do", this::getActivityInfo);
        r.put("activity/updateActivityStatue.do", this::updateActivityStatue);
        r.put("activity/queryReview.do", this::queryReview);
        r.put("activity/getCitySwitch.do", c -> Call.ok("", Call.map("inviteSwitch", store.configInt("inviteSwitch", 1),
                "cityUrlH5", store.config.getOrDefault("cityUrlH5", ""))));
        r.put("motion/adver/getAdverForAll.do", c -> Call.ok("", Call.map("adList", store.records("adver"))));
        r.put("motion/getSwitchStatus.do", c -> Call.ok("", Call.map("switchsStatus", store.configInt("switch." + c.need("switchCode"), 0))));
        r.put("admin/settle.do", this::settle);
        r.put("admin/config.do", this::config);
        r.put("admin/activity.do", this::addActivity);
        r.put("admin/adver.do", this::addAdver);
        r.put("admin/records.do", c -> Call.ok("", Call.map("list", store.records(c.need("kind")))));
    }

    /** The newest release set through admin/config.do; without one, the version the app itself reports, with a stand-in file. */
    private Object version(Call c) {
        if (!store.config.containsKey("versionUrl")) {
            byte[] apk = "coffee release".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            store.config.put("versionUrl", store.saveFile("coffee.apk", apk));
            store.config.put("versionSize", String.valueOf(apk.length));
        }
        String version = store.config.getOrDefault("version", c.cookies.getOrDefault("versionName", ""));
        return Call.ok("", Call.map("version", version, "url", store.config.getOrDefault("versionUrl", ""),
                "content", store.config.getOrDefault("versionContent", ""), "forceUpdate", store.configInt("forceUpdate", 0),
                "fileSize", (long) store.configInt("versionSize", 0)));
    }

    private Object saveRecommendSetPay(Call c) {
        int pay = c.num("ispay", 0);
        if (pay != 1 && pay != 2) return Call.fail(-2, "参数错误");
        store.config.put("ispay." + c.user().userId, String.valueOf(pay));
        store.payOnce(c.user(), store.configInt("preferenceCoffee", 5), 6, "设置约会偏好");
        return Call.ok("保存成功", Call.map("ispay", pay));
    }

    private Object feedback(Call c) {
        Store.User u = c.user();
        String content = c.need("content");
        store.record("feedback", "userId", u.userId, "content", content);
        System.out.println("[stand-in] feedback from " + u.userId + ": " + content);
        return Call.ok("感谢您的反馈", null);
    }

    /** Reports from three different users freeze the account: its next request answers status -1, reportState 1. Each report is kept with its reason. */
    private Object report(Call c) {
        Store.User u = c.user(), target = c.other("objUserId");
        if (target == u) return Call.fail(0, "不能举报自己");
        if (!target.reportedBy.add(u.userId)) return Call.fail(0, "您已举报过该用户");
        store.record("report", "userId", u.userId, "objUserId", target.userId, "reportType", c.get("reportType"), "remark", c.get("remark"), "rId", c.get("rId"));
        if (target.reportedBy.size() >= store.configInt("reportLimit", 3)) target.reportState = 1;
        return Call.ok("举报成功，我们会尽快处理", null);
    }

    private Object logBatch(Call c) {
        int n = 0;
        for (Object event : JsonParser.parseString(c.need("jsonStr")).getAsJsonArray()) {
            store.record("statistic", "event", event.toString());
            n++;
        }
        return Call.ok("", Call.map("count", n));
    }

    // ---- company activities

    private Map<String, Object> currentActivity() {
        List<Map<String, Object>> all = store.records("activity");
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private Object getActivityInfo(Call c) {
        Store.User u = c.user();
        Map<String, Object> a = currentActivity();
        if (a == null) return Call.fail(0, "暂无活动");
        Map<String, Object> d = Call.map();
        d.putAll(a);
        d.put("isAttend", attending(u, a.get("seqId")) ? 1 : 0);
        return Call.ok("", d);
    }

    private boolean attending(Store.User u, Object seqId) {
        boolean in = false;
        for (Map<String, Object> m : store.records("attend")) {
            if (u.userId.equals(m.get("userId")) && seqId.equals(m.get("seqId"))) in = (Integer) m.get("isAttend") == 1;
        }
        return in;
    }

    private Object updateActivityStatue(Call c) {
        Store.User u = c.user();
        String seqId = c.need("seqId");
        Map<String, Object> a = currentActivity();
        if (a == null || !seqId.equals(a.get("seqId"))) return Call.fail(0, "活动已结束");
        int attend = c.num("isAttend", 0) == 1 ? 1 : 0;
        store.record("attend", "userId", u.userId, "seqId", seqId, "isAttend", attend);
        return Call.ok(attend == 1 ? "报名成功" : "已取消报名", Call.map("isAttend", attend, "seqId", seqId));
    }

    /** Photos of the earlier activities, newest first. */
    @SuppressWarnings("unchecked")
    private Object queryReview(Call c) {
        c.user();
        List<Map<String, Object>> all = store.records("activity"), items = new ArrayList<>();
        for (int i = all.size() - 2; i >= 0; i--) {
            for (String photo : (List<String>) all.get(i).get("photo")) {
                items.add(Call.map("photo", photo, "title", all.get(i).get("activityName"), "photoId", photo.substring(photo.lastIndexOf('/') + 1)));
            }
        }
        return Call.page(items, c.num("pageNo", 1), 10, "list", Call.map());
    }

    // ---- admin paths of the stand-in (not called by the app)

    /** Settles a review: item avatar|photo|card|businessCard|email|voice, pass 1 or 0. */
    private Object settle(Call c) {
        Store.User u = c.other("userId");
        int state = "1".equals(c.need("pass")) ? 1 : 2;
        switch (c.need("item")) {
            case "avatar":
                u.headStatus = state;
                if (u.avatarPhoto() != null) u.avatarPhoto().verified = state;
                break;
            case "photo":
                String id = c.need("photoId");
                Store.Photo photo = u.photos.stream().filter(p -> p.photoId.equals(id)).findFirst().orElse(null);
                if (photo == null) return Call.fail(0, "no such photo");
                photo.verified = state;
                break;
            case "card": u.cardState = state; break;
            case "businessCard": u.businessCardState = state; break;
            case "email":
                u.emailState = state;
                u.emailToken = null;
                break;
            case "voice": u.voiceVerified = state; break;
            default: return Call.fail(-2, "item: avatar|photo|card|businessCard|email|voice");
        }
        String name = Map.of("avatar", "头像", "photo", "照片", "card", "工牌", "businessCard", "名片", "email", "公司邮箱", "voice", "语音介绍").get(c.get("item"));
        store.notice(u, name + (state == 1 ? "已通过审核" : "未通过审核，请重新上传"));
        return Call.ok(c.get("item") + " of " + u.userId + (state == 1 ? " passed" : " rejected"), Accounts.userState(store, u));
    }

    /** Sets one server setting; an uploaded file becomes its value as a URL (e.g. key=homePic.coffeePic001). */
    private Object config(Call c) {
        String key = c.need("key"), file = c.storeUpload(), value = file != null ? file : c.get("value");
        if (value == null || value.isEmpty()) store.config.remove(key);
        else store.config.put(key, value);
        return Call.ok(key + "=" + value, null);
    }

    private Object addActivity(Call c) {
        List<String> photos = new ArrayList<>();
        for (Call.Upload up : c.uploads) photos.add(store.saveFile(up.fileName, up.bytes));
        String seq = store.newId();
        store.record("activity", "activityId", seq, "seqId", seq, "activityName", c.need("activityName"),
                "activityTime", c.get("activityTime"), "activityPlace", c.get("activityPlace"),
                "activityDetail", c.get("activityDetail"), "activityAttendWay", c.get("activityAttendWay"),
                "midWord", c.get("midWord"), "headBan", photos.isEmpty() ? null : photos.get(0), "photo", photos);
        return Call.ok("activity " + seq, null);
    }

    private Object addAdver(Call c) {
        String image = c.storeUpload();
        store.record("adver", "adCode", store.newId(), "content", c.get("content"), "url", c.get("url"),
                "switchCode", c.get("switchCode"), "imageUrl", image != null ? image : c.need("imageUrl"),
                "switchsStatus", 1, "activeType", c.num("activeType", 0));
        return Call.ok("adver added", null);
    }
}
