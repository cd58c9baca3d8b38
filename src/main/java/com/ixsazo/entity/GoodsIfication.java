/*
 * Describes one product category as a flat Serializable record that points to its parent by ID and
 * name instead of holding child links, plus a counter set from outside. toString substitutes
 * placeholder text, so the string form is never a null Name.
 */
package com.ixsazo.entity;

import com.ixsazo.utils.StringUtils;

import java.io.Serializable;

public class GoodsIfication implements Serializable {
    private int GCID;
    private String Name;
    private String Code;
    private String Icon;
    private String Image;
    /**
     * ParentID and ParentName are set independently; nothing here keeps the name matched to the
     * ID.
     */
    private int ParentID;
    private int State;
    private String CreateAt;
    private String CreateIP;
    private String UpdateAt;
    private String UpdateIP;
    private int Sort;
    private String ParentName;

    /**
     * 二级tabItem数量
     */
    private int tabItemCount=0;

    public int getGCID() {
        return GCID;
    }

    public void setGCID(int GCID) {
        this.GCID = GCID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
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

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    /**
     * Returns Name when StringUtils.isEmpty reports it non-empty, and otherwise the fixed text
     * "???". A record named "Tea" prints Tea; one with Name unset prints ???. Changing this
     * changes how the object appears wherever it is converted to a string.
     */
    @Override
    public String toString() {
        return StringUtils.isEmpty(Name)?"???":Name;
    }

    public int getTabItemCount() {
        return tabItemCount;
    }

    public void setTabItemCount(int tabItemCount) {
        this.tabItemCount = tabItemCount;
    }
}
