/*
 * Serializable data holder for one address record: each field is private and reached only through
 * a getter that returns it and a setter that stores the argument unchanged, with no checks,
 * defaults or fields derived from others. Province, city and district each keep an int id, a
 * string code and a name that are set independently, so nothing here makes them agree. Receiver
 * contact details, audit strings and a group of AC_ fields sit beside the address, and a boolean
 * selection flag is serialized along with the rest.
 */
package com.ixdarix.entity;

import java.io.Serializable;

public class AddressInfo implements Serializable {

	private int UAID;
	/**
	 * Each region level has three fields set separately; changing ProvinceID does not update
	 * ProvinceNO or ProvinceName, and the same holds for city and district.
	 */
	private int ProvinceID;
	private String ProvinceNO;
	private String ProvinceName;
	private int CityID;
	private String CityNO;
	private String CityName;
	private int DistrictID;
	private String DistrictNO;
	private String DistrictName;
	/**
	 * Address is stored on its own and is not assembled from the province, city and district
	 * names.
	 */
	private String Address;
	private String ZipCode;
	private String ReciverName;
	private String ReciverTel;
	private String ReciverPhone;
	private String ReciverRemark;
	private String Remark;
	/**
	 * IsDefault is an int rather than a boolean, so any value can be stored; this class gives no
	 * meaning to particular values.
	 */
	private int IsDefault;
	private int UserID;
	/**
	 * Timestamps and IPs are plain strings, stored in whatever format the caller supplies and
	 * never parsed.
	 */
	private String CreateAt;
	private String CreateIP;
	private String UpdateAt;
	private String UpdateIP;
	/**
	 * The AC_ fields form their own group with an id, a name, an image, a parent id and name, a
	 * state and a sort value; no code here ties them to the address fields.
	 */
	private int ACID;
	private String AC_Name;
	private String AC_Image;
	private int AC_ParentID;
	private String AC_ParentName;
	private int AC_State;
	private int AC_Sort;

	/**
	 * Starts false and, not being transient, is written out together with the other fields when
	 * the object is serialized.
	 */
	private boolean isChoose = false;

	public int getUAID() {
		return UAID;
	}

	/**
	 * Parameters differ from the capitalised fields only in letter case, and Java names are
	 * case-sensitive, so plain assignment reaches the field without this.
	 */
	public void setUAID(int uAID) {
		UAID = uAID;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public int getProvinceID() {
		return ProvinceID;
	}

	public void setProvinceID(int provinceID) {
		ProvinceID = provinceID;
	}

	public String getProvinceNO() {
		return ProvinceNO;
	}

	public void setProvinceNO(String provinceNO) {
		ProvinceNO = provinceNO;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}

	public int getCityID() {
		return CityID;
	}

	public void setCityID(int cityID) {
		CityID = cityID;
	}

	public String getCityNO() {
		return CityNO;
	}

	public void setCityNO(String cityNO) {
		CityNO = cityNO;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public int getDistrictID() {
		return DistrictID;
	}

	public void setDistrictID(int districtID) {
		DistrictID = districtID;
	}

	public String getDistrictNO() {
		return DistrictNO;
	}

	public void setDistrictNO(String districtNO) {
		DistrictNO = districtNO;
	}

	public String getDistrictName() {
		return DistrictName;
	}

	public void setDistrictName(String districtName) {
		DistrictName = districtName;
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

	public String getReciverName() {
		return ReciverName;
	}

	public void setReciverName(String reciverName) {
		ReciverName = reciverName;
	}

	public String getReciverTel() {
		return ReciverTel;
	}

	public void setReciverTel(String reciverTel) {
		ReciverTel = reciverTel;
	}

	public String getReciverPhone() {
		return ReciverPhone;
	}

	public void setReciverPhone(String reciverPhone) {
		ReciverPhone = reciverPhone;
	}

	public String getReciverRemark() {
		return ReciverRemark;
	}

	public void setReciverRemark(String reciverRemark) {
		ReciverRemark = reciverRemark;
	}

	public int getIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(int isDefault) {
		IsDefault = isDefault;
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

	public int getACID() {
		return ACID;
	}

	public void setACID(int aCID) {
		ACID = aCID;
	}

	public String getAC_Name() {
		return AC_Name;
	}

	public void setAC_Name(String aC_Name) {
		AC_Name = aC_Name;
	}

	public String getAC_Image() {
		return AC_Image;
	}

	public void setAC_Image(String aC_Image) {
		AC_Image = aC_Image;
	}

	public int getAC_ParentID() {
		return AC_ParentID;
	}

	public void setAC_ParentID(int aC_ParentID) {
		AC_ParentID = aC_ParentID;
	}

	public String getAC_ParentName() {
		return AC_ParentName;
	}

	public void setAC_ParentName(String aC_ParentName) {
		AC_ParentName = aC_ParentName;
	}

	public int getAC_State() {
		return AC_State;
	}

	public void setAC_State(int aC_State) {
		AC_State = aC_State;
	}

	public int getAC_Sort() {
		return AC_Sort;
	}

	public void setAC_Sort(int aC_Sort) {
		AC_Sort = aC_Sort;
	}

	public boolean isChoose() {
		return isChoose;
	}

	/**
	 * Here the parameter and the field share one name, so this. is needed; without it the
	 * assignment would only change the parameter.
	 */
	public void setIsChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

}
