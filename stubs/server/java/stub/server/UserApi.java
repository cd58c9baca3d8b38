// Part of the stand-in for the app's backend (a test/dev stand-in, not the real server).
// Endpoints about the user: login, register, SMS codes, profile and passwords, third-party bind,
// referrals, addresses and areas, messages, vouchers, gifts, the money ledger, withdrawal, version.
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Puts user-related handlers into the shared route map, and each handler works directly on the
 * Store's JSON rows. Phones and passwords arrive encoded and are decoded with Des.decrypt.
 * Passwords are kept only as Store.hash values under _pwd (_pay for the pay password). Each SMS
 * flow consumes its code through useSms under its own type number: 0 register, 1 password reset, 2
 * mobile bind, 3 pay password, 4 third-party bind. For addresses, IsDefault 0 marks the default,
 * and makeDefault resets the user's other addresses to 1. Message, voucher and ledger lists come
 * out newest first and paged.
 */
final class UserApi extends Api {

    UserApi(Store s) {
        super(s);
    }

    @Override
    void routes(Map<String, Handler> r) {
        r.put("user/get", this::login);
        r.put("user/getbyaccount", q -> obj(s.userView(byPhone(phoneOf(q.q("account"))))));
        r.put("user/getbyuserid", q -> obj(s.userView(user(q.userId()))));
        r.put("user/getbinduser", this::bindUser);
        r.put("user/postregister", this::register);
        r.put("user/getsendmessage", this::sendMessage);
        r.put("user/putfindpassword", this::findPassword);
        r.put("user/putchangepassword", this::changePassword);
        r.put("user/putchangepaypassword", this::changePayPassword);
        r.put("user/putbindmobile", this::bindMobile);
        r.put("user/putupdateuser", this::updateUser);
        r.put("user/putupdateuserimage", this::updateImage);
        r.put("user/getfriend", this::friends);
        r.put("user/getuseraddlist", this::addressList);
        r.put("user/postuseraddress", q -> saveAddress(q, null));
        r.put("user/putuseraddress", q -> saveAddress(q, found(s.addresses.get(q.idInt()), "地址不存在")));
        r.put("user/putdefaultaddress", this::defaultAddress);
        r.put("user/deleteuseraddress", this::deleteAddress);
        r.put("user/getarealist", this::areaList);
        r.put("user/getmessagelist", q -> list(page(newest(s.messages.where(m -> m.getIntValue("UserID") == q.userId()), "MsgID"), q.page("pageIndex"))
                .stream().map(Store::out).collect(Collectors.toList())));
        r.put("user/getnewmsgcount", q -> num((int) s.messages.values().stream()
                .filter(m -> m.getIntValue("UserID") == q.userId() && m.getIntValue("ReadState") != 1).count()));
        r.put("user/postmessagestate", this::readMessage);
        r.put("user/getvoucher", this::vouchers);
        r.put("user/getvoucherbyid", this::voucher);
        r.put("user/getgiftbase", this::giftBase);
        r.put("user/getuserstreamrecord", this::streamRecords);
        r.put("order/getcarrymoney", this::withdraw);
        r.put("version/getver", this::version);
    }

    // ---------------------------------------------------------------- account and login

    /** A DES-encoded phone from a query or body value, checked to be 11 digits. */
    static String phoneOf(String encrypted) {
        String phone = Des.decrypt(encrypted);
        check(phone != null && phone.matches("1\\d{10}"), "手机号格式错误");
        return phone;
    }

    static String passwordOf(String encrypted) {
        String pwd = Des.decrypt(encrypted);
        check(pwd != null && pwd.length() >= 6 && pwd.length() <= 16, "密码须为6-16位");
        return pwd;
    }

    JSONObject byPhone(String phone) {
        return found(s.userByPhone(phone), "该手机号未注册");
    }

    private JSONObject login(Req q) {
        String phone = Des.decrypt(q.q("account")), pwd = Des.decrypt(q.q("password"));
        JSONObject u = s.userByPhone(phone);
        check(u != null && pwd != null && Store.hash(pwd).equals(u.getString("_pwd")), "账号或密码错误");
        check(u.getIntValue("State") == 0, "该账号已被冻结");
        return obj(s.userView(u));
    }

    private JSONObject newUser(String phone, String pwd, int friendId) {
        JSONObject u = new JSONObject(true);
        u.put("Phone", phone);
        u.put("Nick", "用户" + phone.substring(7));
        u.put("Image", s.base + "img/95a5a6.png");
        u.put("Grade", 0);
        u.put("State", 0);
        u.put("Friend", friendId);
        for (String k : new String[]{"Coins", "Coupon", "Voucher", "Money", "Cost", "Security", "TechnicalFee", "IsSupplier"}) u.put(k, 0);
        u.put("IsActive", false);
        u.put("ExpireDate", "");
        u.put("CreateAt", s.nowText());
        u.put("_pwd", Store.hash(pwd));
        s.users.add(u);
        s.message(u.getIntValue("UserID"), 2, "欢迎加入", "注册成功，祝您购物愉快");
        return u;
    }

