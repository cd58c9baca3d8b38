package com.ixsazo.entity;

import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.StringUtils;

/**
 * User profile record. Most members store and return their field as it is. isLuckType and
 * getExpireDate compute their result instead.
 */
public class UserInfo {
    /**
     * UserID starts at 0 and stays 0 until set.
     */
    private int UserID = 0;
    private String Password;
    private String PayPass;
    private String Phone;
    private String Email;
    private String Nick;
    private String Image;
    private int Grade = 0;
    private int Source;
    private int State;
    private int Coins;
    private int Coupon;//兑换券
    private int Voucher;//代金劵
    /**
     * The balance is a float, while fee, security and cost are doubles. A float keeps about 7
     * significant digits, so 123456.78 is stored as 123456.78125.
     */
    private float Money;//余额
    private int Friend;
    private int Ahead;
    private int IsMsg;
    private String UnionID;
    private String QQopenID;
    private String WXopenID;
    private String WBopenID;
    private String ALopenID;
    private String UpgradAt;
    private String CreateAt;
    private String CreateIP;
    private String UpdateAt;
    private String UpdateIP;

    private int SubscribeWX;
    private int Shipping;

    private boolean isLuckType = true;
    private String ExpireDate;

    /**
     * Expire and IsSupplier default to 0 and accept any int.
     */
    private int Expire = 0;
    /**
     * 是否显示过期时间
     */
    private boolean ShowExpireText = false;

    private int IsSupplier = 0;

    //服务费
    private double TechnicalFee;

    /**
     * 安全保障金
     */
    private double Security;

    /**
     * 押金
     */
    private double Cost;

    /**
     * 激活状态
     * true 为激活
     * false：未激活
     */
    private boolean IsActive;

    /**
     * getter method
     *
     * @return int UserID: 用户ID
     */
    public int getUserID() {
        return this.UserID;
    }

    /**
     * setter method
     *
     * @param UserID: 用户ID
     */
    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    /**
     * getter method
     *
     * @return String Password: 登陆密码
     */
    public String getPassword() {
        return this.Password;
    }

    /**
     * setter method
     *
     * @param Password: 登陆密码
     */
    public void setPassword(String Password) {
        this.Password = Password;
    }

    /**
     * getter method
     *
     * @return String PayPass: 支付密码
     */
    public String getPayPass() {
        return this.PayPass;
    }

    /**
     * setter method
     *
     * @param PayPass: 支付密码
     */
    public void setPayPass(String PayPass) {
        this.PayPass = PayPass;
    }

    /**
     * getter method
     *
     * @return String Phone: 手机号码
     */
    public String getPhone() {
        return this.Phone;
    }

    /**
     * setter method
     *
     * @param Phone: 手机号码
     */
    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    /**
     * getter method
     *
     * @return String Email: 电子邮箱
     */
    public String getEmail() {
        return this.Email;
    }

    /**
     * setter method
     *
     * @param Email: 电子邮箱
     */
    public void setEmail(String Email) {
        this.Email = Email;
    }

    /**
     * getter method
     *
     * @return String Nick: 用户昵称
     */
    public String getNick() {
        return this.Nick;
    }

    /**
     * setter method
     *
     * @param Nick: 用户昵称
     */
    public void setNick(String Nick) {
        this.Nick = Nick;
    }

    /**
     * getter method
     *
     * @return String Image: 用户头像
     */
    public String getImage() {
        return this.Image;
    }

    /**
     * setter method
     *
     * @param Image: 用户头像
     */
    public void setImage(String Image) {
        this.Image = Image;
    }

    /**
     * getter method
     *
     * @return int Grade: 会员等级
     */
    public int getGrade() {
        return this.Grade;
    }

    /**
     * setter method
     *
     * @param Grade: 会员等级
     */
    public void setGrade(int Grade) {
        this.Grade = Grade;
    }

    /**
     * getter method
     *
     * @return int Source: 会员来源（PC，Android，IOS）
     */
    public int getSource() {
        return this.Source;
    }

    /**
     * setter method
     *
     * @param Source: 会员来源（PC，Android，IOS）
     */
    public void setSource(int Source) {
        this.Source = Source;
    }

    /**
     * getter method
     *
     * @return int State: 用户状态：类型状态表
     */
    public int getState() {
        return this.State;
    }

