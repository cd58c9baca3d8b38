/*
 * Serializable record for one area entry, holding identifiers, names, a level and a parent
 * reference. It has plain getters and setters only. Entries are linked into a tree only through
 * ParentID values, and this class neither resolves nor checks them.
 */
package com.ixsazo.entity;

import java.io.Serializable;

public class AreaBase implements Serializable {
    /**
     * AreaID is an int that defaults to 0, and ParentID values refer to it.
     */
    private int AreaID;
    /**
     * 本身编号
     */
    private String AreaNO;
    /**
     * 国家
     */
    private String Country;
    /**
     * 简称
     */
    private String Name;
    /**
     * 邮编
     */
    private int ZipCode;
    /**
     * 拼音
     */
    private String Spell;
    /**
     * 级别
     */
    private int Depth;
    /**
     * 区域
     */
    private String Region;
    /**
     * 代码
     */
    private int Code;
    /**
     * 父节点编号
     */
    private int ParentID;
    /**
     * 创建时间
     */
    private String CreateAt;

    public int getAreaID() {
        return AreaID;
    }

    public void setAreaID(int value) {
        AreaID = value;
    }

    public String getAreaNO() {
        return AreaNO;
    }

    public void setAreaNO(String value) {
        AreaNO = value;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String value) {
        Country = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        Name = value;
    }

    /**
     * ZipCode is an int, so any leading zeros are lost, unlike the String ZipCode in AddressInfo.
     */
    public int getZipCode() {
        return ZipCode;
    }

    public void setZipCode(int value) {
        ZipCode = value;
    }

    public String getSpell() {
        return Spell;
    }

    public void setSpell(String value) {
        Spell = value;
    }

    public int getDepth() {
        return Depth;
    }

    public void setDepth(int value) {
        Depth = value;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String value) {
        Region = value;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int value) {
        Code = value;
    }

    /**
     * ParentID is just a number, and no lookup or cycle check is done here.
     */
    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int value) {
        ParentID = value;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String value) {
        CreateAt = value;
    }
}
