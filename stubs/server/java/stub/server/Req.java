// Part of the stand-in for the app's backend (a test/dev stand-in, not the real server).
// One API request as the handlers see it: api/<Controller>/<Action>[/<id>][?query] plus the JSON body.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

final class Req {
    final String method, route, id, base;
    final Map<String, String> query = new HashMap<>();
    final JSONObject body;
    /** Multipart parts, for the upload only: part name -> list of {filename, bytes}. */
    Map<String, java.util.List<Object[]>> parts;

    Req(String method, String route, String id, String rawQuery, String bodyText, String base) {
        this.method = method;
        this.route = route;
        this.id = id;
        this.base = base;
        if (rawQuery != null)
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                if ("null".equals(v)) v = "";
                query.putIfAbsent(decode(k).toLowerCase(), v);
            }
        JSONObject b = null;
        if (bodyText != null && bodyText.trim().startsWith("{")) {
            try {
                b = JSON.parseObject(bodyText);
            } catch (RuntimeException e) {
                throw new Api.Fail("请求数据格式错误");
            }
        }
        body = b == null ? new JSONObject() : b;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The first non-empty query value among these names (names are matched case-insensitively). */
    String q(String... names) {
        for (String n : names) {
            String v = query.get(n.toLowerCase());
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    boolean has(String name) {
        return query.containsKey(name.toLowerCase());
    }

    int qi(String... names) {
        return toInt(q(names));
    }

    double qd(String... names) {
        String v = q(names);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** pageIndex (or another name) as a page number from 1. */
    int page(String name) {
        return Math.max(1, qi(name));
    }

    static int toInt(Object v) {
        if (v == null) return 0;
        try {
            String s = v.toString().trim();
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A body field, trying each name (exact first, then case-insensitively). */
    Object bv(String... names) {
        for (String n : names) {
            if (body.containsKey(n)) return body.get(n);
            for (Map.Entry<String, Object> e : body.entrySet()) if (e.getKey().equalsIgnoreCase(n)) return e.getValue();
        }
        return null;
    }

    String b(String... names) {
        Object v = bv(names);
        return v == null ? "" : v.toString();
    }

    int bi(String... names) {
        return toInt(bv(names));
    }

    boolean bb(String name) {
        Object v = bv(name);
        return v instanceof Boolean ? (Boolean) v : "true".equalsIgnoreCase(String.valueOf(v)) || toInt(v) == 1;
    }

    JSONArray ba(String name) {
        Object v = bv(name);
        if (v instanceof JSONArray) return (JSONArray) v;
        if (v instanceof String && ((String) v).trim().startsWith("[")) return JSON.parseArray((String) v);
        return new JSONArray();
    }

    int idInt() {
        return toInt(id);
    }

    /** The user id from the query (userId / UserId / userID) or the body (UserId / UserID). */
    int userId() {
        int q = qi("userId");
        return q != 0 ? q : bi("UserId", "UserID");
    }
}
