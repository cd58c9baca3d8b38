// Part of the stand-in for the app's backend (a test/dev stand-in, not the real server).
// Endpoints that change orders and balances: goods and lucky-draw orders, payment, order states,
// refunds, recharge (shop opening), my orders/draws/prizes, prize claims, show-orders, the shop.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Maps backend order, payment, record, show-order and shop endpoints to handlers that read and
 * change the shared Store s. Creating an order adds it to s.orders, unpaid, with a pay deadline.
 * pay either returns SDK parameters, which leave the order unpaid, or checks the chosen method and
 * hands the order to s.completePayment. Later state changes (cancel, delete, confirm receipt,
 * refund, show-order) move the order State and the line Ship_State onward. Confirming receipt
 * credits the referring shop owner with commission.
 */
final class OrderApi extends Api {

    OrderApi(Store s) {
        super(s);
    }

    @Override
    void routes(Map<String, Handler> r) {
        r.put("order/postbuyorder", this::buyOrder);
        r.put("order/postluckyorder", this::luckyOrder);
        r.put("order/postrechargeorder", this::rechargeOrder);
        r.put("order/postpayorder", this::pay);
        r.put("order/putbuyorderstate", this::orderState);
        r.put("order/getorderbyid", q -> obj(s.orderView(found(s.orders.get(q.idInt()), "订单不存在"))));
        r.put("order/getordersalebyid", q -> obj(s.orderView(found(s.orders.get(q.idInt()), "订单不存在"))));
        r.put("order/refundapply", this::refund);
        r.put("user/getuserbuyrecord", this::buyRecord);
        r.put("user/getpinrecord", this::pinRecord);
        r.put("user/getorderrecord", this::drawRecord);
        r.put("user/getluckyrecord", this::prizeRecord);
        r.put("user/getclaim", this::claim);
        r.put("lucky/getluckyreceipt", this::prizeReceived);
        r.put("user/gettopinmoney", this::prizeToMoney);

        r.put("share/get", q -> shares(q, x -> q.qi("UserId") <= 0 || x.getIntValue("UserID") == q.qi("UserId")));
        r.put("share/getbygoodsid", q -> shares(q, x -> x.getIntValue("GoodsID") == q.qi("goodsId")));
        r.put("share/getbyuserid", q -> shares(q, x -> x.getIntValue("UserID") == q.qi("userId")));
        r.put("share/getbyid", q -> obj(s.shareView(found(s.shares.get(q.idInt()), "晒单不存在"))));
        r.put("share/postshare", this::postShare);

        r.put("shop/getshop", q -> obj(s.shopView(shop(q.userId()))));
        r.put("shop/getusershop", this::userShop);
        r.put("shop/getshopcategory", this::shopCategories);
        r.put("shop/getshopgoods", this::shopGoods);
        r.put("shop/postshopgoods", this::shelve);
        r.put("shop/putshopgoodsautoupdate", this::autoUpdate);
        r.put("shop/getshopqrcode", q -> obj(new JSONObject().fluentPut("ImageUrl",
                s.base + "qr/shop-" + shop(q.userId()).getIntValue("UserID") + ".png")));
        r.put("shop/getshopsaleorders", this::saleOrders);
    }

    // ---------------------------------------------------------------- creating orders

    private JSONObject newOrder(JSONObject u, String kind, int type, double money) {
        JSONObject o = new JSONObject(true);
        o.put("UserID", u.getIntValue("UserID"));
        o.put("Kind", kind);
        o.put("Type", type);
        o.put("OSNO", s.serial(kind.equals("lucky") ? "L" : kind.equals("recharge") ? "R" : "S", s.orders.next));
        o.put("Money", Store.r2(money));
        o.put("Discount", 0);
        o.put("Shipping", 0);
        o.put("Pay", Store.r2(money));
        o.put("Total", Store.r2(money));
        o.put("State", 0);
        o.put("PayState", 0);
        o.put("Code", "");
        o.put("CreateAt", s.nowText());
        o.put("_deadline", s.now() + Store.PAY_WINDOW);
        return s.orders.add(o);
    }

    /** Whether the user may pay the leader price: LeaderPayLimit 0 all, 1 agents only, 2 non-agents. */
    private boolean leaderPriceFor(JSONObject pin, JSONObject u) {
        int limit = pin.getIntValue("LeaderPayLimit");
        return pin.getDoubleValue("LeaderPay") > 0 && (limit == 0 || (limit == 1) == s.isAgent(u));
    }