    private int referrer(String friendId) {
        int id = Req.toInt(friendId);
        check(friendId.trim().isEmpty() || id == 0 || s.users.containsKey(id), "推荐人不存在");
        return id;
    }

    private JSONObject register(Req q) {
        String phone = phoneOf(q.b("Account"));
        String pwd = passwordOf(q.b("Password"));
        check(s.userByPhone(phone) == null, "该手机号已注册");
        int friend = referrer(q.b("FriendId"));
        check(s.useSms(phone, 0, q.b("MsgCode")), "验证码错误或已过期");
        return obj(s.userView(newUser(phone, pwd, friend)));
    }

    private JSONObject sendMessage(Req q) {
        String phone = phoneOf(q.q("account"));
        int type = q.qi("type");
        JSONObject u = s.userByPhone(phone);
        check(type != 0 || u == null, "该手机号已注册");
        check(type != 1 || u != null, "该手机号未注册");
        check(type != 2 || u == null, "该手机号已被绑定");
        check(type != 3 || u != null, "该手机号未注册");
        s.sendSms(phone, type);
        return ack(type == 4 && u == null ? "2短信发送成功" : "短信发送成功");
    }

    private JSONObject findPassword(Req q) {
        JSONObject u = byPhone(phoneOf(q.b("Account")));
        String pwd = passwordOf(q.b("Password"));
        check(s.useSms(u.getString("Phone"), 1, q.b("MsgCode")), "验证码错误或已过期");
        u.put("_pwd", Store.hash(pwd));
        return ack("密码重置成功");
    }

    /** The user of the path id, checked against the DES account of the body. */
    private JSONObject pathUser(Req q) {
        JSONObject u = user(q.idInt());
        check(u.getString("Phone").equals(Des.decrypt(q.b("Account"))), "账号不匹配");
        return u;
    }

    private JSONObject changePassword(Req q) {
        JSONObject u = pathUser(q);
        String old = Des.decrypt(q.b("OldPassword"));
        check(old != null && Store.hash(old).equals(u.getString("_pwd")), "原密码错误");
        u.put("_pwd", Store.hash(passwordOf(q.b("NewPassword"))));
        return ack("密码修改成功");
    }

    private JSONObject changePayPassword(Req q) {
        JSONObject u = pathUser(q);
        String pwd = passwordOf(q.b("PayPassword"));
        check(s.useSms(u.getString("Phone"), 3, q.b("MsgCode")), "验证码错误或已过期");
        u.put("_pay", Store.hash(pwd));
        return ack("支付密码设置成功");
    }

    private JSONObject bindMobile(Req q) {
        JSONObject u = user(q.idInt());
        String phone = phoneOf(q.b("Account"));
        check(s.userByPhone(phone) == null, "该手机号已被绑定");
        check(s.useSms(phone, 2, q.b("MsgCode")), "验证码错误或已过期");
        u.put("Phone", phone);
        return ack("手机号绑定成功");
    }

    private JSONObject updateUser(Req q) {
        JSONObject u = user(q.idInt());
        String nick = q.b("UserName", "Nick").trim();
        int friend = q.bi("FriendId");
        if (friend > 0 && friend != u.getIntValue("Friend")) {
            check(u.getIntValue("Friend") == 0, "您已有推荐人，不能修改");
            check(friend != u.getIntValue("UserID") && s.users.containsKey(friend), "推荐人不存在");
            u.put("Friend", friend);
        }
        if (!nick.isEmpty()) u.put("Nick", nick);
        u.put("UpdateAt", s.nowText());
        return ack("修改成功");
    }

    private JSONObject updateImage(Req q) {
        JSONObject u = user(q.idInt());
        String url = q.b("UserImageUrl");
        check(!url.isEmpty(), "头像地址为空");
        u.put("Image", url);
        return ack("头像修改成功");
    }

    /** The openID's platform field by prefix: weibo_ / weixin_ / otherwise QQ. */
    private static String openIdField(String openId) {
        return openId.startsWith("weibo_") ? "WBopenID" : openId.startsWith("weixin_") ? "WXopenID" : "QQopenID";
    }

