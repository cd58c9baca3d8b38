// Part of the stand-in for the app's backend (a test/dev stand-in, not the real server).
// Base of the endpoint groups: the response envelope {State, Message, Data} in the five shapes
// the app's JsonResponseCallback understands (OBJ, LIST, INT, ACK, ERR), paging and sorting.
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

abstract class Api {

    /** A refused request: answered as ERR {"State":0,"Message":reason}. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    interface Handler {
        JSONObject handle(Req r);
    }

    final Store s;

    Api(Store s) {
        this.s = s;
    }

    /** Adds this group's routes, keyed "controller/action" in lower case. */
    abstract void routes(Map<String, Handler> r);

    // ---------------------------------------------------------------- envelope shapes

    static JSONObject obj(Object data) {
        return new JSONObject(true).fluentPut("State", 1).fluentPut("Message", "").fluentPut("Data", data);
    }

    static JSONObject list(List<?> rows) {
        return list(rows, "");
    }

    static JSONObject list(List<?> rows, String message) {
        return new JSONObject(true).fluentPut("State", 1).fluentPut("Message", message).fluentPut("Data", rows);
    }

    static JSONObject num(int n) {
        return obj(n);
    }

    static JSONObject ack(String message) {
        return new JSONObject(true).fluentPut("State", true).fluentPut("Message", message);
    }

    static JSONObject err(String message) {
        return new JSONObject(true).fluentPut("State", 0).fluentPut("Message", message);
    }

    static void check(boolean ok, String message) {
        if (!ok) throw new Fail(message);
    }

    static <T> T found(T value, String message) {
        if (value == null) throw new Fail(message);
        return value;
    }

    // ---------------------------------------------------------------- helpers

    JSONObject user(int id) {
        return found(s.users.get(id), "用户不存在");
    }

    static <T> List<T> page(List<T> all, int pageIndex, int size) {
        int from = (Math.max(1, pageIndex) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> page(List<T> all, int pageIndex) {
        return page(all, pageIndex, Store.PAGE);
    }

    static Comparator<JSONObject> byDouble(String key) {
        return Comparator.comparingDouble(o -> o.getDoubleValue(key));
    }

    static Comparator<JSONObject> byInt(String key) {
        return Comparator.comparingInt(o -> o.getIntValue(key));
    }

    static Comparator<JSONObject> byText(String key) {
        return Comparator.comparing(o -> String.valueOf(o.getString(key)));
    }

    /** Newest first by an id key. */
    static List<JSONObject> newest(List<JSONObject> rows, String idKey) {
        rows.sort(byInt(idKey).reversed());
        return rows;
    }

    /**
     * Sorts goods views. Goods lists: 0 hot, 1 price up, 2 newest (price down in the "type" screens),
     * 3 price up, 4 price down. Special/group lists (campaign = true): 1 price up, 2 price down,
     * 3 sales down, 4 sales up. Anything else keeps the default order (top goods, then id).
     */
    static void sortGoods(List<JSONObject> rows, int orderType, boolean priceDownFor2, boolean campaign) {
        Comparator<JSONObject> c = byInt("IsTop").reversed().thenComparing(byInt("GoodsID"));
        if (campaign) {
            if (orderType == 1) c = byDouble("Price");
            if (orderType == 2) c = byDouble("Price").reversed();
            if (orderType == 3) c = byInt("GoodsCount").reversed();
            if (orderType == 4) c = byInt("GoodsCount");
        } else {
            if (orderType == 0) c = byInt("GoodsCount").reversed();
            if (orderType == 1 || orderType == 3) c = byDouble("Price");
            if (orderType == 2) c = priceDownFor2 ? byDouble("Price").reversed() : byText("CreateAt").reversed();
            if (orderType == 4) c = byDouble("Price").reversed();
        }
        rows.sort(c.thenComparing(byInt("GoodsID")));
    }
}
