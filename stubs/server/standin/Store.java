// Stand-in for the app's API server: everything it holds, in memory.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {
    static final class Code {
        final String code;
        final long expires;
        boolean checked;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static final class Photo {
        final String photoId, photoUrl, userId;
        int verified, avatar;

        Photo(String photoId, String photoUrl, String userId, int avatar) {
            this.photoId = photoId;
            this.photoUrl = photoUrl;
            this.userId = userId;
            this.avatar = avatar;
        }
    }

    static final class Interest {
        final String interestId, interestName, type;
        final int isUserMake;

        Interest(String interestId, String interestName, String type, int isUserMake) {
            this.interestId = interestId;
            this.interestName = interestName;
            this.type = type;
            this.isUserMake = isUserMake;
        }
    }

    static final class Message {
        final int messageId;
        final String from, to, content;
        final long time = System.currentTimeMillis();
        final boolean function;
        boolean read;

        Message(int messageId, String from, String to, String content, boolean function) {
            this.messageId = messageId;
            this.from = from;
            this.to = to;
            this.content = content;
            this.function = function;
        }
    }

    static final class Gift {
        final String senderId, receiverId, giftCode, giftLang, sourceId;
        final long time = System.currentTimeMillis();
        long modifyTime = time;
        int isLike;
        boolean read, answerSeen = true;

        Gift(String senderId, String receiverId, String giftCode, String giftLang, String sourceId) {
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.giftCode = giftCode;
            this.giftLang = giftLang;
            this.sourceId = sourceId;
        }
    }

    static final class Room {
        final int rId;
        final String userId, themeName, photo;
        final long start = System.currentTimeMillis();
        long stop;
        int topicId, flowers, takes;
        String topic = "";
        final Set<String> viewers = new LinkedHashSet<>(), everViewed = new LinkedHashSet<>();

        Room(int rId, String userId, String themeName, String photo) {
            this.rId = rId;
            this.userId = userId;
            this.themeName = themeName;
            this.photo = photo;
        }
    }

    /** A user; review states are -1 none (0 for avatar and voice), 0 pending, 1 passed, 2 rejected. */
    static final class User {
        String userId, mobile, password, token, nickName = "", birthday = "", workCity = "", marriage = "";
        String ageMin = "-1", ageMax = "-1", email = "", emailToken, post = "", companyName = "";
        String cardPhoto, businessCardPhoto, head, voiceUrl;
        String introduce = "", announce = "", school = "", hometown = "", education = "", income = "";
        int gender, height, green, state, emailState = -1, cardState = -1, businessCardState = -1, headStatus;
        int inviteState, reportState, voiceTime, voiceVerified, coffeeCount = 10, guestPattern;
        /** Characters of the introduction and the say-to text (announce) already rewarded with beans, by field (at most 40 each). */
        final Map<String, Integer> rewarded = new LinkedHashMap<>();
        long registerTime = System.currentTimeMillis();
        /** A company change waiting for review, and what it replaces. */
        String oldEmail, oldCompanyName;
        int oldEmailState = -1;
        final List<Photo> photos = new ArrayList<>();
        final Map<String, Set<String>> interests = new LinkedHashMap<>();
        final Map<Integer, String> skills = new LinkedHashMap<>();
        /** The mobile of the registered user this one named as inviter on the beans screen. */
        String inviter;
        final Set<String> reportedBy = new LinkedHashSet<>();
        /** objUserId -> 1 liked, -1 passed. */
        final Map<String, Integer> likes = new LinkedHashMap<>();
        /** Users recommended to this one, by day (yyyy-MM-dd), oldest first. */
        final Map<String, String> seen = new LinkedHashMap<>();
        final Set<String> quiet = new LinkedHashSet<>(), removedDialogs = new LinkedHashSet<>(), follows = new LinkedHashSet<>();

        /** Company verified: a passed work email, or a passed card once a colleague vouched (inviteState 1). */
        int verify() {
            return emailState == 1 || (cardState == 1 || businessCardState == 1) && inviteState == 1 ? 1 : 0;
        }

        Photo avatarPhoto() {
            for (Photo p : photos) if (p.avatar == 1) return p;
            return null;
        }
    }

    final SecureRandom random = new SecureRandom();
    final AtomicInteger ids = new AtomicInteger(10000);
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, User> sessions = new ConcurrentHashMap<>();
    final Map<String, Code> codes = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, Interest> interests = new ConcurrentHashMap<>();
    final Map<String, String> config = new ConcurrentHashMap<>();
    final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
    final List<Gift> gifts = Collections.synchronizedList(new ArrayList<>());
    final Map<Integer, Room> rooms = new ConcurrentHashMap<>();
    final List<Map<String, Object>> records = Collections.synchronizedList(new ArrayList<>());
    String baseUrl;

    Store() {
        String[][] catalog = {
                {"1", "运动", "跑步", "游泳", "健身", "羽毛球", "篮球", "瑜伽"},
                {"2", "音乐", "流行", "摇滚", "古典", "民谣", "爵士"},
                {"3", "美食", "火锅", "日料", "烘焙", "咖啡", "甜点"},
                {"4", "电影", "科幻", "喜剧", "纪录片", "动画", "悬疑"},
                {"5", "书籍", "小说", "历史", "哲学", "商业", "诗歌"},
                {"6", "旅行", "海岛", "徒步", "自驾", "古镇", "露营"}};
        for (String[] type : catalog) {
            config.put("interestType." + type[0], type[1]);
            for (int i = 2; i < type.length; i++) {
                String id = String.valueOf(ids.incrementAndGet());
                interests.put(id, new Interest(id, type[i], type[0], 0));
            }
        }
    }

    /** Both users like each other: they are contacts and may chat. */
    boolean contacts(User a, User b) {
        return Integer.valueOf(1).equals(a.likes.get(b.userId)) && Integer.valueOf(1).equals(b.likes.get(a.userId));
    }

    /** A system notice to one user (message/sysMessageList.do). */
    void notice(User u, String content) {
        record("notice", "userId", u.userId, "messageId", newId(), "content", content, "notRead", 2);
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** Keeps the bytes and hands out the URL they are served at, e.g. http://127.0.0.1:8080/files/f10012.jpg */
    String saveFile(String name, byte[] bytes) {
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        String id = "f" + newId();
        files.put(id, bytes);
        return baseUrl + "files/" + id + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : "");
    }

    void record(String kind, Object... kv) {
        Map<String, Object> m = Call.map(kv);
        m.put("kind", kind);
        m.put("time", System.currentTimeMillis());
        records.add(m);
    }

    /** Pays the user beans for a way to earn (funType and funName as the beans screen names it) and records it for the history. */
    void pay(User u, int coffee, int funType, String funName) {
        if (coffee <= 0) return;
        u.coffeeCount += coffee;
        record("bean", "userId", u.userId, "getCoffee", coffee, "funType", funType, "funName", funName);
    }

    /** Takes beans the user spends (a flower, a take, a live gift) and records the cost for the history. */
    void spend(User u, int coffee, int funType, String funName) {
        u.coffeeCount -= coffee;
        record("bean", "userId", u.userId, "getCoffee", -coffee, "funType", funType, "funName", funName);
    }

    /** Pays a way to earn that pays once (funType 6, 11) unless the user was already paid for it. */
    void payOnce(User u, int coffee, int funType, String funName) {
        if (!paid(u, funType)) pay(u, coffee, funType, funName);
    }

    boolean paid(User u, int funType) {
        return records("bean").stream().anyMatch(m -> u.userId.equals(m.get("userId")) && Integer.valueOf(funType).equals(m.get("funType")));
    }

    List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (records) {
            for (Map<String, Object> m : records) if (kind.equals(m.get("kind"))) out.add(m);
        }
        return out;
    }

    int configInt(String key, int def) {
        try {
            return Integer.parseInt(config.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }
}
