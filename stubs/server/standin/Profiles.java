// Stand-in for the app's API server: user/*, album/*, photo/upload.do and media/* (profile, interests, skills, photos, voice).
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Profiles {
    private static final String[] EDITABLE = {"nickName", "introduce", "announce", "height", "post", "school",
            "hometown", "education", "income", "workCity", "ageMin", "ageMax"};
    private final Store store;
    private final Accounts accounts;

    Profiles(Store store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Map<String, StandInServer.Handler> r) {
        r.put("user/info.do", c -> Call.ok("", profile(c.other("objUserId"), c.user())));
        r.put("user/preview.do", c -> Call.ok("", profile(c.user(), c.user())));
        r.put("user/myDetail_1_2_0.do", c -> Call.ok("", myDetail(c.user())));
        r.put("user/updateUserInfo.do", this::updateUserInfo);
        r.put("user/completeUserData.do", this::completeUserData);
        r.put("user/getInterestModel.do", this::getInterestModel);
        r.put("user/saveInterestModel.do", this::saveInterestModel);
        r.put("user/deleteInterestModel.do", this::deleteInterestModel);
        r.put("user/saveUserInterest.do", this::saveUserInterest);
        r.put("user/getSkill.do", this::getSkill);
        r.put("user/updateSkill.do", this::updateSkill);
        r.put("user/deleteSkill.do", this::deleteSkill);
        r.put("user/updateCompany.do", accounts::updateCompany);
        r.put("user/forgoUpdateCompany.do", accounts::forgoUpdateCompany);
        r.put("album/addUserHead.do", c -> uploadPhoto(c, true));
        r.put("album/addUserPhoto.do", c -> uploadPhoto(c, false));
        r.put("photo/upload.do", c -> uploadPhoto(c, "1".equals(c.get("avatar"))));
        r.put("album/deleteUserPhoto.do", this::deleteUserPhoto);
        r.put("album/userPhotoList.do", c -> Call.ok("", Call.map("photoList", c.user().photos)));
        r.put("media/voiceUpload.do", this::voiceUpload);
        r.put("media/getVoiceState.do", c -> Call.ok("", Call.map("verified", c.other("voiceUserId").voiceVerified)));
    }

    // ---- profile

    /** Coffee_ThirdProfileBean.Data of u as the viewer sees it: others see reviewed photos and voice only. */
    Map<String, Object> profile(Store.User u, Store.User viewer) {
        boolean self = u == viewer;
        List<String> photos = new ArrayList<>();
        for (Store.Photo p : u.photos) if (self || p.verified == 1) photos.add(p.photoUrl);
        List<Map<String, Object>> interests = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : u.interests.entrySet()) {
            List<String> names = new ArrayList<>();
            for (String id : e.getValue()) if (store.interests.containsKey(id)) names.add(store.interests.get(id).interestName);
            if (!names.isEmpty()) interests.add(Call.map("type", e.getKey(), "typeName", store.config.get("interestType." + e.getKey()), "interestList", names));
        }
        List<Map<String, Object>> skills = new ArrayList<>();
        u.skills.forEach((id, remark) -> skills.add(Call.map("skillId", id, "remark", remark)));
        Integer mine = viewer.likes.get(u.userId), theirs = u.likes.get(viewer.userId);
        boolean voice = u.voiceUrl != null && (self || u.voiceVerified == 1);
        return Call.map("userId", u.userId, "nickName", u.nickName, "gender", u.gender, "age", age(u.birthday),
                "companyName", u.companyName, "companyFullName", u.companyName, "position", u.post, "positionName", u.post,
                "workCity", u.workCity, "workCityName", u.workCity, "height", u.height > 0 ? String.valueOf(u.height) : "",
                "graduated", u.school, "hometown", u.hometown, "education", u.education, "income", u.income,
                "marriage", u.marriage, "introduction", u.introduce, "announce", u.announce, "photos", photos,
                "interests", interests, "skills", skills, "compliteRate", completeRate(u), "status", u.state,
                "liked", mine == null ? 0 : mine == 1 && theirs != null && theirs == 1 ? 2 : mine,
                "voiceUrl", voice ? u.voiceUrl : null, "voiceTime", voice ? u.voiceTime : 0, "voiceVerified", u.voiceVerified,
                "voiceId", voice ? u.userId : null, "isGiftOpen", sentFlower(viewer, u) ? 1 : 0);
    }

    /** isGiftOpen: the viewer has already sent this user a flower. */
    private boolean sentFlower(Store.User viewer, Store.User u) {
        synchronized (store.gifts) {
            for (Store.Gift g : store.gifts) if (g.senderId.equals(viewer.userId) && g.receiverId.equals(u.userId)) return true;
        }
        return false;
    }

    /** MyProfileBean.MyDetail: each field with its status (1 set); an unset field carries its hint instead. */
    private Map<String, Object> myDetail(Store.User u) {
        List<String> photos = new ArrayList<>();
        for (Store.Photo p : u.photos) photos.add(p.photoUrl);
        List<Map<String, Object>> interests = new ArrayList<>();
        for (int t = 1; store.config.containsKey("interestType." + t); t++) {
            List<String> names = new ArrayList<>();
            for (String id : u.interests.getOrDefault(String.valueOf(t), new LinkedHashSet<>())) {
                if (store.interests.containsKey(id)) names.add(store.interests.get(id).interestName);
            }
            interests.add(Call.map("type", String.valueOf(t), "typeName", store.config.get("interestType." + t),
                    "interestList", names, "coffeeBean", names.isEmpty() ? "2" : null));
        }
        List<String> skills = new ArrayList<>();
        for (Integer id : u.skills.keySet()) skills.add(String.valueOf(id));
        return Call.map("nickName", u.nickName, "nickNameStatus", set(u.nickName), "head", u.head, "headStatus", u.headStatus,
                "gender", u.gender, "birthday", u.birthday, "marriage", u.marriage.matches("\\d+") ? Integer.parseInt(u.marriage) : 0,
                "ageRange", u.ageMin + "-" + u.ageMax + "岁", "company", u.companyName, "isVerified", u.verify(),
                "position", hint(u.post, "+2咖啡豆"), "positionStatus", set(u.post),
                "workPlace", u.workCity, "workPlaceStatus", set(u.workCity),
                "gradute", hint(u.school, "+2咖啡豆"), "graduteStatus", set(u.school),
                "hometown", hint(u.hometown, "+2咖啡豆"), "hometownStatus", set(u.hometown),
                "education", hint(u.education, "+2咖啡豆"), "educationStatus", set(u.education),
                "income", hint(u.income, "+2咖啡豆"), "incomeStatus", set(u.income),
                "height", u.height, "heightStatus", u.height > 0 ? 1 : 0, "heightStr", u.height > 0 ? u.height + "cm" : "+2咖啡豆",
                "introduce", hint(u.introduce, "+40咖啡豆"), "introduceStatus", set(u.introduce),
                "introduceCoffeeGot", 40 - u.rewarded.getOrDefault("introduce", 0),
                "announce", hint(u.announce, "+40咖啡豆"), "announceStatus", set(u.announce),
                "announceCoffeeGot", 40 - u.rewarded.getOrDefault("announce", 0),
                "skillstr", skills.isEmpty() ? "+2咖啡豆" : String.join(",", skills), "skillStatus", skills.isEmpty() ? 0 : 1,
                "interests", interests, "photo", photos, "photoNum", String.valueOf(photos.size()),
                "voiceUrl", u.voiceUrl, "voiceTime", u.voiceTime, "voiceVerified", u.voiceVerified,
                "voiceCoffeeBean", u.voiceUrl == null ? "+" + store.configInt("voiceCoffee", 5) + "咖啡豆" : null,
                "compliteRate", completeRate(u), "registerTime", java.time.Instant.ofEpochMilli(u.registerTime).toString().substring(0, 10));
    }

    private static int set(String v) {
        return v == null || v.isEmpty() ? 0 : 1;
    }

    private static String hint(String v, String hint) {
        return v == null || v.isEmpty() ? hint : v;
    }

    static int age(String birthday) {
        try {
            return LocalDate.now().getYear() - Integer.parseInt(birthday.substring(0, 4));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int completeRate(Store.User u) {
        Object[] parts = {u.nickName, u.head, u.birthday, u.workCity, u.post, u.height > 0 ? "1" : "", u.school,
                u.hometown, u.education, u.income, u.introduce, u.announce, u.voiceUrl,
                u.photos.size() > 1 ? "1" : "", u.interests.isEmpty() ? "" : "1", u.skills.isEmpty() ? "" : "1"};
        int filled = 0;
        for (Object p : parts) if (p != null && !p.toString().isEmpty()) filled++;
        return filled * 100 / parts.length;
    }

    /** Stores each field sent and answers MyProfileModifyBean.UserInfo with the same fields. */
    private Object updateUserInfo(Call c) {
        Store.User u = c.user();
        Map<String, Object> echo = Call.map();
        String msg = "保存成功";
        for (String key : EDITABLE) {
            String v = c.get(key);
            if (v == null) continue;
            switch (key) {
                case "nickName":
                    if (v.isEmpty() || v.length() > 12) return Call.fail(0, "昵称需为1到12个字");
                    u.nickName = v;
                    break;
                case "introduce":
                case "announce":
                    if (key.equals("introduce")) u.introduce = v; else u.announce = v;
                    int beans = Math.max(0, Math.min(40, v.length()) - u.rewarded.getOrDefault(key, 0));
                    u.rewarded.merge(key, beans, Integer::sum);
                    store.pay(u, beans, 5, key.equals("introduce") ? "个人介绍" : "想对TA说");
                    if (beans > 0) msg = "保存成功，获得" + beans + "咖啡豆";
                    break;
                case "height":
                    u.height = c.num("height", 0);
                    echo.put(key, u.height);
                    continue;
                case "post": u.post = v; break;
                case "school": u.school = v; break;
                case "hometown": u.hometown = v; break;
                case "education": u.education = v; break;
                case "income": u.income = v; break;
                case "workCity": u.workCity = v; break;
                case "ageMin": u.ageMin = v; echo.put(key, c.num(key, -1)); continue;
                case "ageMax": u.ageMax = v; echo.put(key, c.num(key, -1)); continue;
            }
            echo.put(key, v);
        }
        if (echo.isEmpty()) return Call.fail(-2, "没有要修改的资料");
        echo.put("compliteRate", completeRate(u));
        return Call.ok(msg, echo);
    }

    private Object completeUserData(Call c) {
        Store.User u = c.user();
        String nickName = c.need("nickName");
        if (nickName.length() > 12) return Call.fail(0, "昵称需为1到12个字");
        u.nickName = nickName;
        setAvatar(store, u, c.needUpload());
        Map<String, Object> r = Call.ok("资料已提交，头像审核中", null);
        r.put("nickName", u.nickName);
        r.put("photo", u.head);
        return r;
    }

    // ---- interests and skills

    private Object getInterestModel(Call c) {
        Store.User u = c.user();
        String type = c.need("type");
        Set<String> chosen = u.interests.getOrDefault(type, new LinkedHashSet<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Interest i : sorted()) {
            if (!i.type.equals(type) || (i.isUserMake == 1 && !i.interestId.startsWith(u.userId + "-"))) continue;
            list.add(Call.map("interestId", i.interestId, "interestName", i.interestName, "type", i.type,
                    "isUserMake", i.isUserMake, "status", chosen.contains(i.interestId) ? 1 : 0));
        }
        return Call.ok("", Call.map("list", list, "selectedPic", "", "unselectedPic", ""));
    }

    private List<Store.Interest> sorted() {
        List<Store.Interest> all = new ArrayList<>(store.interests.values());
        all.sort((a, b) -> a.interestId.compareTo(b.interestId));
        return all;
    }

    private Object saveInterestModel(Call c) {
        Store.User u = c.user();
        String name = c.need("interestName"), type = c.need("type");
        if (name.length() > 8) return Call.fail(0, "标签最多八个字符");
        for (Store.Interest i : store.interests.values()) {
            if (i.type.equals(type) && i.interestName.equals(name) && (i.isUserMake == 0 || i.interestId.startsWith(u.userId + "-"))) {
                return Call.fail(0, "该标签已存在");
            }
        }
        Store.Interest i = new Store.Interest(u.userId + "-" + store.newId(), name, type, 1);
        store.interests.put(i.interestId, i);
        return Call.ok("添加成功", Call.map("interestId", i.interestId, "interestName", name, "type", type));
    }

    private Object deleteInterestModel(Call c) {
        Store.User u = c.user();
        String id = c.need("interestId");
        if (!id.startsWith(u.userId + "-") || store.interests.remove(id) == null) return Call.fail(0, "只能删除自己添加的标签");
        for (Set<String> chosen : u.interests.values()) chosen.remove(id);
        return Call.ok("删除成功", null);
    }

    private Object saveUserInterest(Call c) {
        Store.User u = c.user();
        String type = c.need("type");
        Set<String> chosen = new LinkedHashSet<>();
        for (String id : c.get("interests") == null ? new String[0] : c.get("interests").split(",")) {
            Store.Interest i = store.interests.get(id.trim());
            if (i != null && i.type.equals(type)) chosen.add(i.interestId);
        }
        if (chosen.size() > 10) return Call.fail(0, "最多选择10个标签");
        u.interests.put(type, chosen);
        return Call.ok("保存成功", Call.map("compliteRate", completeRate(u)));
    }

    private Object getSkill(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        c.user().skills.forEach((id, remark) -> list.add(Call.map("skillId", id, "remark", remark)));
        return Call.ok("", Call.map("list", list));
    }

    private Object updateSkill(Call c) {
        Store.User u = c.user();
        int id = c.num("skillId", -1);
        if (id < 0) return Call.fail(-2, "缺少参数skillId");
        String remark = c.get("remark") == null ? "" : c.get("remark");
        u.skills.put(id, remark);
        return Call.ok("保存成功", Call.map("skillId", id, "remark", remark, "compliteRate", completeRate(u)));
    }

    private Object deleteSkill(Call c) {
        Store.User u = c.user();
        int id = c.num("skillId", -1);
        if (u.skills.remove(id) == null) return Call.fail(0, "没有这项技能");
        return Call.ok("删除成功", Call.map("skillId", id, "compliteRate", completeRate(u)));
    }

    // ---- photos and voice

    /** A new avatar waits for review (headStatus 0) until admin/settle.do settles it. */
    static void setAvatar(Store store, Store.User u, String url) {
        Store.Photo old = u.avatarPhoto();
        if (old != null) u.photos.remove(old);
        Store.Photo p = new Store.Photo(store.newId(), url, u.userId, 1);
        u.photos.add(0, p);
        u.head = url;
        u.headStatus = 0;
        System.out.println("[stand-in] avatar of " + u.userId + " waits for review: " + store.baseUrl
                + "admin/settle.do?userId=" + u.userId + "&item=avatar&pass=1");
    }

    private Object uploadPhoto(Call c, boolean avatar) {
        Store.User u = c.user();
        String url = c.needUpload();
        if (avatar) {
            setAvatar(store, u, url);
            Map<String, Object> r = Call.ok("头像上传成功，请耐心等待审核", null);
            r.put("photo", url);
            return r;
        }
        if (u.photos.size() >= 9) return Call.fail(0, "相册最多9张照片");
        Store.Photo p = new Store.Photo(store.newId(), url, u.userId, 0);
        u.photos.add(p);
        store.payOnce(u, store.configInt("photoCoffee", 5), 11, "上传生活照");
        System.out.println("[stand-in] photo " + p.photoId + " of " + u.userId + " waits for review: " + store.baseUrl
                + "admin/settle.do?userId=" + u.userId + "&item=photo&photoId=" + p.photoId + "&pass=1");
        Map<String, Object> r = Call.ok("图片上传成功，请耐心等待审核", null);
        r.put("photo", url);
        return r;
    }

    private Object deleteUserPhoto(Call c) {
        Store.User u = c.user();
        String id = c.need("photoId");
        if (!u.photos.removeIf(p -> p.photoId.equals(id) && p.avatar == 0)) return Call.fail(0, "照片不存在或是头像");
        return Call.ok("删除成功", null);
    }

    private Object voiceUpload(Call c) {
        Store.User u = c.user();
        String url = c.needUpload();
        int peas = u.voiceUrl == null ? store.configInt("voiceCoffee", 5) : 0;
        store.pay(u, peas, 5, "语音介绍");
        u.voiceUrl = url;
        u.voiceTime = c.num("second", 0);
        u.voiceVerified = 0;
        System.out.println("[stand-in] voice of " + u.userId + " waits for review: " + store.baseUrl
                + "admin/settle.do?userId=" + u.userId + "&item=voice&pass=1");
        Map<String, Object> r = Call.ok("语音上传成功，请耐心等待审核", Call.map("voicePeas", peas));
        if (peas > 0) r.put("aCoffeeCount", u.coffeeCount);
        return r;
    }
}
