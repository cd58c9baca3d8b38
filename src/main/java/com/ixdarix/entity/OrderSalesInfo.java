/*
 * Serializable holder for one order record: amounts, state codes, payment details, the delivery
 * address in both combined and split form, settlement and audit information. Every getter returns
 * its field and every setter stores its argument unchanged, so no field is validated, derived or
 * kept in step with another. The numeric state and method fields are plain ints, and this class
 * attaches no meaning to their values.
 */
package com.ixdarix.entity;

import java.io.Serializable;

public class OrderSalesInfo implements Serializable {

	private int OSID;
	private String OSNO;
	private int Source;
	/**
	 * Money, Discount, Shipping and Total are separate doubles; no method here computes Total from
	 * the others, so each must be set explicitly.
	 */
	private double Money;
	private double Discount;
	private double Shipping;
	private double Total;
	private int Score;
	/**
	 * State, PayState and ShipState are independent ints; setting one never changes another.
	 */
	private int State;
	private int PayState;
	/**
	 * payMethod is the only field starting in lower case, which is why its setter needs this.
	 * while the others do not.
	 */
	private int payMethod;
	private String PayOutNo;
	private String PayTime;
	private int ShipState;
	private String Name;
	private String Phone;
	/**
	 * AllAddress is stored beside the split Province, City, District and Address fields and is not
	 * rebuilt when they change.
	 */
	private String AllAddress;
	private int Province;
	private int City;
	private int District;
	private String Address;
	/**
	 * Remark and RemarksInfo are two distinct strings with separate accessors.
	 */
	private String Remark;
	/**
	 * Settlement is recorded as a time string, a user id and a name, each set separately.
	 */
	private String SettleAt;
	private int SettleUser;
	private String SettleName;
	/**
	 * Dates and IPs are plain strings kept in whatever format the setter receives.
	 */
	private String CreateAt;
	private String CreateIP;
	private int UserID;
	private String UpdateAt;
	private String UpdateIP;
	private String ZipCode;
	private int SCID;
	private String SCNO;
	private String SCName;
	private String RemarksInfo;
	/**
	 * Explicitly 0, the same as Java's default for a long, so an object that never had it set
	 * reports 0.
	 */
	private long OpenMillisecondTime = 0;

	public int getOSID() {
		return OSID;
	}

	/**
	 * The parameter name differs from OSID only in case, so assigning OSID = oSID writes the field
	 * without needing this.
	 */
	public void setOSID(int oSID) {
		OSID = oSID;
	}

	public String getOSNO() {
		return OSNO;
	}

	public void setOSNO(String oSNO) {
		OSNO = oSNO;
	}

	public double getMoney() {
		return Money;
	}

	public void setMoney(double money) {
		Money = money;
	}

	public double getDiscount() {
		return Discount;
	}

	public void setDiscount(double discount) {
		Discount = discount;
	}

	public double getShipping() {
		return Shipping;
	}

	public void setShipping(double shipping) {
		Shipping = shipping;
	}

	public double getTotal() {
		return Total;
	}

	public void setTotal(double total) {
		Total = total;
	}

	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public int getSource() {
		return Source;
	}

	public void setSource(int source) {
		Source = source;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public int getPayState() {
		return PayState;
	}

	public void setPayState(int payState) {
		PayState = payState;
	}

	public int getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(int payMethod) {
		// this. is required because the parameter shares the field's exact name and would
		// otherwise hide it.
		this.payMethod = payMethod;
	}

	public String getPayOutNo() {
		return PayOutNo;
	}

	public void setPayOutNo(String payOutNo) {
		PayOutNo = payOutNo;
	}

	public String getPayTime() {
		return PayTime;
	}

	public void setPayTime(String payTime) {
		PayTime = payTime;
	}

	public int getShipState() {
		return ShipState;
	}

	public void setShipState(int shipState) {
		ShipState = shipState;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getAllAddress() {
		return AllAddress;
	}

	public void setAllAddress(String allAddress) {
		AllAddress = allAddress;
	}

	public int getProvince() {
		return Province;
	}

	public void setProvince(int province) {
		Province = province;
	}

	public int getCity() {
		return City;
	}

	public void setCity(int city) {
		City = city;
	}

	public int getDistrict() {
		return District;
	}

	public void setDistrict(int district) {
		District = district;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getSCNO() {
		return SCNO;
	}

	public void setSCNO(String sCNO) {
		SCNO = sCNO;
	}

	public int getSCID() {
		return SCID;
	}

	public void setSCID(int sCID) {
		SCID = sCID;
	}

	public String getSCName() {
		return SCName;
	}

	public void setSCName(String sCName) {
		SCName = sCName;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getCreateAt() {
		return CreateAt;
	}

	public void setCreateAt(String createAt) {
		CreateAt = createAt;
	}

	public String getCreateIP() {
		return CreateIP;
	}

	public void setCreateIP(String createIP) {
		CreateIP = createIP;
	}

	public String getUpdateAt() {
		return UpdateAt;
	}

	public void setUpdateAt(String updateAt) {
		UpdateAt = updateAt;
	}

	public String getUpdateIP() {
		return UpdateIP;
	}

	public void setUpdateIP(String updateIP) {
		UpdateIP = updateIP;
	}

	public String getRemarksInfo() {
		return RemarksInfo;
	}

	public void setRemarksInfo(String remarksInfo) {
		RemarksInfo = remarksInfo;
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

	public long getOpenMillisecondTime() {
		return OpenMillisecondTime;
	}

	public void setOpenMillisecondTime(long openMillisecondTime) {
		OpenMillisecondTime = openMillisecondTime;
	}

}
