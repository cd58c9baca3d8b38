/*
 * Carries one user's order record as a mutable bean: every field has a getter and setter that
 * store and return the value unchanged, except getCount, which substitutes 1 for a zero count.
 * Timestamps such as UpdateAt, DateTimeNow and LingQuTime are kept as plain strings, so their
 * format is whatever the caller set. No setter checks its input. One nested GoodsTimeItemInfo is
 * exposed as a public field rather than through accessors.
 */
package com.ixsazo.entity;

public class UserOrderDto {

    private int LuckID;

    public int getLuckID() {
        return LuckID;
    }

    public void setLuckID(int luckID) {
        LuckID = luckID;
    }

    private String Number;

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    private int MyCount;

    public int getMyCount() {
        return MyCount;
    }

    public void setMyCount(int myCount) {
        MyCount = myCount;
    }

    private int NowLuckID;

    public int getNowLuckID() {
        return NowLuckID;
    }

    public void setNowLuckID(int nowLuckID) {
        NowLuckID = nowLuckID;
    }

    private int GoodsID;
    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int goodsID) {
        GoodsID = goodsID;
    }

    private int LuckCode;
    public int getLuckCode() {
        return LuckCode;
    }

    public void setLuckCode(int luckCode) {
        LuckCode = luckCode;
    }

    /**
     * IsLuck is an int flag, not a boolean; any int is accepted and no range is enforced here.
     */
    private int IsLuck;
    public int getIsLuck() {
        return IsLuck;
    }

    public void setIsLuck(int isLuck) {
        IsLuck = isLuck;
    }

    private String Name;
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Image;
    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    private int Unit;
    public int getUnit() {
        return Unit;
    }

    public void setUnit(int unit) {
        Unit = unit;
    }

    private int Count;
    public int getCount() {
        // A zero count reads back as 1, so callers never see 0 through this getter. For example,
        // setCount(0) then getCount() gives 1, and setCount(5) gives 5. A negative value such as
        // -2 passes through unchanged because only exact zero is replaced.
        return Count==0?1:Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    private int NowCount;
    public int getNowCount() {
        return NowCount;
    }

    public void setNowCount(int nowCount) {
        NowCount = nowCount;
    }

    private int State;
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    private int UserID;
    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    private String Nick;
    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    private String Phone;
    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    private int LuckCount;
    public int getLuckCount() {
        return LuckCount;
    }

    public void setLuckCount(int luckCount) {
        LuckCount = luckCount;
    }

    private String UpdateAt;
  
    public String getUpdateAt() {
        return UpdateAt;
    }

    public void setUpdateAt(String updateAt) {
        UpdateAt = updateAt;
    }

    private int ShipState;
    public int getShipState() {
        return ShipState;
    }

    public void setShipState(int shipState) {
        ShipState = shipState;
    }

    private int IsShaidan;
    public int getIsShaidan() {
        return IsShaidan;
    }

    public void setIsShaidan(int isShaidan) {
        IsShaidan = isShaidan;
    }

    private String DateTimeNow;
    public String getDateTimeNow() {
        return DateTimeNow;
    }

    public void setDateTimeNow(String dateTimeNow) {
        DateTimeNow = dateTimeNow;
    }

    private int Type;
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    private String LingQuTime;
    public String getLingQuTime() {
        return LingQuTime;
    }

    public void setLingQuTime(String lingQuTime) {
        LingQuTime = lingQuTime;
    }

    /**
     * The explicit 0 matches the int default, so a new instance reads TState as 0 until setTState
     * is called.
     */
    private int TState = 0;
    public int getTState() {
        return TState;
    }

    public void setTState(int TState) {
        this.TState = TState;
    }

    /**
     * Held as a long, so values above Integer.MAX_VALUE (2147483647) can be stored without
     * overflow.
     */
    private long OpenMillisecondTime;
    public long getOpenMillisecondTime() {
        return OpenMillisecondTime;
    }

    public void setOpenMillisecondTime(long openMillisecondTime) {
        OpenMillisecondTime = openMillisecondTime;
    }
    /**
     * Public and null until a caller assigns it; with no getter or setter, code reads and writes
     * the field directly and must check for null before use.
     */
    public GoodsTimeItemInfo goodsTimeItemInfo = null;

    /**
     * PinMoney is a double while Price below is a float, so the two money-like fields carry
     * different precision, and mixing them widens the float to double.
     */
    private double PinMoney;
    public double getPinMoney() {
        return PinMoney;
    }

    public void setPinMoney(double pinMoney) {
        PinMoney = pinMoney;
    }

    private int PinType;
    public int getPinType() {
        return PinType;
    }

    public void setPinType(int pinType) {
        PinType = pinType;
    }
    private float Price;
    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }
}
