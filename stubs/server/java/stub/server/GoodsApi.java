// Part of the stand-in for the app's backend (a test/dev stand-in, not the real server).
// Read-mostly catalogue endpoints: categories, ads, goods lists and details, SKUs, browsing
// history, special sales, group-buy campaigns, lucky-draw rounds and records, articles.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class GoodsApi extends Api {

    GoodsApi(Store s) {
        super(s);
    }

    @Override
    void routes(Map<String, Handler> r) {
        r.put("category/getall", this::categoryTree);
        r.put("category/getbyparentid", q -> list(children(q.qi("parentId"))));
        for (String[] ad : new String[][]{{"gethome_m_sy_lbt", "HOME_LBT"}, {"gethome_m_sy_cate", "HOME_CATE"},
                {"gethome_act", "HOME_ACT"}, {"gethome_pin", "HOME_PIN"}, {"gethome_special", "HOME_SPECIAL"}})
            r.put("ads/" + ad[0], q -> list(ads(ad[1])));
        r.put("ads/getactivity", q -> list(page(ads("ACTIVITY"), q.page("pageIndex"))));
        r.put("ads/getcategory_top_pic", q -> obj(found(ads("CATE_TOP").stream()
                .filter(a -> a.getIntValue("AD_Extra1") == q.qi("gcId")).findFirst().orElse(null), "暂无分类广告")));

        r.put("goods/getbyid", this::detail);
        r.put("goods/getbygoodssku", q -> list(skus(q.qi("goodsId"), null)));
        r.put("goods/getbyrecommon", this::recommend);
        r.put("goods/gethomebyrecommon", q -> list(page(goodsWhere(g -> g.getIntValue("IsBuy") != 5, -1), q.page("pageIndex"))));
        r.put("goods/gethomebyhot", q -> list(page(goodsWhere(g -> true, 0), 1, 6)));
        r.put("goods/getbyhot", q -> list(page(goodsWhere(g -> true, 0), 1)));
        r.put("goods/getbypriceten", q -> list(page(goodsWhere(g -> g.getDoubleValue("Price") <= 10, q.qi("orderType")), q.page("pageIndex"))));
        r.put("goods/getpagebykeyword", q -> list(page(goodsWhere(matches(q.q("keyword")), q.qi("orderType")), q.page("pageIndex"))));
        r.put("goods/getpagebycategory", this::byCategory);
        r.put("goods/getbylike", q -> list(page(goodsWhere(g -> g.getIntValue("IsBuy") != 5, 4), q.page("pageIndex"))));
        r.put("goods/getbynew", q -> list(page(goodsWhere(g -> true, 2), q.page("pageIndex"))));
        r.put("goods/getcashinglist", q -> list(page(goodsWhere(g -> g.getIntValue("IsBuy") == 5, -1), q.page("pageIndex"))));
        r.put("goods/getdoleprizelist", q -> list(page(goodsWhere(g -> g.getIntValue("Gift") == 1, -1), q.page("pageIndex"))));

        r.put("goods/getsetviewhistory", q -> viewed(q.userId(), q.q("goodsId")));
        r.put("goods/getsetviewhistorylist", q -> viewed(q.userId(), q.q("str_list_GoodsId")));
        r.put("goods/getuserhistorygoodslist", this::history);
        r.put("goods/deleteuserhistory", this::deleteHistory);

        r.put("goods/getspecial", this::special);
        r.put("goods/getspecialgoods", this::specialGoods);
        r.put("goods/getbygoodsspecialsku", q -> list(skus(q.qi("goodsId"),
                found(s.specialItem(q.qi("specId"), q.qi("goodsId")), "该商品不在特卖中").getDouble("Price"))));
        r.put("goods/gethomebyspecial", this::homeSpecial);

        r.put("goods/getpintuanlist", this::pinList);
        r.put("goods/getpintuan", this::pinDetail);
        r.put("goods/getbygoodspinsku", q -> list(skus(q.qi("goodsId"), found(s.pins.get(q.qi("pinId")), "拼团活动不存在").getDouble("Price"))));
        r.put("goods/getcartpingoodsleadermoney", q -> obj(new JSONObject().fluentPut("LeaderMoney",
                found(s.pinOfGoods(q.qi("goodsId")), "拼团活动不存在").getDoubleValue("LeaderMoney"))));
        r.put("goods/gethomebypin", q -> list(page(s.pins.values().stream().map(this::pinTile).collect(Collectors.toList()), 1, 4)));

        r.put("goods/gethomebylucky", q -> list(page(luckyGoods(0), 1, 4)));
        r.put("goods/getluckylist", q -> list(page(luckyGoods(q.qi("orderType")), q.page("pageIndex"))));
        r.put("lucky/getbynewlist", q -> list(page(revealed(), q.page("pageIndex"))));
        r.put("lucky/getbynew", q -> list(page(revealed(), 1, 3)));
        r.put("lucky/getnewluckied", q -> obj(found(revealed().stream().filter(x -> x.getIntValue("LuckyState") == 2)
                .findFirst().orElse(null), "暂无揭晓记录")));
        r.put("goods/getluckygoods", this::luckyGoodsDetail);
        r.put("goods/getlucked", this::pastRound);
        r.put("lucky/getbyluckyrecord", this::roundRecords);
        r.put("lucky/getluckydetail", this::roundDetail);
        r.put("order/getbyuserandlucky", this::myCodes);

        r.put("article/getbypaging", this::articles);
    }

    // ---------------------------------------------------------------- categories and ads

    private List<JSONObject> children(int parentId) {
        List<JSONObject> rows = s.categories.where(c -> c.getIntValue("ParentID") == parentId);
        rows.sort(byInt("Sort").thenComparing(byInt("GCID")));
        return rows.stream().map(c -> Store.out(c).fluentPut("Id", c.getIntValue("GCID"))).collect(Collectors.toList());
    }

    private JSONObject categoryTree(Req q) {
        return list(subtree(0));
    }

    /** The children of a category, each with its own Child list (top, sub and leaf levels). */
    private List<JSONObject> subtree(int parentId) {
        List<JSONObject> rows = children(parentId);
        for (JSONObject c : rows) c.put("Child", subtree(c.getIntValue("GCID")));
        return rows;
    }

    /** The active ads of a position (state not 0, inside their time window), by AD_Sort. */
    private List<JSONObject> ads(String position) {
        String now = s.nowText();
        List<JSONObject> rows = s.ads.where(a -> position.equals(a.getString("AP_Name")) && a.getIntValue("AD_State") != 0
                && a.getString("Start_Time").compareTo(now) <= 0 && now.compareTo(a.getString("End_Time")) <= 0);
        rows.sort(byInt("AD_Sort").thenComparing(byInt("AD_ID")));
        return rows.stream().map(Store::out).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- goods lists and details

    /** Goods views (on sale) that pass the filter, sorted by orderType (see Api.sortGoods). */
    private List<JSONObject> goodsWhere(Predicate<JSONObject> filter, int orderType) {
        return goodsWhere(filter, orderType, false);
    }

    private List<JSONObject> goodsWhere(Predicate<JSONObject> filter, int orderType, boolean priceDownFor2) {
        List<JSONObject> rows = s.goods.values().stream().filter(g -> g.getIntValue("State") == 1).filter(filter)
                .map(s::goodsView).collect(Collectors.toList());
        sortGoods(rows, orderType, priceDownFor2, false);
        return rows;
    }

    private static Predicate<JSONObject> matches(String keyword) {
        String k = keyword.trim().toLowerCase();
        return g -> k.isEmpty() || (g.getString("Name") + " " + g.getString("Title") + " " + g.getString("Keywords")).toLowerCase().contains(k);
    }

    private JSONObject byCategory(Req q) {
        int cat = q.qi("categoryId"), supplier = q.has("supplierId") ? q.qi("supplierId") : -1;
        boolean inStock = q.has("stock") && q.qi("stock") == 0;
        String[] between = q.q("betweenPrice").split("-");
        int min = between.length == 2 ? Req.toInt(between[0]) : 0, max = between.length == 2 ? Req.toInt(between[1]) : 0;
        // A category's own KeyWord comes along with its id; the keyword filters only a search (categoryId 0).
        Predicate<JSONObject> f = cat > 0 ? g -> s.inCategory(g, cat) : matches(q.q("keyword"));
        // supplierId 0 is the platform's own goods (自营); without it, every supplier's
        f = f.and(g -> supplier < 0 || g.getIntValue("SupplierID") == supplier);
        if (max > 0) f = f.and(g -> g.getDoubleValue("Price") >= min && g.getDoubleValue("Price") <= max);
        if (inStock) f = f.and(g -> s.stockOf(g.getIntValue("GoodsID")) > 0);
        // The category screens (they send userId) use 1/2 for price up/down; the "all goods" screen uses 2 for newest.
        return list(page(goodsWhere(f, q.qi("orderType"), q.has("userId")), q.page("pageIndex")));
    }

    private JSONObject recommend(Req q) {
        int goodsId = q.qi("goodsId"), count = q.qi("count") > 0 ? q.qi("count") : 6;
        JSONObject self = s.goods.get(goodsId);
        int top = self != null ? s.topCategory(self) : q.qi("cateId");
        List<JSONObject> rows = goodsWhere(g -> g.getIntValue("GoodsID") != goodsId && s.topCategory(g) == top, 0);
        for (JSONObject g : goodsWhere(g -> g.getIntValue("GoodsID") != goodsId && s.topCategory(g) != top, 0)) rows.add(g);
        return list(page(rows, 1, count));
    }

    private JSONObject detail(Req q) {
        JSONObject g = found(s.goods.get(q.qi("goodsId")), "商品不存在");
        int id = g.getIntValue("GoodsID");
        JSONObject d = new JSONObject(true);
        d.put("Goods", s.goodsView(g));
        d.put("GoodsImage", s.imagesOf(g));
        JSONObject round = g.getIntValue("IsBuy") <= 1 ? s.currentRound(id) : null;
        d.put("Lucky", round == null ? null : s.roundView(round));
        d.put("GoodsAndLucky", d.get("Lucky"));
        JSONObject pin = s.pinOfGoods(id);
        d.put("GoodsAndPin", pin == null ? null : s.pinView(pin, ""));
        d.put("PinTuanRecord", pin == null ? new ArrayList<>() : groupRecords(pin, ""));
        JSONObject sp = s.special(0);
        JSONObject item = sp == null ? null : s.specialItem(sp.getIntValue("SpecID"), id);
        d.put("GoodsAndSpecial", item == null ? null : specialGoodsView(item));
        d.put("SpecialInfo", item == null ? null : s.specialView(sp));
        return obj(d);
    }

    private List<JSONObject> skus(int goodsId, Double price) {
        found(s.goods.get(goodsId), "商品不存在");
        return s.skusOf(goodsId).stream().map(x -> s.skuView(x, price)).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- browsing history

    private JSONObject viewed(int userId, String goodsIds) {
        user(userId);
        for (String part : goodsIds.split(",")) {
            int gid = Req.toInt(part);
            if (!s.goods.containsKey(gid)) continue;
            JSONObject h = s.history.first(x -> x.getIntValue("UserID") == userId && x.getIntValue("GoodsID") == gid);
            if (h != null) s.history.remove(h.getIntValue("UHID"));
            s.history.add(new JSONObject(true).fluentPut("UserID", userId).fluentPut("GoodsID", gid).fluentPut("Date", s.nowText()));
        }
        return ack("浏览记录已保存");
    }

    private JSONObject history(Req q) {
        int uid = q.userId();
        List<JSONObject> rows = newest(s.history.where(h -> h.getIntValue("UserID") == uid), "UHID");
        return list(page(rows, q.page("index")).stream().map(h -> s.goodsView(s.goods.get(h.getIntValue("GoodsID")))
                .fluentPut("UHID", h.getIntValue("UHID")).fluentPut("Date", h.getString("Date"))).collect(Collectors.toList()));
    }

    private JSONObject deleteHistory(Req q) {
        int uid = q.userId(), gid = q.qi("goodsId");
        s.history.values().removeIf(h -> h.getIntValue("UserID") == uid && (gid == 0 || h.getIntValue("GoodsID") == gid));
        return ack("浏览记录已删除");
    }

    // ---------------------------------------------------------------- special sale

    /** SpecialGoodsInfo keys: the goods at the special price, with the item's own stock. */
    private JSONObject specialGoodsView(JSONObject item) {
        JSONObject g = s.goods.get(item.getIntValue("GoodsID"));
        JSONObject v = s.goodsView(g);
        JSONObject sp = s.specials.get(item.getIntValue("SpecID"));
        v.put("SpecID", item.getIntValue("SpecID"));
        v.put("Price", item.getDoubleValue("Price"));
        v.put("GoodsPrice", item.getDoubleValue("Price"));
        v.put("Market", g.getDoubleValue("Price"));
        v.put("Stock", Math.min(item.getIntValue("Stock"), s.stockOf(g.getIntValue("GoodsID"))));
        v.put("StartAt", sp.getString("StartAt"));
        v.put("EndAt", sp.getString("EndAt"));
        return v;
    }

    private JSONObject special(Req q) {
        if (q.has("specId")) {
            JSONObject sp = found(s.specials.get(q.qi("specId")), "特卖活动不存在");
            JSONObject item = found(s.specialItem(sp.getIntValue("SpecID"), q.qi("goodsId")), "该商品不在特卖中");
            JSONObject g = s.goods.get(item.getIntValue("GoodsID"));
            JSONObject d = new JSONObject(true);
            d.put("Goods", s.goodsView(g));
            d.put("GoodsImage", s.imagesOf(g));
            d.put("GoodsAndSpecial", specialGoodsView(item));
            d.put("SpecialInfo", s.specialView(sp));
            return obj(d);
        }
        return obj(s.specialView(found(s.special(q.qi("d") == 1 ? 1 : 0), "暂无特卖活动")));
    }

    private List<JSONObject> specialRows(int specId) {
        return s.specialItems.where(i -> i.getIntValue("SpecID") == specId).stream().map(this::specialGoodsView).collect(Collectors.toList());
    }

    private JSONObject specialGoods(Req q) {
        List<JSONObject> rows = specialRows(found(s.specials.get(q.qi("specId")), "特卖活动不存在").getIntValue("SpecID"));
        if ("true".equalsIgnoreCase(q.q("isHave"))) rows.removeIf(v -> v.getIntValue("Stock") <= 0);
        sortGoods(rows, q.qi("orderType"), true, true);
        return list(page(rows, q.page("pageIndex")));
    }

    private JSONObject homeSpecial(Req q) {
        JSONObject sp = found(s.special(0), "暂无特卖活动");
        return obj(new JSONObject(true).fluentPut("BaseInfo", s.specialView(sp)).fluentPut("GoodsInfo", page(specialRows(sp.getIntValue("SpecID")), 1, 6)));
    }

    // ---------------------------------------------------------------- group buy

    /** GoodsFightGroups keys: the campaign goods at the group price. */
    private JSONObject pinTile(JSONObject pin) {
        JSONObject g = s.goods.get(pin.getIntValue("GoodsID"));
        JSONObject v = s.goodsView(g);
        v.put("PGID", pin.getIntValue("PinID"));
        v.put("PinID", pin.getIntValue("PinID"));
        v.put("Price", pin.getDoubleValue("Price"));
        v.put("Market", g.getDoubleValue("Price"));
        v.put("Count", pin.getIntValue("Count"));
        v.put("StartAt", pin.getString("StartAt"));
        v.put("EndAt", pin.getString("EndAt"));
        return v;
    }

    private JSONObject pinList(Req q) {
        List<JSONObject> rows = s.pins.values().stream().map(this::pinTile).collect(Collectors.toList());
        if ("true".equalsIgnoreCase(q.q("isHave"))) rows.removeIf(v -> v.getIntValue("Stock") <= 0);
        sortGoods(rows, q.qi("orderType"), true, true);
        return list(page(rows, q.page("pageIndex")));
    }

    /** With a code: the paid members of that group; without: the open groups (their leaders) of the campaign. */
    private List<JSONObject> groupRecords(JSONObject pin, String code) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : s.groups.values()) {
            if (g.getIntValue("PinID") != pin.getIntValue("PinID")) continue;
            if (code.isEmpty() ? g.getIntValue("State") != 0 : !code.equals(g.getString("Code"))) continue;
            for (Object x : g.getJSONArray("_members")) {
                JSONObject m = (JSONObject) x;
                if (m.getIntValue("Paid") == 1 && (!code.isEmpty() || m.getIntValue("IsLeader") == 1)) rows.add(s.groupRecord(g, m));
            }
        }
        return rows;
    }

    private JSONObject pinDetail(Req q) {
        JSONObject pin = q.qi("pinId") > 0 ? s.pins.get(q.qi("pinId")) : s.pinOfGoods(q.qi("goodsId"));
        found(pin, "拼团活动不存在");
        String code = q.q("code");
        check(code.isEmpty() || s.groupByCode(code) != null, "该团不存在");
        JSONObject g = s.goods.get(pin.getIntValue("GoodsID"));
        JSONObject d = new JSONObject(true);
        d.put("Goods", s.goodsView(g));
        d.put("GoodsImage", s.imagesOf(g));
        d.put("GoodsAndPin", s.pinView(pin, code));
        d.put("PinTuanRecord", groupRecords(pin, code));
        return obj(d);
    }

    // ---------------------------------------------------------------- lucky draw

    private List<JSONObject> luckyGoods(int orderType) {
        List<JSONObject> rows = goodsWhere(g -> g.getIntValue("IsBuy") <= 1 && s.currentRound(g.getIntValue("GoodsID")) != null, -1);
        if (orderType == 1) rows.sort(byInt("LuckID").reversed());
        if (orderType == 2) rows.sort((a, b) -> Double.compare(b.getDoubleValue("NowCount") / Math.max(1, b.getIntValue("Count")),
                a.getDoubleValue("NowCount") / Math.max(1, a.getIntValue("Count"))));
        if (orderType == 3) rows.sort(byInt("Count"));
        if (orderType == 4) rows.sort(byInt("Count").reversed());
        return rows;
    }

    /** Rounds being revealed (soonest first), then revealed ones (latest first). */
    private List<JSONObject> revealed() {
        List<JSONObject> opening = s.rounds.where(x -> x.getIntValue("State") == 1);
        opening.sort((a, b) -> Long.compare(a.getLongValue("_openAt"), b.getLongValue("_openAt")));
        List<JSONObject> done = s.rounds.where(x -> x.getIntValue("State") == 2);
        done.sort(byText("UpdateAt").reversed().thenComparing(byInt("LuckID").reversed()));
        opening.addAll(done);
        return opening.stream().map(s::roundView).collect(Collectors.toList());
    }

    /** A round by id; an unknown id that is a goods id means that goods' current round. */
    private JSONObject round(int id) {
        JSONObject r = s.rounds.get(id);
        if (r == null && s.goods.containsKey(id)) r = s.currentRound(id);
        return found(r, "该期夺宝不存在");
    }

    private JSONObject luckyGoodsDetail(Req q) {
        JSONObject g = found(s.goods.get(q.qi("goodsId")), "商品不存在");
        JSONObject r = q.qi("luckId") > 0 ? s.rounds.get(q.qi("luckId")) : s.currentRound(g.getIntValue("GoodsID"));
        JSONObject d = new JSONObject(true);
        d.put("Goods", s.goodsView(g));
        d.put("GoodsImage", s.imagesOf(g));
        d.put("GoodsAndLucky", r == null ? null : s.roundView(r));
        return obj(d);
    }

    private JSONObject pastRound(Req q) {
        JSONObject r = round(q.qi("luckId"));
        JSONObject g = s.goods.get(r.getIntValue("GoodsID"));
        JSONObject now = s.currentRound(g.getIntValue("GoodsID"));
        JSONObject d = new JSONObject(true);
        d.put("Lucky", s.roundView(r));
        d.put("Goods", s.goodsView(g));
        d.put("GoodsImage", s.imagesOf(g));
        d.put("NextLucky", now == null || now == r ? null : s.roundView(now));
        return obj(d);
    }

    /** OrderInfo keys of one purchase of seats. */
    private JSONObject entryView(JSONObject e) {
        JSONObject v = Store.out(e);
        JSONObject u = s.users.get(e.getIntValue("UserID"));
        v.put("Nick", u == null ? "" : u.getString("Nick"));
        v.put("UserImage", u == null ? "" : u.getString("Image"));
        v.put("Image", v.getString("UserImage"));
        v.put("Total", e.getIntValue("Money"));
        v.put("State", 1);
        return v;
    }

    private List<JSONObject> entriesOf(int luckId, int userId) {
        return newest(s.entries.where(e -> e.getIntValue("LuckID") == luckId && (userId == 0 || e.getIntValue("UserID") == userId)), "EntryID");
    }

    private JSONObject roundRecords(Req q) {
        JSONObject r = round(q.qi("luckyId", "luckId"));
        return list(page(entriesOf(r.getIntValue("LuckID"), 0), q.page("pageIndex")).stream().map(this::entryView).collect(Collectors.toList()));
    }

    private JSONObject roundDetail(Req q) {
        JSONObject r = round(q.qi("luckyId", "luckId"));
        List<JSONObject> es = entriesOf(r.getIntValue("LuckID"), 0);
        Map<Integer, JSONObject> people = new LinkedHashMap<>();
        for (JSONObject e : es) {
            JSONObject u = s.users.get(e.getIntValue("UserID"));
            if (u != null) people.putIfAbsent(e.getIntValue("UserID"), s.userView(u));
        }
        JSONObject view = s.roundView(r);
        JSONObject d = new JSONObject(true);
        d.put("Lucky", view);
        d.put("Goods", s.goodsView(s.goods.get(r.getIntValue("GoodsID"))));
        d.put("List_order", es.stream().map(this::entryView).collect(Collectors.toList()));
        d.put("List_order_user", new ArrayList<>(people.values()));
        d.put("OpenMillisecondTime", view.getLongValue("OpenMillisecondTime"));
        return obj(d);
    }

    private JSONObject myCodes(Req q) {
        JSONObject r = round(q.qi("luckyId", "luckId"));
        JSONObject d = new JSONObject(true);
        d.put("Lucky", s.roundView(r));
        d.put("Order", entriesOf(r.getIntValue("LuckID"), q.userId()).stream().map(this::entryView).collect(Collectors.toList()));
        return obj(d);
    }

    // ---------------------------------------------------------------- articles

    private JSONObject articles(Req q) {
        int gid = q.qi("goodsId");
        List<JSONObject> rows = newest(s.articles.where(a -> gid == 0 || a.getIntValue("GoodsID") == gid), "GDID");
        return list(page(rows, q.page("pageIndex")).stream().map(a -> {
            JSONObject v = Store.out(a);
            JSONObject g = s.goods.get(a.getIntValue("GoodsID"));
            JSONArray imgs = a.getJSONArray("_images");
            v.put("Images", String.join(",", imgs.toJavaList(String.class)));
            if (g != null) {
                v.put("IsBuy", g.getIntValue("IsBuy"));
                v.put("Image", g.getString("Image"));
                v.put("Price", g.getDoubleValue("Price"));
                v.put("Market", g.getDoubleValue("Market"));
            }
            return v;
        }).collect(Collectors.toList()));
    }
}
