// Stand-in for the app's API server: one request (query, form, multipart, cookies) and the reply shapes of task/bean.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Call {
    /** Thrown by a handler to answer at once, e.g. when nobody is logged in. */
    static final class Reply extends RuntimeException {
        final Map<String, Object> body;

        Reply(Map<String, Object> body) {
            super(String.valueOf(body.get("msg")), null, false, false);
            this.body = body;
        }
    }

    static final class Upload {
        final String field, fileName;
        final byte[] bytes;

        Upload(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    final Store store;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> cookies = new HashMap<>();
    final List<Upload> uploads = new ArrayList<>();

    Call(Store store, HttpExchange ex, String path) throws IOException {
        this.store = store;
        this.path = path;
        parseForm(ex.getRequestURI().getRawQuery());
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) {
        if (form == null) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(decode(pair.substring(0, eq)).trim(), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name"), fileName = attribute(head, "filename");
            if (fileName != null) {
                uploads.add(new Upload(name, fileName, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- parameters

    String get(String name) {
        String v = params.get(name);
        return v == null ? null : v.trim();
    }

    String need(String name) {
        String v = get(name);
        if (v == null || v.isEmpty()) throw new Reply(fail(-2, "缺少参数" + name));
        return v;
    }

    int num(String name, int def) {
        try {
            return Integer.parseInt(get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The uploaded file, stored and served; null when the request carried none. */
    String storeUpload() {
        return uploads.isEmpty() ? null : store.saveFile(uploads.get(0).fileName, uploads.get(0).bytes);
    }

    String needUpload() {
        String url = storeUpload();
        if (url == null) throw new Reply(fail(0, "没有收到文件"));
        return url;
    }

    /** The logged-in user from the cookies (or params) the app sends back. */
    Store.User user() {
        String token = cookies.getOrDefault("token", get("token"));
        Store.User u = token == null ? null : store.sessions.get(token);
        if (u == null) {
            Map<String, Object> r = fail(-1, token == null ? "请先登录" : "您的账号已在其他设备登录或登录已过期，请重新登录");
            r.put("userState", 1);
            throw new Reply(r);
        }
        if (u.reportState == 1) {
            Map<String, Object> r = fail(-1, "您的账号因被多次举报已被冻结");
            r.put("reportState", 1);
            throw new Reply(r);
        }
        return u;
    }

    Store.User other(String param) {
        Store.User u = store.users.get(need(param));
        if (u == null) throw new Reply(fail(0, "该用户不存在"));
        return u;
    }

    // ---- replies

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", 1);
        r.put("msg", msg);
        if (data != null) r.put("data", data);
        return r;
    }

    static Map<String, Object> fail(int status, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("msg", msg);
        return r;
    }

    /** One page of a list under data.key; status 11 marks the last page. */
    static Map<String, Object> page(List<?> all, int pageNo, int size, String key, Map<String, Object> data) {
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size), to = Math.min(all.size(), from + size);
        data.put(key, from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<>());
        Map<String, Object> r = ok("", data);
        if (to >= all.size()) r.put("status", 11);
        return r;
    }

    static String json(Object o) {
        return new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(o);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
