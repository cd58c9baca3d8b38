/*
 * Data holder for one address record with location, receiver, timestamp and AC_ category fields,
 * plus a boolean isChoose flag. Every field has a plain getter and setter with no validation. The
 * class implements Serializable but declares no serialVersionUID, so the JVM computes a default
 * one from the class shape. Adding, removing or retyping a field changes that value and breaks
 * reading previously serialized instances.
 */
package com.ixsazo.entity;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    /**
     * UAID is an int that defaults to 0 until it is set.
     */
    private int UAID;
    private String Remark;
    /**
     * Province, city and district each follow the same triple of an int ID, a String NO and a
     * String Name. Nothing keeps the three in agreement, so a setter on one leaves the other two
     * unchanged.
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
    private String Address;
    /**
     * ZipCode is a String here, so leading zeros survive, unlike the int ZipCode in AreaBase.
     */
    private String ZipCode;
    /**
     * The receiver fields keep the spelling Reciver, and their accessors repeat it, as in
     * getReciverName.
     */
    private String ReciverName;
    private String ReciverTel;
    private String ReciverPhone;
    private String ReciverRemark;
    /**
     * IsDefault is an int rather than a boolean, and this class gives no meaning to any particular
     * value.
     */
    private int IsDefault;
    private int UserID;
    /**
     * Create and update times and IPs are stored as unparsed strings.
     */
    private String CreateAt;
    private String CreateIP;
    private String UpdateAt;
    private String UpdateIP;
    /**
     * The AC_ fields are a separate group from the address fields, and AC_ParentID and
     * AC_ParentName are independent of each other.
     */
    private int ACID;
    private String AC_Name;
    private String AC_Image;
    private int AC_ParentID;
    private String AC_ParentName;
    private int AC_State;
    private int AC_Sort;

    /**
     * isChoose is the only field with an explicit initializer. It is not transient, so its value
     * is serialized along with the rest.
     */
    private boolean isChoose = false;

    public int getUAID() {
        return UAID;
    }

    public void setUAID(int value) {
        UAID = value;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String value) {
        Remark = value;
    }

    public int getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(int value) {
        ProvinceID = value;
    }

    public String getProvinceNO() {
        return ProvinceNO;
    }

    public void setProvinceNO(String value) {
        ProvinceNO = value;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String value) {
        ProvinceName = value;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int value) {
        CityID = value;
    }

    public String getCityNO() {
        return CityNO;
    }

    public void setCityNO(String value) {
        CityNO = value;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String value) {
        CityName = value;
    }

    public int getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(int value) {
        DistrictID = value;
    }

    public String getDistrictNO() {
        return DistrictNO;
    }

    public void setDistrictNO(String value) {
        DistrictNO = value;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String value) {
        DistrictName = value;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        Address = value;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String value) {
        ZipCode = value;
    }

    public String getReciverName() {
        return ReciverName;
    }

    public void setReciverName(String value) {
        ReciverName = value;
    }

    public String getReciverTel() {
        return ReciverTel;
    }

    public void setReciverTel(String value) {
        ReciverTel = value;
    }

    public String getReciverPhone() {
        return ReciverPhone;
    }

    public void setReciverPhone(String value) {
        ReciverPhone = value;
    }

    public String getReciverRemark() {
        return ReciverRemark;
    }

    public void setReciverRemark(String value) {
        ReciverRemark = value;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int value) {
        IsDefault = value;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int value) {
        UserID = value;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String value) {
        CreateAt = value;
    }

    public String getCreateIP() {
        return CreateIP;
    }

    public void setCreateIP(String value) {
        CreateIP = value;
    }

    public String getUpdateAt() {
        return UpdateAt;
    }

    public void setUpdateAt(String value) {
        UpdateAt = value;
    }

    public String getUpdateIP() {
        return UpdateIP;
    }

    public void setUpdateIP(String value) {
        UpdateIP = value;
    }

    public int getACID() {
        return ACID;
    }

    public void setACID(int value) {
        ACID = value;
    }

    public String getAC_Name() {
        return AC_Name;
    }

    public void setAC_Name(String value) {
        AC_Name = value;
    }

    public String getAC_Image() {
        return AC_Image;
    }

    public void setAC_Image(String value) {
        AC_Image = value;
    }

    public int getAC_ParentID() {
        return AC_ParentID;
    }

    public void setAC_ParentID(int value) {
        AC_ParentID = value;
    }

    public String getAC_ParentName() {
        return AC_ParentName;
    }

    public void setAC_ParentName(String value) {
        AC_ParentName = value;
    }

    public int getAC_State() {
        return AC_State;
    }

    public void setAC_State(int value) {
        AC_State = value;
    }

    public int getAC_Sort() {
        return AC_Sort;
    }

    public void setAC_Sort(int value) {
        AC_Sort = value;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * The setter is named setIsChoose while the getter is isChoose(), so the pair does not follow
     * one bean naming pattern.
     */
    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
