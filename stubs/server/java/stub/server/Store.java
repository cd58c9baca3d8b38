// Part of the stand-in for the app's backend (a test/dev stand-in, not the real server).
// The in-memory store: tables of fastjson records seeded from /stub/server/seed.json, the
// views that turn records into the JSON the app reads, and the rules shared by several
// endpoints (payments, lucky-draw reveal, group-buy outcome, ledger, messages).
// Record keys are the wire keys; keys starting with "_" are internal and never sent.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {

    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    static final long PAY_WINDOW = 30 * MINUTE, REVEAL_DELAY = 3 * MINUTE, SMS_TTL = 10 * MINUTE;
    static final int FIRST_CODE = 10000001, PAGE = 10;

    /** One table: records by id, in insertion order; new ids continue after the largest. */
    static final class Table extends LinkedHashMap<Integer, JSONObject> {
        final String key;
        int next = 1;

        Table(String key) {
            this.key = key;
        }

        JSONObject add(JSONObject r) {
            int id = r.getIntValue(key);
            if (id <= 0) {
                id = next;
                r.put(key, id);
            }
            next = Math.max(next, id + 1);
            put(id, r);
            return r;
        }

        List<JSONObject> where(Predicate<JSONObject> p) {
            return values().stream().filter(p).collect(Collectors.toList());
        }

        JSONObject first(Predicate<JSONObject> p) {
            return values().stream().filter(p).findFirst().orElse(null);
        }
    }

    final Table users = new Table("UserID"), areas = new Table("AreaID"), addresses = new Table("UAID"),
            categories = new Table("GCID"), goods = new Table("GoodsID"), skus = new Table("SkuID"),
            ads = new Table("AD_ID"), specials = new Table("SpecID"), specialItems = new Table("ItemID"),
            pins = new Table("PinID"), groups = new Table("GroupID"), rounds = new Table("LuckID"),
            entries = new Table("EntryID"), prizes = new Table("PrizeID"), orders = new Table("OSID"),
            lines = new Table("OPID"), streams = new Table("USID"), shops = new Table("ShopID"),
            vouchers = new Table("VoucherID"), gifts = new Table("GiftID"), shares = new Table("ShareID"),
            articles = new Table("GDID"), messages = new Table("MsgID"), history = new Table("UHID"),
            versions = new Table("Id");
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<String, JSONObject> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Random random = new Random();
    private long clockOffset;
    String base = "http://127.0.0.1:8765/";

    Store() {
        Table[] all = {users, areas, addresses, categories, goods, skus, ads, specials, specialItems, pins, groups,
                rounds, entries, prizes, orders, lines, streams, shops, vouchers, gifts, shares, articles, messages,
                history, versions};
        String[] names = {"users", "areas", "addresses", "categories", "goods", "skus", "ads", "specials",
                "specialItems", "pins", "groups", "rounds", "entries", "prizes", "orders", "lines", "streams", "shops",
                "vouchers", "gifts", "shares", "articles", "messages", "history", "versions"};
        for (int i = 0; i < all.length; i++) tables.put(names[i], all[i]);
    }

    // ------------------------------------------------------------------ test API

    /** Throws the store away and loads the seed again (also resets the clock and SMS codes). */
    public synchronized void reset() {
        for (Table t : tables.values()) {
            t.clear();
            t.next = 1;
        }
        smsCodes.clear();
        lastSms.clear();
        clockOffset = 0;
        JSONObject seed = JSON.parseObject(readSeed().replace("{base}", base), Feature.OrderedField);
        for (Map.Entry<String, Table> e : tables.entrySet()) {
            JSONArray arr = seed.getJSONArray(e.getKey());
            if (arr != null) for (int i = 0; i < arr.size(); i++) e.getValue().add(arr.getJSONObject(i));
        }
        long now = now();
        for (JSONObject u : users.values()) {
            u.put("_pwd", hash((String) u.remove("Password")));
            Object pay = u.remove("PayPass");
            if (pay != null) u.put("_pay", hash(pay.toString()));
        }
        for (JSONObject g : new ArrayList<>(goods.values()))
            if (skusOf(g.getIntValue("GoodsID")).isEmpty()) skus.add(defaultSku(g));
        for (JSONObject s : specials.values()) {
            s.put("_start", now + s.getLongValue("StartHours") * HOUR);
            s.put("_end", now + s.getLongValue("EndHours") * HOUR);
            s.put("StartAt", fmt(s.getLongValue("_start")));
            s.put("EndAt", fmt(s.getLongValue("_end")));
            s.remove("StartHours");
            s.remove("EndHours");
        }
        for (JSONObject g : groups.values()) g.put("_end", now + Store.HOUR * Req.toInt(g.remove("EndHours")));
        for (JSONObject r : rounds.values()) {
            long open = MINUTE * Req.toInt(r.remove("OpenMinutes"));
            if (r.getIntValue("State") == 1) r.put("_openAt", now + open);
        }
        for (JSONObject o : orders.values()) if (o.getIntValue("State") == 0) o.put("_deadline", now + PAY_WINDOW);
        for (JSONObject e : entries.values()) e.put("_t", parseTime(e.getString("CreateAt")) + e.getIntValue("EntryID"));
    }

    /** The last SMS code "sent" to this phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /**
     * Marks an order as paid through the outside payment (Alipay / WeChat), as the payment
     * provider's notification would. Only tests call this; no HTTP route leads here.
     * Returns false when there is no such unpaid order.
     */
    public synchronized boolean markPaid(int orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null || o.getIntValue("State") != 0 || payBlocker(o) != null) return false;
        int method = o.getIntValue("_method");
        completePayment(o, method == 201 || method == 202 ? method : 202);
        return true;
    }

    /** Ships a paid goods order (lines waiting for shipment become "on the way"). */
    public synchronized boolean shipOrder(int osid) {
        JSONObject o = orders.get(osid);
        if (o == null || o.getIntValue("State") != 3) return false;
        for (JSONObject l : linesOf(osid)) if (l.getIntValue("Ship_State") == 0) l.put("Ship_State", 1);
        o.put("State", 4);
        // The tracking number is made up from the order id, so order 7 gets SF1000000007, and no
        // courier is contacted.
        o.put("SCNO", "SF" + (1000000000L + osid));
        o.put("SCName", "顺丰速运");
        message(o.getIntValue("UserID"), 1, "订单已发货", "您的订单 " + o.getString("OSNO") + " 已发货");
        return true;
    }

    /** Ships a claimed prize (TState 1 -> 2). */
    public synchronized boolean shipPrize(int luckId) {
        JSONObject p = prizes.first(x -> x.getIntValue("LuckID") == luckId);
        if (p == null || p.getIntValue("TState") != 1) return false;
        p.put("TState", 2);
        return true;
    }

    /** Completes the refunds requested on an order: lines -1/-2 become -3 and the buyer is credited. */
    public synchronized boolean finishRefund(int osid) {
        JSONObject o = orders.get(osid);
        if (o == null) return false;
        boolean any = false;
        for (JSONObject l : linesOf(osid)) {
            int st = l.getIntValue("Ship_State");
            if (st != -1 && st != -2) continue;
            l.put("Ship_State", -3);
            double back = r2(l.getDoubleValue("Price") * l.getIntValue("COUNT") - l.getDoubleValue("Discount"));
            credit(o.getIntValue("UserID"), 1, back, "订单退款 " + o.getString("OSNO"));
            any = true;
        }
        if (any) message(o.getIntValue("UserID"), 6, "退款成功", "订单 " + o.getString("OSNO") + " 已退款");
        return any;
    }

    /** Moves the store's clock forward (countdowns, reveals, expiries). */
    public synchronized void advanceClock(long ms) {
        clockOffset += ms;
        tick();
    }

    /** The live record of a table ("users", "goods", "orders", ... as in seed.json); tests may change it. */
    public synchronized JSONObject get(String table, int id) {
        return tables.get(table).get(id);
    }

    // ------------------------------------------------------------------ time, ids, helpers

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    String nowText() {
        return fmt(now());
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static long parseTime(String s) {
        if (s == null || s.isEmpty()) return 0;
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String serial(String prefix, int id) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + id;
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/stub/server/seed.json")) {
            if (in == null) throw new IllegalStateException("seed /stub/server/seed.json not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of a record without its internal ("_") keys. */
    static JSONObject out(JSONObject r) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : r.entrySet()) if (!e.getKey().startsWith("_")) v.put(e.getKey(), e.getValue());
        return v;
    }

    // ------------------------------------------------------------------ SMS codes

    String sendSms(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        JSONObject c = new JSONObject();
        c.put("code", code);
        c.put("until", now() + SMS_TTL);
        smsCodes.put(phone + "/" + type, c);
        lastSms.put(phone, code);
        // No SMS is delivered here: the six-digit code is only printed to standard output and kept
        // for lastSmsCode, so tests read it from there instead of from a phone.
        System.out.println("[stub-server] SMS to " + phone + " (type " + type + "): code " + code);
        return code;
    }

    /** True (and the code is used up) when the code matches the last one sent for this phone and type. */
    boolean useSms(String phone, int type, String code) {
        JSONObject c = smsCodes.get(phone + "/" + type);
        if (c == null || code == null || !c.getString("code").equals(code.trim()) || c.getLongValue("until") < now())
            return false;
        smsCodes.remove(phone + "/" + type);
        return true;
    }

    // ------------------------------------------------------------------ lookups

    public JSONObject userByPhone(String phone) {
        return phone == null ? null : users.first(u -> phone.equals(u.getString("Phone")));
    }

    boolean isAgent(JSONObject u) {
        return u != null && u.getIntValue("Grade") == 1;
    }

    List<JSONObject> skusOf(int goodsId) {
        return skus.where(s -> s.getIntValue("GoodsID") == goodsId);
    }

    int stockOf(int goodsId) {
        return skusOf(goodsId).stream().mapToInt(s -> s.getIntValue("SkuStock")).sum();
    }

    JSONObject shopOf(int userId) {
        return shops.first(s -> s.getIntValue("UserID") == userId);
    }

    static List<Integer> shelf(JSONObject shop) {
        return shop.getJSONArray("_shelf").toJavaList(Integer.class);
    }

    /** True when the goods' category is catId or a child of catId (0 means any). */
    boolean inCategory(JSONObject g, int catId) {
        if (catId <= 0) return true;
        // a goods is in its own category and in every ancestor of it (the tree has three levels)
        for (JSONObject c = categories.get(g.getIntValue("GCID")); c != null; c = categories.get(c.getIntValue("ParentID")))
            if (c.getIntValue("GCID") == catId) return true;
        return g.getIntValue("GCID") == catId;
    }

    int topCategory(JSONObject g) {
        JSONObject c = categories.get(g.getIntValue("GCID"));
        while (c != null && c.getIntValue("ParentID") != 0 && categories.get(c.getIntValue("ParentID")) != null)
            c = categories.get(c.getIntValue("ParentID"));
        return c == null ? 0 : c.getIntValue("GCID");
    }

    /** The open round of a lucky goods, or else its latest round. */
    JSONObject currentRound(int goodsId) {
        JSONObject latest = null;
        for (JSONObject r : rounds.values()) {
            if (r.getIntValue("GoodsID") != goodsId) continue;
            if (r.getIntValue("State") == 0) return r;
            latest = r;
        }
        return latest;
    }

    JSONObject pinOfGoods(int goodsId) {
        return pins.first(p -> p.getIntValue("GoodsID") == goodsId);
    }

    /** d = 0: the running special-sale session; d = 1: the next one. */
    JSONObject special(int d) {
        long now = now();
        return specials.values().stream()
                .filter(s -> d == 0 ? s.getLongValue("_start") <= now && now < s.getLongValue("_end") : s.getLongValue("_start") > now)
                .min(Comparator.comparingLong(s -> s.getLongValue("_start"))).orElse(null);
    }

    JSONObject specialItem(int specId, int goodsId) {
        return specialItems.first(i -> i.getIntValue("SpecID") == specId && i.getIntValue("GoodsID") == goodsId);
    }

    JSONObject groupByCode(String code) {
        return code == null || code.isEmpty() ? null : groups.first(g -> code.equals(g.getString("Code")));
    }

    static int paidCount(JSONObject group) {
        int n = 0;
        for (Object m : group.getJSONArray("_members")) if (((JSONObject) m).getIntValue("Paid") == 1) n++;
        return n;
    }

    List<JSONObject> linesOf(int osid) {
        return lines.where(l -> l.getIntValue("OSID") == osid);
    }

    // ------------------------------------------------------------------ views

    public JSONObject userView(JSONObject u) {
        JSONObject v = out(u);
        long exp = parseTime(u.getString("ExpireDate"));
        long now = now();
        int days = exp > now ? (int) ((exp - now) / DAY) + 1 : 0;
        v.put("Expire", days);
        v.put("ShowExpireText", isAgent(u) && days <= 30);
        return v;
    }

    JSONObject goodsView(JSONObject g) {
        JSONObject v = out(g);
        int id = g.getIntValue("GoodsID");
        v.put("Stock", stockOf(id));
        v.put("ShopCount", (int) shops.values().stream().filter(s -> shelf(s).contains(id)).count());
        v.put("GoodsDetailCount", (int) articles.values().stream().filter(a -> a.getIntValue("GoodsID") == id).count());
        JSONObject c = categories.get(g.getIntValue("GCID"));
        if (c != null) v.put("GCName", c.getString("Name"));
        if (!v.containsKey("Title")) v.put("Title", g.getString("Name"));
        int sup = g.getIntValue("SupplierID");
        if (sup > 0) {
            JSONObject shop = shopOf(sup);
            JSONObject su = users.get(sup);
            v.put("SupplierName", shop != null ? shop.getString("Name") : su != null ? su.getString("Nick") : "");
        }
        v.put("SupplierGoodsCount", (int) goods.values().stream().filter(x -> x.getIntValue("SupplierID") == sup).count());
        int isBuy = g.getIntValue("IsBuy");
        if (isBuy <= 1) {
            JSONObject r = currentRound(id);
            if (r != null) putRound(v, r);
        }
        JSONObject pin = pinOfGoods(id);
        if (pin != null) v.put("PinID", pin.getIntValue("PinID"));
        JSONObject sp = special(0);
        if (sp != null && specialItem(sp.getIntValue("SpecID"), id) != null) v.put("SpecID", sp.getIntValue("SpecID"));
        return v;
    }

    void putRound(JSONObject v, JSONObject r) {
        v.put("LuckID", r.getIntValue("LuckID"));
        v.put("Number", r.getString("Number"));
        v.put("Count", r.getIntValue("Count"));
        v.put("NowCount", r.getIntValue("NowCount"));
        v.put("Unit", r.getIntValue("Unit"));
        v.put("LuckyState", r.getIntValue("State"));
        v.put("OpenMillisecondTime", r.getIntValue("State") == 1 ? Math.max(1, r.getLongValue("_openAt") - now()) : 0L);
        if (r.getIntValue("State") == 2) {
            JSONObject w = users.get(r.getIntValue("UserID"));
            v.put("UserID", r.getIntValue("UserID"));
            v.put("Nick", w == null ? "" : w.getString("Nick"));
            v.put("UserImage", w == null ? "" : w.getString("Image"));
            v.put("LuckCode", r.getLongValue("LuckCode"));
            v.put("LuckCount", r.getIntValue("LuckCount"));
            v.put("UpdateAt", r.getString("UpdateAt"));
        }
    }

    /** A goods view for one lucky round (not necessarily the current one). */
    JSONObject roundView(JSONObject r) {
        JSONObject v = goodsView(goods.get(r.getIntValue("GoodsID")));
        for (String k : new String[]{"UserID", "Nick", "UserImage", "LuckCode", "LuckCount", "UpdateAt"}) v.remove(k);
        putRound(v, r);
        v.put("State", r.getIntValue("State"));
        return v;
    }

    List<JSONObject> imagesOf(JSONObject g) {
        JSONArray links = g.getJSONArray("_images");
        if (links == null || links.isEmpty()) links = new JSONArray(java.util.Collections.singletonList(g.getString("Image")));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < links.size(); i++) {
            JSONObject im = new JSONObject(true);
            im.put("GIID", g.getIntValue("GoodsID") * 100 + i + 1);
            im.put("GoodsID", g.getIntValue("GoodsID"));
            im.put("Link", links.getString(i));
            im.put("IsMain", i == 0 ? 1 : 0);
            im.put("Sort", i);
            im.put("Explan", "");
            list.add(im);
        }
        return list;
    }

    /** A SKU as the app reads it; SkuAttrs is the JSON text {"attr":{"A":[matrix],"B":[own values]}}. */
    JSONObject skuView(JSONObject s, Double price) {
        JSONObject v = out(s);
        List<JSONObject> all = skusOf(s.getIntValue("GoodsID"));
        Map<String, List<String>> matrix = new LinkedHashMap<>();
        for (JSONObject x : all)
            for (Map.Entry<String, Object> e : x.getJSONObject("_attrs").entrySet()) {
                List<String> vals = matrix.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                if (!vals.contains(String.valueOf(e.getValue()))) vals.add(String.valueOf(e.getValue()));
            }
        JSONArray a = new JSONArray(), b = new JSONArray();
        for (Map.Entry<String, List<String>> e : matrix.entrySet()) {
            JSONArray child = new JSONArray();
            for (String val : e.getValue()) child.add(new JSONObject().fluentPut("AV_Value", val));
            a.add(new JSONObject(true).fluentPut("Attr_Name", e.getKey()).fluentPut("child", child));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : s.getJSONObject("_attrs").entrySet()) {
            b.add(new JSONObject(true).fluentPut("Attr_Name", e.getKey()).fluentPut("AV_Value", e.getValue()));
            text.append(text.length() == 0 ? "" : " ").append(e.getValue());
        }
        JSONObject attrs = new JSONObject(true).fluentPut("attr", new JSONObject(true).fluentPut("A", a).fluentPut("B", b));
        v.put("SkuAttrs", attrs.toJSONString());
        v.put("AttrDetails", text.toString());
        v.put("AttrName", String.join(" ", matrix.keySet()));
        v.put("Name", goods.get(s.getIntValue("GoodsID")).getString("Name"));
        if (price != null) {
            v.put("SkuPrice", price);
            v.put("SkuVipPrice", 0);
        }
        return v;
    }

    JSONObject defaultSku(JSONObject g) {
        JSONObject s = new JSONObject(true);
        s.put("GoodsID", g.getIntValue("GoodsID"));
        s.put("SkuCode", "G" + g.getIntValue("GoodsID"));
        s.put("_attrs", new JSONObject(true).fluentPut("规格", "标准"));
        s.put("SkuPrice", g.getDoubleValue("Price"));
        s.put("SkuVipPrice", g.getDoubleValue("VipPrice"));
        s.put("SkuScore", g.getIntValue("Score"));
        s.put("SkuStock", g.containsKey("Stock") ? g.getIntValue("Stock") : 100);
        s.put("SkuShipping", g.getDoubleValue("Shipping"));
        s.put("SkuImage", g.getString("Image"));
        s.put("SkuState", 1);
        return s;
    }

    JSONObject specialView(JSONObject s) {
        JSONObject v = out(s);
        long now = now();
        long left = s.getLongValue("_start") > now ? s.getLongValue("_start") - now : s.getLongValue("_end") - now;
        v.put("OpenMillisecondTime", (int) Math.min(Integer.MAX_VALUE, Math.max(0, left)));
        return v;
    }

    /** The flattened goods view of a group-buy campaign; code is the group being joined ("" = open a new one). */
    JSONObject pinView(JSONObject pin, String code) {
        JSONObject v = goodsView(goods.get(pin.getIntValue("GoodsID")));
        v.put("PinID", pin.getIntValue("PinID"));
        v.put("Price", pin.getDoubleValue("Price"));
        v.put("GoodsPrice", pin.getDoubleValue("Price"));
        v.put("Count", pin.getIntValue("Count"));
        for (String k : new String[]{"LeaderPay", "LeaderPayLimit", "LeaderSorce", "LeaderSend", "LeaderMoney", "PinCycle"})
            v.put(k, pin.get(k));
        v.put("Pcode", code == null ? "" : code);
        v.put("GoodsSource", code == null || code.isEmpty() ? 0 : 1);
        return v;
    }

    JSONObject groupRecord(JSONObject group, JSONObject member) {
        JSONObject u = users.get(member.getIntValue("UserID"));
        JSONObject pin = pins.get(group.getIntValue("PinID"));
        JSONObject v = new JSONObject(true);
        v.put("PinId", group.getIntValue("PinID"));
        v.put("pCode", group.getString("Code"));
        v.put("pAllPerCount", pin.getIntValue("Count"));
        v.put("pJoinPerCount", paidCount(group));
        v.put("pSate", group.getIntValue("State"));
        v.put("pOrderPayTime", member.getString("PayTime"));
        v.put("pEndTime", fmt(group.getLongValue("_end")));
        v.put("pOrderEndTime", fmt(group.getLongValue("_end")));
        v.put("pUserId", member.getIntValue("UserID"));
        v.put("pIsLeader", member.getIntValue("IsLeader"));
        v.put("pUName", u == null ? "" : u.getString("Nick"));
        v.put("pUImg", u == null ? "" : u.getString("Image"));
        v.put("EndMillisecondTime", group.getIntValue("State") == 0 ? (int) Math.max(0, Math.min(Integer.MAX_VALUE, group.getLongValue("_end") - now())) : 0);
        return v;
    }

    JSONObject addressView(JSONObject a) {
        JSONObject v = out(a);
        String[] parts = {"Province", "City", "District"};
        for (String p : parts) {
            JSONObject ar = areas.get(a.getIntValue(p + "ID"));
            v.put(p + "NO", ar == null ? "" : ar.getString("AreaNO"));
            v.put(p + "Name", ar == null ? "" : ar.getString("Name"));
        }
        return v;
    }

    String fullAddress(JSONObject a) {
        JSONObject v = addressView(a);
        return v.getString("ProvinceName") + " " + v.getString("CityName") + " " + v.getString("DistrictName") + " " + v.getString("Address");
    }

    /** OrderResultInfo / OrderSalesInfo / TempOrderInfo / Temp_RechargeOrder keys, all in one object. */
    JSONObject orderView(JSONObject o) {
        JSONObject v = out(o);
        int id = o.getIntValue("OSID");
        JSONObject u = users.get(o.getIntValue("UserID"));
        double money = o.getDoubleValue("Money");
        long left = o.getIntValue("State") == 0 ? Math.max(0, o.getLongValue("_deadline") - now()) : 0;
        v.put("Id", id);
        v.put("CreateTime", o.getString("CreateAt"));
        v.put("MillisecondTime", (int) left);
        v.put("OpenMillisecondTime", left);
        if ("lucky".equals(o.getString("Kind"))) {
            int coins = (int) Math.min(u.getIntValue("Coins"), Math.floor(money));
            v.put("PayCoins", coins);
            v.put("Pay", o.getIntValue("State") == 0 ? r2(Math.max(0, money - coins)) : o.getDoubleValue("Pay"));
            v.put("T_id", id);
            v.put("T_pay", (int) Math.ceil(money));
            v.put("T_pay_Coins", coins);
            v.put("T_pay_state", o.getIntValue("State") == 0 ? 0 : 1);
            v.put("T_user_id", o.getIntValue("UserID"));
        }
        if ("recharge".equals(o.getString("Kind"))) {
            v.put("R_id", id);
            v.put("R_uid", o.getIntValue("UserID"));
            v.put("R_recharge_money", (int) money);
            v.put("R_pay_method", o.getIntValue("PayMethod"));
            v.put("R_stream_id", 0);
            v.put("R_datetime", o.getString("CreateAt"));
            v.put("R_out_no", o.getString("OSNO"));
        }
        return v;
    }

    JSONObject shareView(JSONObject s) {
        JSONObject v = out(s);
        JSONObject u = users.get(s.getIntValue("UserID"));
        JSONObject g = goods.get(s.getIntValue("GoodsID"));
        JSONObject r = rounds.get(s.getIntValue("LuckID"));
        v.put("Nick", u == null ? "" : u.getString("Nick"));
        v.put("Image", u == null ? "" : u.getString("Image"));
        v.put("UserImage", v.getString("Image"));
        v.put("Name", g == null ? "" : g.getString("Name"));
        v.put("GoodsImage", g == null ? "" : g.getString("Image"));
        if (r != null) {
            v.put("Number", r.getString("Number"));
            v.put("Count", r.getIntValue("Count"));
            v.put("Code", String.valueOf(r.getLongValue("LuckCode")));
        }
        v.put("ShareImage", String.join("∞", s.getJSONArray("_images").toJavaList(String.class)));
        return v;
    }

    JSONObject shopView(JSONObject s) {
        JSONObject v = out(s);
        int uid = s.getIntValue("UserID");
        JSONObject u = users.get(uid);
        double settled = 0, unsettled = 0;
        for (JSONObject l : saleLines(uid)) {
            double c = l.getIntValue("Score") * l.getIntValue("COUNT") - l.getDoubleValue("Discount");
            if (l.getIntValue("SettleState") == 1) settled += c;
            else unsettled += c;
        }
        v.put("Count", shelf(s).size());
        v.put("Qrcode", base + "qr/shop-" + uid + ".png");
        v.put("CodeImg", base + "qr/shop-" + uid + ".png");
        v.put("TotalMoney", r2(settled));
        v.put("UnBalanceMoney", r2(unsettled));
        v.put("ExpireDate", u == null ? "" : u.getString("ExpireDate"));
        return v;
    }

    /** Paid order lines of buyers attributed to this shop owner. */
    List<JSONObject> saleLines(int shopUserId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders.values())
            if (o.getIntValue("ShopUserID") == shopUserId && "goods".equals(o.getString("Kind")) && o.getIntValue("PayState") == 1)
                list.addAll(linesOf(o.getIntValue("OSID")));
        return list;
    }

    // ------------------------------------------------------------------ ledger and messages

    void stream(int userId, int cate, int type, double money, String explan, int outType, String code) {
        JSONObject s = new JSONObject(true);
        s.put("UserID", userId);
        s.put("Cate", cate);
        s.put("Type", type);
        s.put("Money", r2(money));
        s.put("Explan", explan);
        s.put("OutType", outType);
        s.put("Code", code);
        s.put("State", 1);
        s.put("CreateAt", nowText());
        streams.add(s);
    }

    /** Adds to a balance (cate 1 commission Money, 2 Coupon, 3 Coins, 5 supplier Cost) and writes an income row. */
    void credit(int userId, int cate, double amount, String explan) {
        JSONObject u = users.get(userId);
        if (u == null || amount <= 0) return;
        String field = cate == 2 ? "Coupon" : cate == 3 ? "Coins" : cate == 5 ? "Cost" : "Money";
        if (cate == 2 || cate == 3) u.put(field, u.getIntValue(field) + (int) Math.round(amount));
        else u.put(field, r2(u.getDoubleValue(field) + amount));
        stream(userId, cate, 1, amount, explan, 0, serial("IN", streams.next));
    }

    void debit(int userId, int cate, double amount, String explan, int outType) {
        JSONObject u = users.get(userId);
        if (u == null || amount <= 0) return;
        String field = cate == 2 ? "Coupon" : cate == 3 ? "Coins" : cate == 5 ? "Cost" : "Money";
        if (cate == 2 || cate == 3) u.put(field, u.getIntValue(field) - (int) Math.round(amount));
        else u.put(field, r2(u.getDoubleValue(field) - amount));
        stream(userId, cate, 2, amount, explan, outType, serial("OUT", streams.next));
    }

    void message(int userId, int type, String title, String body) {
        JSONObject m = new JSONObject(true);
        m.put("UserID", userId);
        m.put("Type", type);
        m.put("Title", title);
        m.put("Body", body);
        m.put("Image", "");
        m.put("Link", "");
        m.put("State", 1);
        m.put("ReadState", 0);
        m.put("CreateAt", nowText());
        messages.add(m);
    }

    // ------------------------------------------------------------------ payments

    /** A voucher not used (State 0) and not past its Expired day. */
    boolean voucherValid(JSONObject v) {
        return v.getIntValue("State") == 0 && parseTime(v.getString("Expired")) + DAY > now();
    }

    /** Why an unpaid order cannot be settled now (stock, seats, coupons), or null. */
    String payBlocker(JSONObject o) {
        if ("lucky".equals(o.getString("Kind"))) {
            for (Object x : o.getJSONArray("_cart")) {
                JSONObject r = rounds.get(((JSONObject) x).getIntValue("LuckyId"));
                if (r.getIntValue("State") != 0 || r.getIntValue("Count") - r.getIntValue("NowCount") < ((JSONObject) x).getIntValue("Count"))
                    return "第" + r.getString("Number") + "期剩余人次不足";
            }
        } else if ("goods".equals(o.getString("Kind"))) {
            for (JSONObject l : linesOf(o.getIntValue("OSID")))
                if (skus.get(l.getIntValue("SkuID")).getIntValue("SkuStock") < l.getIntValue("COUNT")) return l.getString("Name") + " 库存不足";
            if (o.getIntValue("OrderType") != 4 && users.get(o.getIntValue("UserID")).getIntValue("Coupon") < o.getDoubleValue("Discount"))
                return "消费券余额不足";
            if (o.containsKey("_voucher") && !voucherValid(vouchers.get(o.getIntValue("_voucher")))) return "兑换券已使用或已过期";
        }
        return null;
    }

    /**
     * Settles an order as paid with the given method: 1 coins, 201/202 outside payment (already
     * collected), 203 commission balance, 212 free prize, 213 zero amount. The caller has checked
     * that the balances suffice.
     */
    void completePayment(JSONObject o, int method) {
        int uid = o.getIntValue("UserID");
        String kind = o.getString("Kind");
        o.put("PayMethod", method);
        o.put("PayState", 1);
        o.put("PayTime", nowText());
        if ("lucky".equals(kind)) {
            double money = o.getDoubleValue("Money");
            int coins = (int) Math.min(users.get(uid).getIntValue("Coins"), Math.floor(money));
            debit(uid, 3, coins, "夺宝消费 " + o.getString("OSNO"), 0);
            double rest = r2(money - coins);
            if (method == 203) debit(uid, 1, rest, "夺宝消费 " + o.getString("OSNO"), 0);
            o.put("PayCoins", coins);
            o.put("Pay", rest);
            o.put("State", 9);
            for (Object item : o.getJSONArray("_cart")) allotSeats(o, (JSONObject) item);
            return;
        }
        if ("recharge".equals(kind)) {
            if (method == 203) debit(uid, 1, o.getDoubleValue("Pay"), "开通店铺", 0);
            o.put("State", 9);
            openShop(uid, o.getDoubleValue("Money"));
            return;
        }
        if (method == 203) debit(uid, 1, o.getDoubleValue("Pay"), "购物消费 " + o.getString("OSNO"), 0);
        if (o.getDoubleValue("Discount") > 0 && o.getIntValue("OrderType") != 4) debit(uid, 2, o.getDoubleValue("Discount"), "消费券抵扣 " + o.getString("OSNO"), 0);
        if (o.containsKey("_voucher")) {
            vouchers.get(o.getIntValue("_voucher")).fluentPut("State", 1).put("OSID", o.getIntValue("OSID"));
            users.get(uid).put("Voucher", Math.max(0, users.get(uid).getIntValue("Voucher") - 1));
        }
        if (method == 212) {
            JSONObject gift = gifts.first(g -> g.getIntValue("UserID") == uid);
            if (gift != null) gift.put("Count", Math.max(0, gift.getIntValue("Count") - 1));
        }
        o.put("State", 3);
        JSONObject sp = special(0);
        for (JSONObject l : linesOf(o.getIntValue("OSID"))) {
            JSONObject sku = skus.get(l.getIntValue("SkuID"));
            JSONObject g = goods.get(l.getIntValue("GoodsID"));
            int n = l.getIntValue("COUNT");
            if (sku != null) sku.put("SkuStock", Math.max(0, sku.getIntValue("SkuStock") - n));
            if (g != null) g.put("GoodsCount", g.getIntValue("GoodsCount") + n);
            if (o.getIntValue("OrderType") == 2 && sp != null) {
                JSONObject item = specialItem(sp.getIntValue("SpecID"), l.getIntValue("GoodsID"));
                if (item != null) item.put("Stock", Math.max(0, item.getIntValue("Stock") - n));
            }
            l.put("Ship_State", 0);
        }
        message(uid, 1, "支付成功", "订单 " + o.getString("OSNO") + " 已支付，等待发货");
        if (o.getIntValue("OrderType") == 3) groupMemberPaid(o);
    }

    private void allotSeats(JSONObject order, JSONObject item) {
        JSONObject r = rounds.get(item.getIntValue("LuckyId"));
        int n = item.getIntValue("Count");
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < n; i++) codes.add(String.valueOf(FIRST_CODE + r.getIntValue("NowCount") + i));
        r.put("NowCount", r.getIntValue("NowCount") + n);
        JSONObject e = new JSONObject(true);
        e.put("LuckID", r.getIntValue("LuckID"));
        e.put("GoodsID", r.getIntValue("GoodsID"));
        e.put("UserID", order.getIntValue("UserID"));
        e.put("OrderID", order.getIntValue("OSID"));
        e.put("Count", n);
        e.put("Money", n * r.getIntValue("Unit"));
        e.put("Code", String.join(",", codes));
        e.put("IsLuck", 0);
        e.put("CreateAt", nowText());
        e.put("_t", now() + entries.next);
        entries.add(e);
        if (r.getIntValue("NowCount") >= r.getIntValue("Count")) {
            r.put("State", 1);
            r.put("_openAt", now() + REVEAL_DELAY);
        }
    }

    /** Opens or renews the user's shop after a paid recharge: agent grade, one more year, a free gift and the coupons. */
    void openShop(int uid, double amount) {
        JSONObject u = users.get(uid);
        long from = Math.max(now(), parseTime(u.getString("ExpireDate")));
        u.put("Grade", 1);
        u.put("IsActive", true);
        u.put("ExpireDate", fmt(from + 365 * DAY));
        credit(uid, 2, amount, "充值福券");
        if (shopOf(uid) == null) {
            JSONObject s = new JSONObject(true);
            s.put("UserID", uid);
            s.put("Name", u.getString("Nick") + "的店");
            s.put("Icon", u.getString("Image"));
            s.put("Image", base + "img/f39c12.png");
            s.put("AutoSale", 0);
            s.put("CreateAt", nowText());
            s.put("_shelf", new JSONArray(new ArrayList<Object>(goods.keySet())));
            shops.add(s);
        }
        JSONObject gift = gifts.first(g -> g.getIntValue("UserID") == uid);
        if (gift == null) gift = gifts.add(new JSONObject(true).fluentPut("UserID", uid).fluentPut("Total", 0).fluentPut("Count", 0));
        gift.put("Total", gift.getIntValue("Total") + 1);
        gift.put("Count", gift.getIntValue("Count") + 1);
        message(uid, 7, "店铺已开通", "您的店铺有效期至 " + u.getString("ExpireDate"));
    }

    private void groupMemberPaid(JSONObject o) {
        JSONObject gr = groupByCode(o.getString("Code"));
        if (gr == null) return;
        JSONObject pin = pins.get(gr.getIntValue("PinID"));
        for (Object x : gr.getJSONArray("_members")) {
            JSONObject m = (JSONObject) x;
            if (m.getIntValue("OrderID") != o.getIntValue("OSID")) continue;
            m.put("Paid", 1);
            m.put("PayTime", nowText());
            if (m.getIntValue("IsLeader") == 1 && gr.getIntValue("State") == -1) {
                gr.put("State", 0);
                gr.put("_end", now() + Math.max(1, pin.getIntValue("PinCycle")) * HOUR);
            }
        }
        if (gr.getIntValue("State") == 0 && paidCount(gr) >= pin.getIntValue("Count")) {
            gr.put("State", 1);
            for (Object x : gr.getJSONArray("_members")) {
                JSONObject m = (JSONObject) x;
                if (m.getIntValue("Paid") != 1) continue;
                message(m.getIntValue("UserID"), 1, "拼团成功", "您参与的团 " + gr.getString("Code") + " 已成团");
                JSONObject mo = orders.get(m.getIntValue("OrderID"));
                if (m.getIntValue("IsLeader") == 1 && mo != null && mo.getIntValue("IsLeaderSend") == 1)
                    credit(m.getIntValue("UserID"), 1, pin.getDoubleValue("LeaderMoney"), "团长奖励 " + gr.getString("Code"));
            }
        }
    }

    // ------------------------------------------------------------------ lazy state changes

    /** Runs before every request: reveals due draws, closes expired groups, cancels expired unpaid orders. */
    void tick() {
        long now = now();
        for (JSONObject r : new ArrayList<>(rounds.values()))
            if (r.getIntValue("State") == 1 && r.getLongValue("_openAt") <= now) reveal(r);
        for (JSONObject g : groups.values())
            if (g.getIntValue("State") == 0 && g.getLongValue("_end") <= now) failGroup(g);
        for (JSONObject o : orders.values())
            if (o.getIntValue("State") == 0 && o.getLongValue("_deadline") <= now) o.put("State", 1);
    }

    /** Picks the winner: the seat (sum of the purchase times mod seats) + 10000001. Then opens the next round. */
    void reveal(JSONObject r) {
        int luckId = r.getIntValue("LuckID");
        List<JSONObject> es = entries.where(e -> e.getIntValue("LuckID") == luckId);
        long sum = 0;
        for (JSONObject e : es) sum += e.getLongValue("_t") % 100000;
        long code = FIRST_CODE + (es.isEmpty() ? 0 : sum % Math.max(1, r.getIntValue("Count")));
        JSONObject winner = null;
        for (JSONObject e : es)
            if (("," + e.getString("Code") + ",").contains("," + code + ",")) winner = e;
        r.put("State", 2);
        r.put("LuckCode", code);
        r.put("UpdateAt", nowText());
        if (winner != null) {
            int uid = winner.getIntValue("UserID");
            r.put("UserID", uid);
            r.put("LuckCount", es.stream().filter(e -> e.getIntValue("UserID") == uid).mapToInt(e -> e.getIntValue("Count")).sum());
            for (JSONObject e : es) if (e.getIntValue("UserID") == uid) e.put("IsLuck", 1);
            JSONObject g = goods.get(r.getIntValue("GoodsID"));
            JSONObject p = new JSONObject(true);
            p.put("LuckID", luckId);
            p.put("UserID", uid);
            p.put("GoodsID", r.getIntValue("GoodsID"));
            p.put("TState", 0);
            p.put("PinMoney", g.getDoubleValue("PinMoney"));
            p.put("UpdateAt", nowText());
            prizes.add(p);
            message(uid, 0, "恭喜您中奖了", "您参与的 " + g.getString("Name") + " 第" + r.getString("Number") + "期已揭晓，幸运号码 " + code);
        }
        JSONObject g = goods.get(r.getIntValue("GoodsID"));
        boolean open = rounds.values().stream().anyMatch(x -> x.getIntValue("GoodsID") == g.getIntValue("GoodsID") && x.getIntValue("State") == 0);
        if (g.getIntValue("IsBuy") <= 1 && !open) {
            JSONObject n = new JSONObject(true);
            n.put("GoodsID", g.getIntValue("GoodsID"));
            n.put("Number", String.valueOf(Long.parseLong(r.getString("Number")) + 1));
            n.put("Count", r.getIntValue("Count"));
            n.put("Unit", r.getIntValue("Unit"));
            n.put("NowCount", 0);
            n.put("State", 0);
            n.put("CreateAt", nowText());
            rounds.add(n);
        }
    }

    /** A group whose time ran out before it filled up: refund every paid member to the commission balance. */
    void failGroup(JSONObject g) {
        g.put("State", 2);
        for (Object x : g.getJSONArray("_members")) {
            JSONObject m = (JSONObject) x;
            JSONObject o = orders.get(m.getIntValue("OrderID"));
            if (o == null || m.getIntValue("Paid") != 1) continue;
            credit(o.getIntValue("UserID"), 1, o.getDoubleValue("Pay"), "拼团失败退款 " + g.getString("Code"));
            o.put("State", 1);
            for (JSONObject l : linesOf(o.getIntValue("OSID"))) l.put("Ship_State", -3);
            message(o.getIntValue("UserID"), 4, "拼团失败", "团 " + g.getString("Code") + " 未成团，款项已退回佣金余额");
        }
    }
}