    /** OrderType: 0 cart, 1 exchange area (one valid exchange voucher, Type 2, pays the goods; used on payment), 2 special sale, 3 group buy, 4 free prize. */
    private JSONObject buyOrder(Req q) {
        JSONObject u = user(q.bi("UserId", "UserID"));
        int uid = u.getIntValue("UserID"), type = q.bi("OrderType");
        JSONArray cart = q.ba("Cart");
        check(!cart.isEmpty(), "请选择要购买的商品");
        JSONObject addr = s.addresses.get(q.bi("AddressId"));
        check(addr != null && addr.getIntValue("UserID") == uid, "请选择收货地址");
        JSONObject pin = null, group = null;
        String code = q.b("PinCode");
        if (type == 3) {
            check(cart.size() == 1, "拼团订单只能包含一件商品");
            pin = found(s.pinOfGoods(Req.toInt(cart.getJSONObject(0).get("GoodsId"))), "该商品没有拼团活动");
            if (!code.isEmpty()) {
                group = found(s.groupByCode(code), "该团不存在");
                check(group.getIntValue("State") == 0 && Store.paidCount(group) < pin.getIntValue("Count"), "该团已满或已结束");
                for (Object m : group.getJSONArray("_members"))
                    check(((JSONObject) m).getIntValue("UserID") != uid || ((JSONObject) m).getIntValue("Paid") == 0, "您已参加该团");
                group.getJSONArray("_members").removeIf(m -> ((JSONObject) m).getIntValue("UserID") == uid);
            }
        }
        if (type == 4) {
            JSONObject gift = s.gifts.first(g -> g.getIntValue("UserID") == uid);
            check(gift != null && gift.getIntValue("Count") > 0, "没有可领取的免费奖品");
            check(cart.size() == 1, "每次只能领取一件奖品");
        }
        JSONObject voucher = type == 1 ? found(s.vouchers.first(v -> v.getIntValue("UserID") == uid && v.getIntValue("Type") == 2 && s.voucherValid(v)), "您没有可用的兑换券") : null;
        JSONObject sp = type == 2 ? found(s.special(0), "特卖活动已结束") : null;
        double money = 0, shipping = 0;
        int score = 0;
        List<JSONObject> newLines = new ArrayList<>();
        for (int i = 0; i < cart.size(); i++) {
            JSONObject item = cart.getJSONObject(i);
            JSONObject g = found(s.goods.get(Req.toInt(item.get("GoodsId"))), "商品不存在");
            int count = type == 4 ? 1 : Req.toInt(item.get("Count"));
            check(count >= 1, "购买数量错误");
            int skuId = Req.toInt(item.containsKey("SkuId") ? item.get("SkuId") : item.get(""));
            List<JSONObject> all = s.skusOf(g.getIntValue("GoodsID"));
            JSONObject sku = skuId > 0 ? s.skus.get(skuId) : all.size() == 1 ? all.get(0) : null;
            check(sku != null && sku.getIntValue("GoodsID") == g.getIntValue("GoodsID"), "请选择商品规格");
            check(sku.getIntValue("SkuStock") >= count, g.getString("Name") + " 库存不足");
            double price = sku.getDoubleValue("SkuPrice");
            if (type == 0 && s.isAgent(u) && sku.getDoubleValue("SkuVipPrice") > 0) price = sku.getDoubleValue("SkuVipPrice");
            if (type == 2) {
                JSONObject si = found(s.specialItem(sp.getIntValue("SpecID"), g.getIntValue("GoodsID")), g.getString("Name") + " 不在本场特卖中");
                check(si.getIntValue("Stock") >= count, g.getString("Name") + " 特卖库存不足");
                price = si.getDoubleValue("Price");
            }
            if (type == 1) price = 0;   // the exchange voucher pays for the goods
            boolean leader = type == 3 && group == null && leaderPriceFor(pin, u);   // the leader pays LeaderPay and uses LeaderSorce coupons
            int itemScore = leader ? pin.getIntValue("LeaderSorce") : sku.getIntValue("SkuScore");
            if (type == 3) price = leader ? pin.getDoubleValue("LeaderPay") : pin.getDoubleValue("Price");
            money += price * count;
            shipping = Math.max(shipping, sku.getDoubleValue("SkuShipping"));
            score += itemScore * count;
            JSONObject l = new JSONObject(true);
            l.put("GoodsID", g.getIntValue("GoodsID"));
            l.put("SkuID", sku.getIntValue("SkuID"));
            l.put("Name", g.getString("Name"));
            l.put("Image", sku.getString("SkuImage") == null || sku.getString("SkuImage").isEmpty() ? g.getString("Image") : sku.getString("SkuImage"));
            l.put("SKU", s.skuView(sku, null).getString("AttrDetails"));
            l.put("COUNT", count);
            l.put("Price", Store.r2(price));
            l.put("Score", itemScore);
            l.put("Discount", 0);
            l.put("Ship_State", 0);
            l.put("SettleState", 0);
            newLines.add(l);
        }
        double discount = q.bi("IsCoupon") == 1 ? Math.min(u.getIntValue("Coupon"), score) : 0;
        if (type == 4) {
            shipping = 0;
            discount = money;
        }
        double pay = Math.max(0, Store.r2(money - discount + shipping));
        int method = q.bi("PayMethodId");
        JSONObject o = newOrder(u, "goods", type == 3 ? 3 : type == 4 ? 4 : 0, money);
        o.put("OrderType", type);
        o.put("Discount", Store.r2(discount));
        o.put("Shipping", Store.r2(shipping));
        o.put("Pay", pay);
        o.put("Total", Store.r2(money + shipping));
        o.put("Score", score);
        o.put("PayMethod", type == 4 ? 212 : pay == 0 ? 213 : method == 202 || method == 203 ? method : 201);
        o.put("Name", addr.getString("ReciverName"));
        o.put("Phone", addr.getString("ReciverPhone"));
        o.put("AllAddress", s.fullAddress(addr));
        o.put("Address", addr.getString("Address"));
        o.put("Province", addr.getIntValue("ProvinceID"));
        o.put("City", addr.getIntValue("CityID"));
        o.put("District", addr.getIntValue("DistrictID"));
        o.put("IsLeaderSend", q.bi("IsLeaderSend"));
        if (voucher != null) o.put("_voucher", voucher.getIntValue("VoucherID"));
        int ref = u.getIntValue("Friend");
        o.put("ShopUserID", ref > 0 && s.shopOf(ref) != null ? ref : 0);
        double left = type == 4 ? 0 : discount;
        for (JSONObject l : newLines) {
            double d = Math.min(left, l.getIntValue("Score") * l.getIntValue("COUNT"));
            left -= d;
            l.put("Discount", Store.r2(d));
            l.put("OSID", o.getIntValue("OSID"));
            s.lines.add(l);
        }
        if (type == 3) {
            if (group == null) {
                String newCode;
                do newCode = "P" + (10000000 + (int) (Math.random() * 89999999)); while (s.groupByCode(newCode) != null);
                group = new JSONObject(true);
                group.put("Code", newCode);
                group.put("PinID", pin.getIntValue("PinID"));
                group.put("GoodsID", pin.getIntValue("GoodsID"));
                group.put("LeaderID", uid);
                group.put("State", -1);
                group.put("CreateAt", s.nowText());
                group.put("_end", 0L);
                group.put("_members", new JSONArray());
                s.groups.add(group);
            }
            group.getJSONArray("_members").add(new JSONObject(true).fluentPut("UserID", uid).fluentPut("OrderID", o.getIntValue("OSID"))
                    .fluentPut("Paid", 0).fluentPut("IsLeader", group.getIntValue("LeaderID") == uid ? 1 : 0).fluentPut("PayTime", ""));
            o.put("Code", group.getString("Code"));
        }
        return obj(s.orderView(o));
    }

