/*
 * Extends GoodsInfo with many more per-entry fields, named for lucky draws, group-buying (Pin),
 * team leaders and suppliers, all exposed as plain accessors. Several accessors are overridden
 * from GoodsInfo and backed by private fields declared here, so calls through a GoodsInfo
 * reference read and write this class's fields. The constructor and initializers give non-default
 * starting values to LeaderSend and LeaderPay; every other field starts at its Java default or an
 * explicit equivalent.
 */
package com.ixsazo.entity;

public class GoodsDetailsInfo extends GoodsInfo{
    private int LuckID;
    private String Number;
    /**
     * The explicit 0 matches the int default; NowCount has no initializer and no link to Count.
     */
    private int Count=0;
    private int NowCount;
    private int GoodsID;
    private String OrderIDs;
    /**
     * TimeSum, LuckCode and OpenMillisecondTime are long, so values past the int range, such as a
     * large millisecond count, fit without overflow.
     */
    private long TimeSum;
    private int LotteryID;
    private String LotteryExcept;
    private String LotterCode;
    private long LuckCode;
    private int LuckCount;
    private int UserID;
    private String CreateAt;
    private String CreateIP;
    private String UpdateAt;
    private String UpdateIP;
    private int SettleState;
    private String SettleAt;
    private int SettleUser;
    private String SettleName;
    private int LuckPush;
    private String Nick;
    private long OpenMillisecondTime;
    private int MyCount;
    private int LuckyState;
    /**
     * Price is separate from GoodsPrice: getPrice and setPrice override GoodsInfo and use this
     * field, while GoodsPrice has its own plain accessors.
     */
    private double Price;
    //拼团ID
    private int PinID;
    /**
     * Explicitly null, the same as the reference default.
     */
    private String Pcode=null;
    private int SpecID;
    private double GoodsPrice;
    private String UserImage;
    /**
     * Starts at -1 rather than 0, so a fresh object can be told apart from one whose LeaderPay was
     * set to 0.
     */
    private double LeaderPay = -1;
    private int LeaderPayLimit;//队长支付限制
    /**
     * LeaderSorce keeps this spelling in its accessors too: getLeaderSorce and setLeaderSorce.
     */
    private int LeaderSorce;//队长积分
    private int LeaderSend;//队长发货
    private double LeaderMoney;//队长福利
    private int PinCycle;//拼团周期
    private int UHID;
    private String Date;
    /**
     * Lowercase field name, unlike its neighbours; its accessors are getGoodsSource and
     * setGoodsSource, and it starts at 0.
     */
    private int goodsSource=0;
    private int SupplierID;
    private String SupplierName;
    private int SupplierGoodsCount;
    /**
     * Sets LeaderSend to 1, so a new instance reports 1 from getLeaderSend until a setter changes
     * it. Field initializers such as LeaderPay = -1 have already run by the time this body
     * executes.
     */
    public GoodsDetailsInfo(){
        LeaderSend=1;
    }
    public int getLuckID() {
        return LuckID;
    }

    public void setLuckID(int luckID) {
        LuckID = luckID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }


    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * Public field with no accessors, so code reads and writes it directly; it starts as null and
     * nothing in this class fills it.
     */
    public GoodsTimeItemInfo timeInfo=null;


    public int getNowCount() {
        return NowCount;
    }

    public void setNowCount(int nowCount) {
        NowCount = nowCount;
    }

    /**
     * Overrides the GoodsInfo accessor with one bound to this class's GoodsID field. The same
     * holds for the CreateAt, CreateIP, UpdateAt, UpdateIP and Price overrides below.
     */
    @Override
    public int getGoodsID() {
        return GoodsID;
    }

    @Override
    public void setGoodsID(int goodsID) {
        GoodsID = goodsID;
    }

    public String getOrderIDs() {
        return OrderIDs;
    }

    public void setOrderIDs(String orderIDs) {
        OrderIDs = orderIDs;
    }

    public long getTimeSum() {
        return TimeSum;
    }

    public void setTimeSum(long timeSum) {
        TimeSum = timeSum;
    }

    public int getLotteryID() {
        return LotteryID;
    }

    public void setLotteryID(int lotteryID) {
        LotteryID = lotteryID;
    }

    public String getLotteryExcept() {
        return LotteryExcept;
    }

    public void setLotteryExcept(String lotteryExcept) {
        LotteryExcept = lotteryExcept;
    }

    public String getLotterCode() {
        return LotterCode;
    }

    public void setLotterCode(String lotterCode) {
        LotterCode = lotterCode;
    }

    public long getLuckCode() {
        return LuckCode;
    }

    public void setLuckCode(long luckCode) {
        LuckCode = luckCode;
    }

