package com.fentetix.coffee.live;

import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.StandInServer;

/** Users and rooms for the live tests, made through the stand-in's own paths as the app would. */
final class LiveUsers {
    private LiveUsers() {
    }

    /** POSTs form data (with the token cookie when given) and answers the reply's JSON. */
    static JsonObject post(StandInServer server, String path, String token, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("Cookie", "token=" + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        return new Gson().fromJson(bytes.toString(StandardCharsets.UTF_8), JsonObject.class);
    }

    /** A registered user with a passed company email and avatar and a nickname; answers the login reply's data. */
    static JsonObject user(StandInServer server, String mobile, String nickName) throws Exception {
        post(server, "account/mobileCodeSend.do", null, "mobile", mobile);
        post(server, "account/validateCode.do", null, "mobile", mobile, "code", smsCode(server, mobile));
        JsonObject data = post(server, "account/register.do", null, "mobile", mobile, "password", "pass1234",
                "gender", "1", "email", mobile + "@fentetix.com").getAsJsonObject("data");
        post(server, "admin/settle.do", null, "userId", data.get("userId").getAsString(), "item", "email", "pass", "1");
        post(server, "admin/settle.do", null, "userId", data.get("userId").getAsString(), "item", "avatar", "pass", "1");
        post(server, "user/updateUserInfo.do", token(data), "nickName", nickName);
        return post(server, "account/login.do", null, "mobile", mobile, "password", "pass1234").getAsJsonObject("data");
    }

    static String token(JsonObject data) {
        return data.getAsJsonObject("cookieMap").get("token").getAsString();
    }

    /** The app logs in with this user's login reply, as the login screen does; answers the app's token. */
    static String login(StandInServer server, String mobile) throws Exception {
        JsonObject reply = post(server, "account/login.do", null, "mobile", mobile, "password", "pass1234");
        AccountManager.getInstance().onLoginSuccess(new Gson().fromJson(reply, AccountLoginBean.class));
        return token(reply.getAsJsonObject("data"));
    }

    /** Opens a live room for the user (by token); answers its rId. */
    static String openRoom(StandInServer server, String token, String theme) throws Exception {
        return post(server, "live/createRoom.do", token, "themeName", theme).getAsJsonObject("data").get("rId").getAsString();
    }

    private static String smsCode(StandInServer server, String mobile) throws Exception {
        Object store = field(server, "store");
        Object code = ((Map<?, ?>) field(store, "codes")).get(mobile);
        return (String) field(code, "code");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