    private JSONObject luckyOrder(Req q) {
        JSONObject u = user(q.bi("UserId", "UserID"));
        JSONArray cart = q.ba("Cart");
        check(!cart.isEmpty(), "请选择要参与的夺宝商品");
        double money = 0;
        JSONArray items = new JSONArray();
        for (int i = 0; i < cart.size(); i++) {
            JSONObject item = cart.getJSONObject(i);
            JSONObject r = s.rounds.get(Req.toInt(item.get("LuckyId")));
            if (r == null) r = s.currentRound(Req.toInt(item.get("GoodsId")));
            found(r, "该期夺宝不存在");
            int count = Req.toInt(item.get("Count"));
            check(r.getIntValue("State") == 0, "第" + r.getString("Number") + "期已满员，请参与下一期");
            check(count >= 1 && count <= r.getIntValue("Count") - r.getIntValue("NowCount"), "第" + r.getString("Number") + "期剩余人次不足");
            money += r.getIntValue("Unit") * count;
            items.add(new JSONObject(true).fluentPut("LuckyId", r.getIntValue("LuckID")).fluentPut("GoodsId", r.getIntValue("GoodsID")).fluentPut("Count", count));
        }
        JSONObject o = newOrder(u, "lucky", -1, money);
        o.put("_cart", items);
        o.put("PayMethod", u.getIntValue("Coins") >= money ? 1 : 201);
        return obj(s.orderView(o));
    }

    /** Opening or renewing a shop (充值福券): {UserId, PayMethod, Money (default 398)}. */
    private JSONObject rechargeOrder(Req q) {
        JSONObject u = user(q.bi("UserId", "UserID"));
        double money = q.bv("Money") == null ? 398 : Double.parseDouble(q.b("Money"));
        check(money > 0, "充值金额错误");
        JSONObject o = newOrder(u, "recharge", 50, money);
        o.put("PayMethod", q.bi("PayMethod"));
        return obj(s.orderView(o));
    }