    private JSONObject bindUser(Req q) {
        String openId = q.q("openID"), unionId = q.q("unionid");
        check(!openId.isEmpty() || !unionId.isEmpty(), "缺少第三方账号");
        String field = openIdField(openId);
        if (!q.has("MsgCode")) {
            JSONObject u = s.users.first(x -> (!openId.isEmpty() && openId.equals(x.getString(field)))
                    || (!unionId.isEmpty() && unionId.equals(x.getString("UnionID"))));
            if (u != null) return obj(s.userView(u));
            return obj(new JSONObject(true).fluentPut("UserID", 0).fluentPut("Phone", ""));
        }
        // The app lost the password's key: "phone" holds the 11 digits followed by the DES password.
        String phoneValue = q.q("phone"), encPwd = q.q("password", "pwd", "Password");
        String phone = phoneValue.length() > 11 ? phoneValue.substring(0, 11) : phoneValue;
        if (encPwd.isEmpty() && phoneValue.length() > 11) encPwd = phoneValue.substring(11);
        check(phone.matches("1\\d{10}"), "手机号格式错误");
        JSONObject u = s.userByPhone(phone);
        String pwd = u == null ? passwordOf(encPwd) : null;
        int friend = u == null ? referrer(q.q("FriendId")) : 0;
        check(s.useSms(phone, 4, q.q("MsgCode")), "验证码错误或已过期");
        if (u == null) u = newUser(phone, pwd, friend);
        if (!openId.isEmpty()) u.put(field, openId);
        if (!unionId.isEmpty()) u.put("UnionID", unionId);
        return obj(s.userView(u));
    }

    /** Users referred by this user, 20 a page; Message = "ownerNick,shopName,customerCount". */
    private JSONObject friends(Req q) {
        JSONObject owner = user(q.userId());
        List<JSONObject> all = s.users.where(u -> u.getIntValue("Friend") == owner.getIntValue("UserID"));
        JSONObject shop = s.shopOf(owner.getIntValue("UserID"));
        String msg = owner.getString("Nick") + "," + (shop == null ? "" : shop.getString("Name")) + "," + all.size();
        return list(page(all, q.page("pageIndex"), 20).stream().map(s::userView).collect(Collectors.toList()), msg);
    }

    // ---------------------------------------------------------------- addresses and areas

    private List<JSONObject> addressesOf(int userId) {
        return s.addresses.where(a -> a.getIntValue("UserID") == userId);
    }

    private void makeDefault(JSONObject a) {
        for (JSONObject x : addressesOf(a.getIntValue("UserID"))) x.put("IsDefault", 1);
        a.put("IsDefault", 0);
    }

    private JSONObject addressList(Req q) {
        List<JSONObject> rows = addressesOf(user(q.userId()).getIntValue("UserID"));
        rows.sort(byInt("IsDefault").thenComparing(byInt("UAID")));
        return list(rows.stream().map(s::addressView).collect(Collectors.toList()));
    }

    /** Creates (a == null) or updates an address. IsDefault 0 is the default. */
    private JSONObject saveAddress(Req q, JSONObject a) {
        int uid = q.bi("UserID", "UserId");
        user(uid);
        check(a == null || a.getIntValue("UserID") == uid, "地址不存在");
        String name = q.b("ReciverName").trim(), phone = q.b("ReciverPhone").trim(), detail = q.b("Address").trim();
        check(!name.isEmpty() && !phone.isEmpty() && !detail.isEmpty(), "请填写完整的收货信息");
        int[] ids = {q.bi("ProvinceID"), q.bi("CityID"), q.bi("DistrictID")};
        for (int i = 0; i < 3; i++) check(s.areas.containsKey(ids[i]), "请选择所在地区");
        boolean created = a == null;
        if (created) {
            a = new JSONObject(true);
            a.put("UserID", uid);
            a.put("CreateAt", s.nowText());
            a.put("IsDefault", 1);
            s.addresses.add(a);
        }
        a.put("ProvinceID", ids[0]);
        a.put("CityID", ids[1]);
        a.put("DistrictID", ids[2]);
        a.put("Address", detail);
        a.put("ReciverName", name);
        a.put("ReciverPhone", phone);
        a.put("UpdateAt", s.nowText());
        if (q.bi("IsDefault") == 0 || addressesOf(uid).size() == 1) makeDefault(a);
        else a.put("IsDefault", 1);
        return ack(created ? "地址添加成功" : "地址修改成功");
    }

    private JSONObject defaultAddress(Req q) {
        makeDefault(found(s.addresses.get(q.idInt()), "地址不存在"));
        return ack("已设为默认地址");
    }

    private JSONObject deleteAddress(Req q) {
        JSONObject a = found(s.addresses.remove(q.idInt()), "地址不存在");
        List<JSONObject> rest = addressesOf(a.getIntValue("UserID"));
        if (a.getIntValue("IsDefault") == 0 && !rest.isEmpty()) makeDefault(rest.get(0));
        return ack("地址删除成功");
    }

