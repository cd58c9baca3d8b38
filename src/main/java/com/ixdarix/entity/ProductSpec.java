/*
 * Extends ProductBase with model, colour, size, material, origin, barcode and warehouse details,
 * and reroutes id, title, subtitle, code and type to its own fields, so values set through the
 * inherited setters land in id2, subtitle2 and code2 rather than in the base fields.
 */
package com.ixdarix.entity;

public class ProductSpec extends ProductBase {
    private int serialNo;
    private String model;  // 型号
    private String color;
    private int typeId;
    private String size;
    private String material;
    private String origin; // 产地
    /**
     * setTags stores the array reference and getTags returns it, so element changes made by any
     * holder are seen by all.
     */
    private String[] tags;  // 标签

    private int id2;            // 对应ProductBase的id
    /**
     * title2 has no setter here and ProductBase has none either, so getTitle on a ProductSpec
     * reports null unless the field is assigned by other means.
     */
    private String title2;
    private String barcode;
    private String subtitle2;
    private String code2;
    private int quantity;
    private String warehouse;

    public int getSerialNo() {
        return serialNo;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    @Override
    public int getType() {
        return typeId;
    }

    public String getSize() {
        return size;
    }

    public String getMaterial() {
        return material;
    }

    public String getOrigin() {
        return origin;
    }

    @Override
    public int getId() {
        return id2;
    }

    @Override
    public void setId(int i) {
        id2 = i;
    }

    @Override
    public String getSubtitle() {
        return subtitle2;
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitle2 = subtitle;
    }

    @Override
    public String getCode() {
        return code2;
    }

    @Override
    public void setCode(String code) {
        code2 = code;
    }

    @Override
    public String getTitle() {
        return title2;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

}
