/*
 * Describes one image attached to a product, linked back by GoodsID and optionally by SKU, with
 * IsMain and Sort held as plain ints.
 */
package com.ixsazo.entity;

public class GoodsImage {
    private int GIID; //图片ID
    private String Link;
    private String Explan;
    /**
     * IsMain is an int, not a boolean; nothing here limits it to particular values or keeps one
     * main image per product.
     */
    private int IsMain;
    /**
     * Sort is only stored; ordering images by it is left to callers.
     */
    private int Sort;
    private int GoodsID;
    private String CreateAt;
    private String CreateIP;
    private String SKU;

    public int getGIID() {
        return GIID;
    }

    /**
     * Needs this. because the parameter shares the field's exact name; setSKU does the same.
     */
    public void setGIID(int GIID) {
        this.GIID = GIID;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getExplan() {
        return Explan;
    }

    public void setExplan(String explan) {
        Explan = explan;
    }

    public int getIsMain() {
        return IsMain;
    }

    public void setIsMain(int isMain) {
        IsMain = isMain;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int goodsID) {
        GoodsID = goodsID;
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

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }
}