    /**
     * setter method
     *
     * @param State: 用户状态：类型状态表
     */
    public void setState(int State) {
        this.State = State;
    }

    /**
     * getter method
     *
     * @return int Friend: 邀请好友数
     */
    public int getFriend() {
        return this.Friend;
    }

    /**
     * setter method
     *
     * @param Friend: 邀请好友数
     */
    public void setFriend(int Friend) {
        this.Friend = Friend;
    }

    /**
     * getter method
     *
     * @return int Ahead: 提前报名奖励
     */
    public int getAhead() {
        return this.Ahead;
    }

    /**
     * setter method
     *
     * @param Ahead: 提前报名奖励
     */
    public void setAhead(int Ahead) {
        this.Ahead = Ahead;
    }

    /**
     * getter method
     *
     * @return int IsMsg: 是否接收信息
     */
    public int getIsMsg() {
        return this.IsMsg;
    }

    /**
     * setter method
     *
     * @param IsMsg: 是否接收信息
     */
    public void setIsMsg(int IsMsg) {
        this.IsMsg = IsMsg;
    }

    /**
     * getter method
     *
     * @return String UnionID: 合并ID
     */
    public String getUnionID() {
        return this.UnionID;
    }

    /**
     * setter method
     *
     * @param UnionID: 合并ID
     */
    public void setUnionID(String UnionID) {
        this.UnionID = UnionID;
    }

    /**
     * getter method
     *
     * @return String QQopenID: QQ
     */
    public String getQQopenID() {
        return this.QQopenID;
    }

    /**
     * setter method
     *
     * @param QQopenID: QQ
     */
    public void setQQopenID(String QQopenID) {
        this.QQopenID = QQopenID;
    }

    /**
     * getter method
     *
     * @return String WXopenID: 微信
     */
    public String getWXopenID() {
        return this.WXopenID;
    }

    /**
     * setter method
     *
     * @param WXopenID: 微信
     */
    public void setWXopenID(String WXopenID) {
        this.WXopenID = WXopenID;
    }

    /**
     * getter method
     *
     * @return String WBopenID: 微博
     */
    public String getWBopenID() {
        return this.WBopenID;
    }

    /**
     * setter method
     *
     * @param WBopenID: 微博
     */
    public void setWBopenID(String WBopenID) {
        this.WBopenID = WBopenID;
    }

    /**
     * getter method
     *
     * @return String ALopenID: 阿里
     */
    public String getALopenID() {
        return this.ALopenID;
    }

    /**
     * setter method
     *
     * @param ALopenID: 阿里
     */
    public void setALopenID(String ALopenID) {
        this.ALopenID = ALopenID;
    }

    /**
     * getter method
     *
     * @return String UpgradAt: 最后升级时间
     */
    public String getUpgradAt() {
        return this.UpgradAt;
    }

    /**
     * setter method
     *
     * @param UpgradAt: 最后升级时间
     */
    public void setUpgradAt(String UpgradAt) {
        this.UpgradAt = UpgradAt;
    }

    /**
     * getter method
     *
     * @return String CreateAt: 创建时间
     */
    public String getCreateAt() {
        return this.CreateAt;
    }

    /**
     * setter method
     *
     * @param CreateAt: 创建时间
     */
    public void setCreateAt(String CreateAt) {
        this.CreateAt = CreateAt;
    }

    /**
     * getter method
     *
     * @return String CreateIP: 添加IP
     */
    public String getCreateIP() {
        return this.CreateIP;
    }

    /**
     * setter method
     *
     * @param CreateIP: 添加IP
     */
    public void setCreateIP(String CreateIP) {
        this.CreateIP = CreateIP;
    }

    /**
     * getter method
     *
     * @return String UpdateAt: 修改时间
     */
    public String getUpdateAt() {
        return this.UpdateAt;
    }

    /**
     * setter method
     *
     * @param UpdateAt: 修改时间
     */
    public void setUpdateAt(String UpdateAt) {
        this.UpdateAt = UpdateAt;
    }

    /**
     * getter method
     *
     * @return String UpdateIP: 修改IP
     */
    public String getUpdateIP() {
        return this.UpdateIP;
    }