    private JSONObject areaList(Req q) {
        String parent = q.q("parentId").isEmpty() ? "0" : q.q("parentId");
        return list(s.areas.where(a -> parent.equals(a.getString("ParentNO"))).stream().map(Store::out).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- messages, vouchers, gifts

    private JSONObject readMessage(Req q) {
        JSONObject m = found(s.messages.get(q.bi("MessageId")), "消息不存在");
        check(m.getIntValue("UserID") == q.bi("UserId"), "消息不存在");
        m.put("ReadState", 1);
        return ack("已读");
    }

    private JSONObject voucherView(JSONObject v, int viewer) {
        JSONObject o = Store.out(v);
        JSONObject owner = s.users.get(v.getIntValue("UserID"));
        o.put("UserNick", owner == null ? "" : owner.getString("Nick"));
        o.put("UserImage", owner == null ? "" : owner.getString("Image"));
        o.put("IsShare", v.getIntValue("UserID") != viewer);
        o.put("State", s.voucherValid(v) ? 0 : 1);
        return o;
    }

    private JSONObject vouchers(Req q) {
        int uid = user(q.userId()).getIntValue("UserID");
        boolean valid = q.qi("state") == 0;
        List<JSONObject> rows = newest(s.vouchers.where(v -> v.getIntValue("UserID") == uid && s.voucherValid(v) == valid), "VoucherID");
        return list(page(rows, q.page("pageIndex")).stream().map(v -> voucherView(v, uid)).collect(Collectors.toList()));
    }

    private JSONObject voucher(Req q) {
        int uid = q.userId();
        JSONObject v = found(s.vouchers.get(q.idInt()), "优惠券不存在");
        boolean shared = v.getJSONArray("_sharedTo") != null && v.getJSONArray("_sharedTo").contains(uid);
        check(v.getIntValue("UserID") == uid || shared, "优惠券不存在");
        return obj(voucherView(v, uid));
    }

    private JSONObject giftBase(Req q) {
        int uid = user(q.userId()).getIntValue("UserID");
        JSONObject g = s.gifts.first(x -> x.getIntValue("UserID") == uid);
        return obj(g != null ? Store.out(g) : new JSONObject(true).fluentPut("GiftID", 0).fluentPut("Total", 0).fluentPut("Count", 0).fluentPut("UserID", uid));
    }

    // ---------------------------------------------------------------- money

    private JSONObject streamRecords(Req q) {
        int uid = user(q.userId()).getIntValue("UserID"), cate = q.qi("state");
        List<JSONObject> rows = newest(s.streams.where(x -> x.getIntValue("UserID") == uid && (cate == 0 || x.getIntValue("Cate") == cate)), "USID");
        return list(page(rows, q.page("pageIndex")).stream().map(Store::out).collect(Collectors.toList()));
    }

    /** Withdrawal: Cate 1 commission (at least 50) or 5 supplier balance (at least 10, minus deposit, fee TechnicalFee %). */
    private JSONObject withdraw(Req q) {
        JSONObject u = user(q.userId());
        int uid = u.getIntValue("UserID"), usid = q.qi("usid"), cate = q.qi("Cate") == 5 ? 5 : 1;
        if (usid > 0) {
            JSONObject row = found(s.streams.get(usid), "提现记录不存在");
            check(row.getIntValue("UserID") == uid && row.getIntValue("Type") == 2 && row.getString("Code").isEmpty(), "该提现无需重试");
            row.put("Code", s.serial("TX", usid));
            row.put("State", 1);
            return ack("提现申请已重新提交");
        }
        double money = Store.r2(q.qd("money"));
        check(money >= (cate == 1 ? 50 : 10), cate == 1 ? "佣金提现金额不能少于50元" : "货款提现金额不能少于10元");
        double available = cate == 1 ? u.getDoubleValue("Money") : u.getDoubleValue("Cost") - u.getDoubleValue("Security");
        check(money <= available + 1e-9, "可提现余额不足");
        String who = q.q("userName").isEmpty() ? u.getString("Nick") : q.q("userName");
        if (cate == 5) {
            double fee = Store.r2(money * u.getDoubleValue("TechnicalFee") / 100);
            s.debit(uid, 5, money, "货款提现(" + who + ")，手续费 " + fee + " 元", 501);
        } else {
            s.debit(uid, 1, money, "佣金提现(" + who + ")", 103);
        }
        return ack("提现申请已提交");
    }

    private JSONObject version(Req q) {
        int type = q.qi("type");
        List<JSONObject> rows = new ArrayList<>(s.versions.where(v -> v.getIntValue("AppType") == type));
        rows.sort(byInt("VersionCode").reversed());
        check(!rows.isEmpty(), "暂无版本信息");
        return obj(Store.out(rows.get(0)));
    }
}
