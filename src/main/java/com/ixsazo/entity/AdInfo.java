/*
 * Plain data holder for one advertisement record, with a getter and setter per field and no logic
 * or checks. An instance that has seen no setter holds 0 in every int field and null in every
 * String field. The field names keep their exact mixed case and underscores, and the accessor
 * names repeat them.
 */
package com.ixsazo.entity;

public class AdInfo {
    /**
     * 广告ID
     */
    private int AD_ID;
    /**
     * 标题
     */
    private String AD_Title;
    /**
     * 内容
     */
    private String AD_Body;
    /**
     * 链接
     */
    private String AD_Link;
    /**
     * 广告类型
     */
    private int AD_Type;
    /**
     * 状态
     */
    private int AD_State;
    /**
     * 排序
     */
    private int AD_Sort;
    /**
     * 广告点击量
     */
    private int AD_Count;
    /**
     * 开始时间
     */
    private String Start_Time;
    /**
     * 结束时间
     */
    private String End_Time;
    /**
     * 广告版面ID
     */
    private int AP_ID;
    /**
     * 版面名称
     */
    private String AP_Name;
    /**
     * 关联专区ID
     */
    private int Share_ID;
    /**
     * 关联专区名称
     */
    private String Share_Name;
    /**
     * 备用字段1
     */
    private int AD_Extra1;
    /**
     * 备用字段2
     */
    private String AD_Extra2;
    /**
     * 备用字段3
     */
    private String AD_Extra3;
    /**
     * 描述
     */
    private String AD_Describe;

    /**
     * AD_ID is 0 until it is set, so a zero here cannot be told apart from a record whose ID was
     * never filled.
     */
    public int getAD_ID() {
        return AD_ID;
    }

    public void setAD_ID(int value) {
        AD_ID = value;
    }

    public String getAD_Title() {
        return AD_Title;
    }

    public void setAD_Title(String value) {
        AD_Title = value;
    }

    public String getAD_Body() {
        return AD_Body;
    }

    public void setAD_Body(String value) {
        AD_Body = value;
    }

    // 返回的是AD_Link
    public String getAD_Link() {
        return AD_Link;
    }

    public void setAD_Link(String value) {
        AD_Link = value;
    }

    public int getAD_Type() {
        return AD_Type;
    }

    public void setAD_Type(int value) {
        AD_Type = value;
    }

    public int getAD_State() {
        return AD_State;
    }

    public void setAD_State(int value) {
        AD_State = value;
    }

    public int getAD_Sort() {
        return AD_Sort;
    }

    public void setAD_Sort(int value) {
        AD_Sort = value;
    }

    /**
     * AD_Count has no increment helper, so updating it means reading it with the getter and
     * writing the new value back through the setter.
     */
    public int getAD_Count() {
        return AD_Count;
    }

    public void setAD_Count(int value) {
        AD_Count = value;
    }

    /**
     * Start_Time and End_Time are raw strings, and this class never parses them, checks their
     * format or checks that one comes before the other.
     */
    public String getStart_Time() {
        return Start_Time;
    }

    public void setStart_Time(String value) {
        Start_Time = value;
    }

    public String getEnd_Time() {
        return End_Time;
    }

    public void setEnd_Time(String value) {
        End_Time = value;
    }

    public int getAP_ID() {
        return AP_ID;
    }

    public void setAP_ID(int value) {
        AP_ID = value;
    }

    public String getAP_Name() {
        return AP_Name;
    }

    public void setAP_Name(String value) {
        AP_Name = value;
    }

    /**
     * Share_ID and Share_Name are independent, so setting one never updates the other.
     */
    public int getShare_ID() {
        return Share_ID;
    }

    public void setShare_ID(int value) {
        Share_ID = value;
    }

    public String getShare_Name() {
        return Share_Name;
    }

    public void setShare_Name(String value) {
        Share_Name = value;
    }

    /**
     * AD_Extra1 is an int while AD_Extra2 and AD_Extra3 are Strings, so the three spare slots
     * cannot hold the same kinds of value.
     */
    public int getAD_Extra1() {
        return AD_Extra1;
    }

    public void setAD_Extra1(int value) {
        AD_Extra1 = value;
    }

    public String getAD_Extra2() {
        return AD_Extra2;
    }

    public void setAD_Extra2(String value) {
        AD_Extra2 = value;
    }

    public String getAD_Extra3() {
        return AD_Extra3;
    }

    public void setAD_Extra3(String value) {
        AD_Extra3 = value;
    }

    public String getAD_Describe() {
        return AD_Describe;
    }

    public void setAD_Describe(String value) {
        AD_Describe = value;
    }
}