    /**
     * setter method
     *
     * @param UpdateIP: 修改IP
     */
    public void setUpdateIP(String UpdateIP) {
        this.UpdateIP = UpdateIP;
    }

    /**
     * getter method
     *
     * @return int SubscribeWX
     */
    public int getSubscribeWX() {
        return this.SubscribeWX;
    }

    /**
     * setter method
     *
     * @param SubscribeWX
     */
    public void setSubscribeWX(int SubscribeWX) {
        this.SubscribeWX = SubscribeWX;
    }

    /**
     * getter method
     *
     * @return int Coins: 金币
     */
    public int getCoins() {
        return this.Coins;
    }

    /**
     * setter method
     *
     * @param Coins: 金币
     */
    public void setCoins(int Coins) {
        this.Coins = Coins;
    }

    /**
     * getter method
     *
     * @return int Coupon: 兑换券
     */
    public int getCoupon() {
        return this.Coupon;
    }

    /**
     * setter method
     *
     * @param Points: 兑换券
     */
    public void setCoupon(int Points) {
        // Despite the parameter name, this writes Coupon. There is no Points field.
        this.Coupon = Points;
    }

    /**
     * getter method
     *
     * @return int Voucher: 代金劵
     */
    public int getVoucher() {
        return this.Voucher;
    }

    /**
     * setter method
     *
     * @param Voucher: 代金劵
     */
    public void setVoucher(int Voucher) {
        this.Voucher = Voucher;
    }

    /**
     * getter method
     *
     * @return float Money: 现金
     */
    public float getMoney() {
        return this.Money;
    }

    /**
     * setter method
     *
     * @param Money: 现金
     */
    public void setMoney(float Money) {
        this.Money = Money;
    }

    public int getShipping() {
        return Shipping;
    }

    public void setShipping(int shipping) {
        Shipping = shipping;
    }

    /**
     * getter method
     * 结果由账户管理器决定，不读取 isLuckType 字段
     *
     * @return boolean: 用户是否显示幸运券
     */
    public boolean isLuckType() {
        // Queries the AccountManager instance on every call, so the result can change without any
        // setter on this object. Bean introspection maps this getter to property luckType but
        // setIsLuckType to isLuckType, so the two do not form one property.
        return AccountManager.getInstance().isAgent();
    }

    /**
     * setter method
     *
     * @param isLuckType: 用户是否显示幸运券
     */
    public void setIsLuckType(boolean isLuckType) {
        this.isLuckType = isLuckType;
    }


    /**
     * getter method
     *
     * @return String ExpireDate: 过期时间（只保留日期部分）
     */
    public String getExpireDate() {
        // Cuts the value at the first space and writes the result back into ExpireDate, so the
        // time part is lost for every later read. Example: "D 10:30" comes back as "D". A value
        // made only of spaces, if it passes the empty check, splits into an empty array. Index 0
        // then throws, and the catch returns the value unchanged.
        if (!StringUtils.isEmpty(ExpireDate))
            try {
                ExpireDate = ExpireDate.split(" ")[0];
            } catch (Exception e) {
                return ExpireDate;
            }
        return ExpireDate;
    }

    /**
     * setter method
     *
     * @param expireDate: 过期时间
     */
    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public boolean isShowExpireText() {
        return false;
    }

    public void setShowExpireText(boolean showExpireText) {
        ShowExpireText = showExpireText;
    }

    public int getExpire() {
        return Expire;
    }

    public void setExpire(int expire) {
        Expire = expire;
    }

    public int getIsSupplier() {
        return IsSupplier;
    }

    public void setIsSupplier(int isSupplier) {
        IsSupplier = isSupplier;
    }

    public double getTechnicalFee() {
        return TechnicalFee;
    }

    public void setTechnicalFee(double technicalFee) {
        TechnicalFee = technicalFee;
    }

    public double getSecurity() {
        return Security;
    }

    public void setSecurity(double security) {
        Security = security;
    }

    public double getCost() {
        return Cost;
    }

    public void setCost(double cost) {
        Cost = cost;
    }

    /**
     * Same mismatch as luckType: isActive maps to property active, but setIsActive maps to
     * isActive.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean active) {
        IsActive = active;
    }

    /**
     * Public field with no accessors. It is read and written directly and starts at 0.
     */
    public int ticketCount = 0;
}