    // ---------------------------------------------------------------- paying

    /** PostPayOrder {UserId, PayMethod, OrderId, Flag}: 1 coins, 201 WeChat, 202 Alipay, 203 commission, 212 free prize, 213 zero. */
    private JSONObject pay(Req q) {
        JSONObject u = user(q.bi("UserId", "UserID"));
        JSONObject o = found(s.orders.get(q.bi("OrderId")), "订单不存在");
        check(o.getIntValue("UserID") == u.getIntValue("UserID"), "订单不存在");
        check(o.getIntValue("State") == 0, o.getIntValue("State") == 1 ? "订单已取消或已过期" : "订单已支付");
        boolean lucky = "lucky".equals(o.getString("Kind"));
        double money = o.getDoubleValue("Money");
        double cash = lucky ? Store.r2(Math.max(0, money - Math.min(u.getIntValue("Coins"), Math.floor(money)))) : o.getDoubleValue("Pay");
        String blocker = s.payBlocker(o);
        check(blocker == null, blocker);
        int method = q.bi("PayMethod");
        switch (method) {
            case 201:
            case 202:
                check(cash > 0, "该订单无需在线支付");
                o.put("_method", method);
                o.put("PayMethod", method);
                return obj(payParams(o, method, cash));
            case 203:
                check(u.getDoubleValue("Money") >= cash - 1e-9, "佣金余额不足");
                break;
            case 1:
                check(lucky && cash == 0, "夺宝币不足");
                break;
            case 212:
                check(o.getIntValue("Type") == 4, "该订单不是奖品订单");
                JSONObject gift = s.gifts.first(g -> g.getIntValue("UserID") == u.getIntValue("UserID"));
                check(gift != null && gift.getIntValue("Count") > 0, "没有可领取的免费奖品");
                break;
            case 213:
                check(cash == 0, "订单金额不为0，请选择支付方式");
                break;
            default:
                throw new Fail("不支持的支付方式");
        }
        s.completePayment(o, method);
        return ack("支付成功");
    }

    /** What the app hands to the Alipay (202) or WeChat (201) SDK stand-ins; the order stays unpaid. */
    private JSONObject payParams(JSONObject o, int method, double cash) {
        String no = o.getString("OSNO"), amount = String.format("%.2f", cash), subject = "订单 " + no;
        JSONObject p = new JSONObject(true);
        if (method == 202) {
            JSONObject biz = new JSONObject(true).fluentPut("out_trade_no", no).fluentPut("total_amount", amount)
                    .fluentPut("subject", subject).fluentPut("product_code", "QUICK_MSECURITY_PAY").fluentPut("timeout_express", "30m");
            p.put("app_id", "2016000000000000");
            p.put("method", "alipay.trade.app.pay");
            p.put("format", "JSON");
            p.put("charset", "utf-8");
            p.put("sign_type", "RSA2");
            p.put("timestamp", s.nowText());
            p.put("version", "1.0");
            p.put("notify_url", "http://127.0.0.1/stub-no-notify");
            p.put("biz_content", biz.toJSONString());
            p.put("out_trade_no", no);
            p.put("total_amount", amount);
            p.put("subject", subject);
            p.put("body", subject);
            // A fixed text stands in for the signature in this stub, unlike Alipay, where sign is
            // an RSA2 signature computed over the other request parameters with the merchant's
            // private key.
            p.put("sign", "STUB_SIGN");
        } else {
            p.put("appId", "wx0000000000000000");
            p.put("partnerId", "1900000000");
            // Built here from the order serial in this stub, unlike WeChat Pay, where the prepay
            // id is issued by WeChat's unified-order API.
            p.put("prepayId", "wx" + no);
            p.put("packageValue", "Sign=WXPay");
            p.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            p.put("timeStamp", String.valueOf(s.now() / 1000));
            // A fixed text stands in for the signature in this stub, unlike WeChat Pay, where sign
            // is computed over the app id, partner id, prepay id, package, nonce and timestamp.
            p.put("sign", "STUB_SIGN");
        }
        p.put("OrderId", o.getIntValue("OSID"));
        p.put("Money", cash);
        return p;
    }

    // ---------------------------------------------------------------- order states

    private void dropUnpaidMember(JSONObject o) {
        JSONObject g = s.groupByCode(o.getString("Code"));
        if (g != null)
            g.getJSONArray("_members").removeIf(m -> ((JSONObject) m).getIntValue("OrderID") == o.getIntValue("OSID") && ((JSONObject) m).getIntValue("Paid") == 0);
    }

