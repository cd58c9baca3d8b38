/*
 * Models one product category as a tree node that carries its own fields plus a list of child
 * nodes of the same type, and it implements Serializable. Extra per-node fields sit beside the
 * category data: keyWord supplies a fallback name, and two boolean flags and an AdInfo reference
 * are held with simple accessors.
 */
package com.ixsazo.entity;

import com.ixsazo.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsCateTreeInfo implements Serializable {
    /**
     * Explicitly 0, the same as the int default, so an unset node reports ID 0.
     */
    private int GCID=0;
    private String Name;
    private String Code;
    private String Icon;
    private String Image;
    /**
     * ParentID links a node to its parent by ID, while Child holds nodes directly; the two are set
     * separately and nothing here checks that they agree.
     */
    private int ParentID;
    private int State;
    private String CreateAt;
    private String CreateIP;
    private String UpdateAt;
    private String UpdateIP;
    private int Sort;
    private ArrayList<GoodsCateTreeInfo> Child;
    private String ParentName;

    private boolean isNoAdImg=false;
    private AdInfo adInfo=null;//广告数据
    private String keyWord="";
    private boolean isCheck=false;

    public int getGCID() {
        return GCID;
    }

    public void setGCID(int GCID) {
        this.GCID = GCID;
    }

    /**
     * Falls back to keyWord when StringUtils.isEmpty reports Name empty. With Name unset and
     * keyWord "tea", this returns "tea"; with both unset, it returns keyWord's initial value
     * rather than null.
     */
    public String getName() {
        return StringUtils.isEmpty(Name)?keyWord:Name;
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

    /**
     * Creates and stores an empty list on first access, so this never returns null, even after
     * setChild(null), and children added to the returned list stay attached to this node.
     */
    public ArrayList<GoodsCateTreeInfo> getChild() {
        if(Child==null){
            Child=new ArrayList<>();
        }
        return Child;
    }

    public void setChild(ArrayList<GoodsCateTreeInfo> child) {
        Child = child;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public boolean isNoAdImg() {
        return isNoAdImg;
    }

    public void setIsNoAdImg(boolean noAdImg) {
        isNoAdImg = noAdImg;
    }
}