    public int getLuckCount() {
        return LuckCount;
    }

    public void setLuckCount(int luckCount) {
        LuckCount = luckCount;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    /**
     * Returns the CreateAt field declared in this class.
     */
    @Override
    public String getCreateAt() {
        return CreateAt;
    }

    @Override
    public void setCreateAt(String createAt) {
        CreateAt = createAt;
    }

    @Override
    public String getCreateIP() {
        return CreateIP;
    }

    @Override
    public void setCreateIP(String createIP) {
        CreateIP = createIP;
    }

    @Override
    public String getUpdateAt() {
        return UpdateAt;
    }

    @Override
    public void setUpdateAt(String updateAt) {
        UpdateAt = updateAt;
    }

    @Override
    public String getUpdateIP() {
        return UpdateIP;
    }

    @Override
    public void setUpdateIP(String updateIP) {
        UpdateIP = updateIP;
    }

    public int getSettleState() {
        return SettleState;
    }

    public void setSettleState(int settleState) {
        SettleState = settleState;
    }

    public String getSettleAt() {
        return SettleAt;
    }

    public void setSettleAt(String settleAt) {
        SettleAt = settleAt;
    }

    public int getSettleUser() {
        return SettleUser;
    }

    public void setSettleUser(int settleUser) {
        SettleUser = settleUser;
    }

    public String getSettleName() {
        return SettleName;
    }

    public void setSettleName(String settleName) {
        SettleName = settleName;
    }

    public int getLuckPush() {
        return LuckPush;
    }

    public void setLuckPush(int luckPush) {
        LuckPush = luckPush;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public long getOpenMillisecondTime() {
        return OpenMillisecondTime;
    }

    public void setOpenMillisecondTime(long openMillisecondTime) {
        OpenMillisecondTime = openMillisecondTime;
    }

    public int getMyCount() {
        return MyCount;
    }

    public void setMyCount(int myCount) {
        MyCount = myCount;
    }

    public int getLuckyState() {
        return LuckyState;
    }

    public void setLuckyState(int luckyState) {
        LuckyState = luckyState;
    }

    /**
     * Overrides the GoodsInfo price accessor; the value comes from this class's Price field and is
     * 0.0 until set.
     */
    @Override
    public double getPrice() {
        return Price;
    }

    @Override
    public void setPrice(double price) {
        Price = price;
    }

    public int getPinID() {
        return PinID;
    }

    public void setPinID(int pinID) {
        PinID = pinID;
    }

    public String getPcode() {
        return Pcode;
    }

    public void setPcode(String pcode) {
        Pcode = pcode;
    }

    public int getSpecID() {
        return SpecID;
    }

    public void setSpecID(int specID) {
        SpecID = specID;
    }

    public double getGoodsPrice() {
        return GoodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        GoodsPrice = goodsPrice;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public int getGoodsSource() {
        return goodsSource;
    }

    public void setGoodsSource(int goodsSource) {
        this.goodsSource = goodsSource;
    }


    /**
     * Returns -1 on a fresh instance because of the field initializer.
     */
    public double getLeaderPay() {
        return LeaderPay;
    }

    public void setLeaderPay(double leaderPay) {
        LeaderPay = leaderPay;
    }

    public int getLeaderPayLimit() {
        return LeaderPayLimit;
    }

    public void setLeaderPayLimit(int leaderPayLimit) {
        LeaderPayLimit = leaderPayLimit;
    }

    public int getLeaderSorce() {
        return LeaderSorce;
    }

    public void setLeaderSorce(int leaderSorce) {
        LeaderSorce = leaderSorce;
    }

    /**
     * Returns 1 on a fresh instance because the constructor sets it.
     */
    public int getLeaderSend() {
        return LeaderSend;
    }

    public void setLeaderSend(int leaderSend) {
        LeaderSend = leaderSend;
    }

    public double getLeaderMoney() {
        return LeaderMoney;
    }

    public void setLeaderMoney(double leaderMoney) {
        LeaderMoney = leaderMoney;
    }

    public int getPinCycle() {
        return PinCycle;
    }

    public void setPinCycle(int pinCycle) {
        PinCycle = pinCycle;
    }

    public int getUHID() {
        return UHID;
    }

    /**
     * Needs this. because the parameter has the field's exact name.
     */
    public void setUHID(int UHID) {
        this.UHID = UHID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(int supplierID) {
        SupplierID = supplierID;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    public int getSupplierGoodsCount() {
        return SupplierGoodsCount;
    }

    public void setSupplierGoodsCount(int supplierGoodsCount) {
        SupplierGoodsCount = supplierGoodsCount;
    }
}