    /** A received line: the shop owner the buyer belongs to gets Score x COUNT - Discount as commission. */
    private void settle(JSONObject o, JSONObject l) {
        int shopUser = o.getIntValue("ShopUserID");
        double commission = l.getIntValue("Score") * l.getIntValue("COUNT") - l.getDoubleValue("Discount");
        if (shopUser > 0 && commission > 0) {
            s.credit(shopUser, 1, commission, "店铺销售佣金 " + o.getString("OSNO"));
            s.message(shopUser, 10, "店铺销售佣金到账", l.getString("Name") + " 佣金 " + Store.r2(commission) + " 元");
        }
        l.put("SettleState", 1);
        l.put("SettleTime", s.nowText());
    }

    /** PutBuyOrderState/{id} {UserId, State, Type, OPId}: 1/-1 cancel, 2/-2 delete, 8 confirm receipt. */
    private JSONObject orderState(Req q) {
        JSONObject o = found(s.orders.get(q.idInt()), "订单不存在");
        check(o.getIntValue("UserID") == q.bi("UserId", "UserID"), "订单不存在");
        int state = q.bi("State"), now = o.getIntValue("State");
        if (state == 1 || state == -1) {
            check(now == 0, "只有未付款的订单可以取消");
            o.put("State", 1);
            dropUnpaidMember(o);
            return ack("订单已取消");
        }
        if (state == 2 || state == -2) {
            check(now == 0 || now == 1 || now == 8 || now == 9, "进行中的订单不能删除");
            if (now == 0) dropUnpaidMember(o);
            o.put("State", 2);
            return ack("订单已删除");
        }
        check(state == 8, "不支持的订单操作");
        check(now == 3 || now == 4, "该订单当前不能确认收货");
        int opId = q.bi("OPId", "OPID");
        boolean any = false;
        for (JSONObject l : s.linesOf(o.getIntValue("OSID"))) {
            int st = l.getIntValue("Ship_State");
            if ((opId == 0 || l.getIntValue("OPID") == opId) && (st == 0 || st == 1)) {
                l.put("Ship_State", 2);
                settle(o, l);
                any = true;
            }
        }
        check(any, "没有待收货的商品");
        if (s.linesOf(o.getIntValue("OSID")).stream().noneMatch(l -> l.getIntValue("Ship_State") == 0 || l.getIntValue("Ship_State") == 1))
            o.put("State", 8);
        return ack("已确认收货");
    }

    private JSONObject refund(Req q) {
        JSONObject o = found(s.orders.get(q.qi("orderId")), "订单不存在");
        check(o.getIntValue("UserID") == q.qi("userId"), "订单不存在");
        int st = o.getIntValue("State");
        check("goods".equals(o.getString("Kind")) && (st == 3 || st == 4 || st == 8), "该订单不能申请退款");
        boolean any = false;
        for (JSONObject l : s.linesOf(o.getIntValue("OSID")))
            if (l.getIntValue("Ship_State") >= 0 && l.getIntValue("Ship_State") <= 2) {
                l.put("Ship_State", -1);
                any = true;
            }
        check(any, "该订单不能申请退款");
        s.message(o.getIntValue("UserID"), 4, "退款申请已提交", "订单 " + o.getString("OSNO") + " 的退款申请正在处理");
        return ack("退款申请已提交");
    }

    // ---------------------------------------------------------------- my records

    private List<JSONObject> myOrders(int uid, int orderType) {
        return newest(s.orders.where(o -> o.getIntValue("UserID") == uid && "goods".equals(o.getString("Kind"))
                && o.getIntValue("State") != 2 && (orderType < 0 || o.getIntValue("OrderType") == orderType)), "OSID");
    }

    /** One row per order line (UserBuy keys). state: -1 all, 0 unpaid, 3 to ship, 4 shipped, 8 to review. */
    private JSONObject buyRecord(Req q) {
        int uid = user(q.userId()).getIntValue("UserID"), state = q.has("state") ? q.qi("state") : -1;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : myOrders(uid, -1))
            for (JSONObject l : s.linesOf(o.getIntValue("OSID"))) {
                int ship = l.getIntValue("Ship_State"), os = o.getIntValue("State");
                boolean keep = state == -1 || (state == 0 ? os == 0 : state == 3 ? os >= 3 && ship == 0
                        : state == 4 ? os >= 3 && ship == 1 : state == 8 ? ship == 2 : os == state);
                if (!keep) continue;
                JSONObject v = Store.out(l);
                v.put("OSNO", o.getString("OSNO"));
                v.put("Money", o.getDoubleValue("Pay"));
                v.put("ShipState", os);
                v.put("Type", o.getIntValue("Type"));
                v.put("NICK", o.getString("Name"));
                v.put("Phone", o.getString("Phone"));
                v.put("AllAddress", o.getString("AllAddress"));
                v.put("SCNO", o.getString("SCNO"));
                v.put("SCName", o.getString("SCName"));
                v.put("SCInfo", o.getString("SCNO") == null ? "" : o.getString("SCName") + " " + o.getString("SCNO"));
                v.put("CreateAt", o.getString("CreateAt"));
                rows.add(v);
            }
        return list(page(rows, q.page("pageIndex")));
    }

    /** My group-buy orders (GroupsCodeInfo keys); state -1 all, otherwise the order state. */
    private JSONObject pinRecord(Req q) {
        int uid = user(q.userId()).getIntValue("UserID"), state = q.has("state") ? q.qi("state") : -1;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : myOrders(uid, 3)) {
            if (state != -1 && o.getIntValue("State") != state) continue;
            JSONObject l = s.linesOf(o.getIntValue("OSID")).get(0);
            JSONObject g = s.groupByCode(o.getString("Code"));
            JSONObject v = new JSONObject(true);
            v.put("POID", o.getIntValue("OSID"));
            v.put("OrderID", o.getIntValue("OSID"));
            v.put("Code", o.getString("Code"));
            v.put("IsLeader", g != null && g.getIntValue("LeaderID") == uid ? 1 : 0);
            v.put("State", o.getIntValue("State"));
            v.put("PinState", g == null ? -1 : g.getIntValue("State"));
            for (String k : new String[]{"Money", "Discount", "Shipping", "Total", "Score"}) v.put(k, o.get(k));
            v.put("PayNumber", o.getString("OSNO"));
            v.put("UserID", uid);
            v.put("PinID", g == null ? 0 : g.getIntValue("PinID"));
            v.put("GoodsID", l.getIntValue("GoodsID"));
            v.put("GName", l.getString("Name"));
            v.put("GImage", l.getString("Image"));
            v.put("GPrice", l.getDoubleValue("Price"));
            v.put("GScore", l.getIntValue("Score"));
            v.put("SkuTxt", l.getString("SKU"));
            rows.add(v);
        }
        return list(page(rows, q.page("pageIndex")));
    }

    /** My lucky-draw participation, one row per round (UserOrderDto keys); state -1 all or the round state. */
    private JSONObject drawRecord(Req q) {
        int uid = user(q.userId()).getIntValue("UserID"), state = q.has("state") ? q.qi("state") : -1;
        Map<Integer, Integer> mine = new LinkedHashMap<>();
        for (JSONObject e : newest(s.entries.where(x -> x.getIntValue("UserID") == uid), "EntryID"))
            mine.merge(e.getIntValue("LuckID"), e.getIntValue("Count"), Integer::sum);
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : mine.entrySet()) {
            JSONObject r = s.rounds.get(e.getKey());
            if (state != -1 && r.getIntValue("State") != state) continue;
            JSONObject v = s.roundView(r);
            v.put("MyCount", e.getValue());
            v.put("NowLuckID", r.getIntValue("State") == 0 ? 0 : r.getIntValue("LuckID"));
            v.put("IsLuck", r.getIntValue("State") == 2 && r.getIntValue("UserID") == uid ? 1 : 0);
            rows.add(v);
        }
        return list(page(rows, q.page("pageIndex")));
    }

    /** My won prizes (UserOrderDto keys with TState); state 3 all, otherwise TState - 1 (the app's tabs send 3, -1, 0, 1, 2). */
    private JSONObject prizeRecord(Req q) {
        int uid = user(q.userId()).getIntValue("UserID"), state = q.has("state") ? q.qi("state") : 3;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : newest(s.prizes.where(x -> x.getIntValue("UserID") == uid), "PrizeID")) {
            if (state != 3 && p.getIntValue("TState") != state + 1) continue;
            JSONObject r = s.rounds.get(p.getIntValue("LuckID"));
            JSONObject v = s.roundView(r);
            v.put("TState", p.getIntValue("TState"));
            v.put("PinMoney", p.getDoubleValue("PinMoney"));
            v.put("Price", s.goods.get(p.getIntValue("GoodsID")).getDoubleValue("Market"));
            v.put("IsLuck", 1);
            v.put("NowLuckID", r.getIntValue("LuckID"));
            v.put("LingQuTime", p.getString("LingQuTime"));
            v.put("PrizeID", p.getIntValue("PrizeID"));
            rows.add(v);
        }
        return list(page(rows, q.page("pageIndex")));
    }

    private JSONObject prize(int luckId, int uid) {
        return found(s.prizes.first(p -> p.getIntValue("LuckID") == luckId && p.getIntValue("UserID") == uid), "没有找到该奖品");
    }

    /** GetClaim?userId&uaId&luckId; the app lost "&uaId=", so "userId" may hold the user id and the address id run together. */
    private JSONObject claim(Req q) {
        String ids = q.q("userId");
        int uid = Req.toInt(ids), uaId = q.qi("uaId");
        if (uaId == 0)
            for (int i = 1; i < ids.length(); i++) {
                int u = Req.toInt(ids.substring(0, i)), a = Req.toInt(ids.substring(i));
                JSONObject addr = s.addresses.get(a);
                if (s.users.containsKey(u) && addr != null && addr.getIntValue("UserID") == u) {
                    uid = u;
                    uaId = a;
                    break;
                }
            }
        JSONObject p = prize(q.qi("luckId", "LuckID"), uid);
        check(p.getIntValue("TState") == 0, "该奖品已领取或已转佣金");
        JSONObject addr = s.addresses.get(uaId);
        check(addr != null && addr.getIntValue("UserID") == uid, "请选择收货地址");
        p.put("_address", addr.getString("ReciverName") + " " + addr.getString("ReciverPhone") + " " + s.fullAddress(addr));
        p.put("TState", 1);
        p.put("LingQuTime", s.nowText());
        return ack("领取成功，等待发货");
    }

    private JSONObject prizeReceived(Req q) {
        JSONObject p = prize(q.qi("LuckyId", "luckId"), q.qi("userId"));
        check(p.getIntValue("TState") == 2, "奖品尚未发货");
        p.put("TState", 3);
        return ack("已确认收货");
    }

    private JSONObject prizeToMoney(Req q) {
        JSONObject p = prize(q.qi("LuckID", "luckId"), q.qi("userId"));
        check(p.getIntValue("TState") == 0 && p.getDoubleValue("PinMoney") > 0, "该奖品不能转为佣金");
        s.credit(p.getIntValue("UserID"), 1, p.getDoubleValue("PinMoney"), "奖品转佣金");
        p.put("TState", 5);
        return ack("已转为佣金");
    }

    // ---------------------------------------------------------------- show-orders

    private JSONObject shares(Req q, java.util.function.Predicate<JSONObject> filter) {
        return list(page(newest(s.shares.where(filter), "ShareID"), q.page("pageIndex")).stream().map(s::shareView).collect(Collectors.toList()));
    }

    /** PostShare {Title, Detail, ShareImage[], OrderId, LuckyId, OPID, UserId}: for a received prize or order line. */
    private JSONObject postShare(Req q) {
        int uid = user(q.bi("UserId", "UserID")).getIntValue("UserID");
        String title = q.b("Title").trim(), detail = q.b("Detail").trim();
        check(!title.isEmpty() || !detail.isEmpty(), "请填写晒单内容");
        JSONObject sh = new JSONObject(true);
        sh.put("UserID", uid);
        sh.put("Title", title);
        sh.put("Detail", detail);
        sh.put("State", 1);
        sh.put("OrderID", q.bi("OrderId"));
        sh.put("OPID", q.bi("OPID"));
        sh.put("LuckID", 0);
        sh.put("CreateAt", s.nowText());
        sh.put("UpdateAt", s.nowText());
        sh.put("_images", new JSONArray(new ArrayList<Object>(q.ba("ShareImage"))));
        int luckyId = q.bi("LuckyId");
        if (luckyId > 0) {
            JSONObject p = prize(luckyId, uid);
            check(p.getIntValue("TState") == 3, "确认收货后才能晒单");
            p.put("TState", 4);
            sh.put("LuckID", luckyId);
            sh.put("GoodsID", p.getIntValue("GoodsID"));
        } else {
            JSONObject o = found(s.orders.get(q.bi("OrderId")), "订单不存在");
            check(o.getIntValue("UserID") == uid, "订单不存在");
            int opId = q.bi("OPID");
            List<JSONObject> ls = s.linesOf(o.getIntValue("OSID")).stream()
                    .filter(l -> (opId == 0 || l.getIntValue("OPID") == opId) && l.getIntValue("Ship_State") == 2).collect(Collectors.toList());
            check(!ls.isEmpty(), "确认收货后才能晒单");
            for (JSONObject l : ls) l.put("Ship_State", 3);
            sh.put("GoodsID", ls.get(0).getIntValue("GoodsID"));
            if (s.linesOf(o.getIntValue("OSID")).stream().allMatch(l -> l.getIntValue("Ship_State") == 3 || l.getIntValue("Ship_State") < 0))
                o.put("State", 9);
        }
        s.shares.add(sh);
        return ack("评价晒单成功");
    }

    // ---------------------------------------------------------------- shop

    private JSONObject shop(int userId) {
        return found(s.shopOf(userId), "您还没有开通店铺");
    }

    /** The shop shown on the home screen: the referrer's, else the user's own, else the platform's (user 100000). */
    private JSONObject userShop(Req q) {
        JSONObject u = s.users.get(q.userId());
        JSONObject shop = u == null ? null : s.shopOf(u.getIntValue("Friend"));
        if (shop == null && u != null) shop = s.shopOf(u.getIntValue("UserID"));
        if (shop == null) shop = s.shopOf(100000);
        return obj(s.shopView(found(shop, "暂无店铺")));
    }

    /** Goods ids on the shelf (flag 0) or the platform goods not on it (flag 1). */
    private Set<Integer> shelfGoods(JSONObject shop, int flag) {
        List<Integer> on = Store.shelf(shop);
        Set<Integer> ids = new LinkedHashSet<>();
        for (JSONObject g : s.goods.values())
            if (g.getIntValue("State") == 1 && on.contains(g.getIntValue("GoodsID")) == (flag == 0)) ids.add(g.getIntValue("GoodsID"));
        return ids;
    }

    private JSONObject shopCategories(Req q) {
        Set<Integer> ids = shelfGoods(shop(q.userId()), q.qi("flag"));
        Set<Integer> tops = ids.stream().map(id -> s.topCategory(s.goods.get(id))).collect(Collectors.toSet());
        List<JSONObject> rows = s.categories.where(c -> tops.contains(c.getIntValue("GCID")));
        rows.sort(byInt("Sort").thenComparing(byInt("GCID")));
        return list(rows.stream().map(Store::out).collect(Collectors.toList()));
    }

    private JSONObject shopGoods(Req q) {
        int cat = q.qi("cateId");
        List<JSONObject> rows = shelfGoods(shop(q.userId()), q.qi("flag")).stream().map(s.goods::get)
                .filter(g -> s.inCategory(g, cat)).map(s::goodsView).collect(Collectors.toList());
        return list(page(rows, q.page("pageIndex")));
    }

    /** PostShopGoods {UserId, GoodsId, Flag}: Flag is the tab the goods is on (0 on shelf: take it off; 1: put it on). */
    private JSONObject shelve(Req q) {
        JSONObject shop = shop(q.bi("UserId", "UserID"));
        int gid = found(s.goods.get(q.bi("GoodsId")), "商品不存在").getIntValue("GoodsID");
        JSONArray shelf = shop.getJSONArray("_shelf");
        if (q.bi("Flag") == 0) {
            check(shelf.remove(Integer.valueOf(gid)), "该商品不在货架上");
            return ack("下架成功");
        }
        check(!shelf.contains(gid), "该商品已在货架上");
        shelf.add(gid);
        return ack("上架成功");
    }

    /** PutShopGoodsAutoUpdate {IsAuto (0 = new goods are shelved automatically), IsShelf (shelve everything now), UserId}. */
    private JSONObject autoUpdate(Req q) {
        JSONObject shop = shop(q.bi("UserId", "UserID"));
        shop.put("AutoSale", q.bi("IsAuto"));
        if (q.bb("IsShelf")) shop.put("_shelf", new JSONArray(new ArrayList<Object>(s.goods.keySet())));
        return ack("设置成功");
    }

    /** Sale lines of the shop's buyers (SalesOrderInfo keys); SettleState -1 all, 0 unsettled, 1 settled. */
    private JSONObject saleOrders(Req q) {
        int uid = shop(q.userId()).getIntValue("UserID"), settle = q.has("SettleState") ? q.qi("SettleState") : -1;
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> ls = s.saleLines(uid);
        ls.sort(Comparator.comparingInt((JSONObject l) -> l.getIntValue("OPID")).reversed());
        for (JSONObject l : ls) {
            if (settle != -1 && l.getIntValue("SettleState") != settle) continue;
            JSONObject o = s.orders.get(l.getIntValue("OSID"));
            JSONObject buyer = s.users.get(o.getIntValue("UserID"));
            JSONObject v = new JSONObject(true);
            v.put("oOSID", o.getIntValue("OSID"));
            v.put("gOPID", l.getIntValue("OPID"));
            v.put("oOSNO", o.getString("OSNO"));
            v.put("oType", o.getIntValue("Type"));
            v.put("gShip_State", l.getIntValue("Ship_State"));
            v.put("oShipState", o.getIntValue("State"));
            v.put("oPayState", o.getIntValue("PayState"));
            v.put("gGoodsID", l.getIntValue("GoodsID"));
            v.put("gName", l.getString("Name"));
            v.put("gImage", l.getString("Image"));
            v.put("gSKU", l.getString("SKU"));
            v.put("gCount", l.getIntValue("COUNT"));
            v.put("gScore", l.getIntValue("Score"));
            v.put("gDiscount", (int) Math.round(l.getDoubleValue("Discount")));
            v.put("oUserID", o.getIntValue("UserID"));
            v.put("uNick", buyer == null ? "" : buyer.getString("Nick"));
            v.put("gSettleState", l.getIntValue("SettleState"));
            v.put("gSettleTime", l.getString("SettleTime") == null ? "" : l.getString("SettleTime"));
            rows.add(v);
        }
        return list(page(rows, q.page("pageIndex")));
    }
}
