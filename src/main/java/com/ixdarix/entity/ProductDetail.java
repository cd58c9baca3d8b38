/*
 * Extends ProductBase with ranking, status and timing fields, and redirects getId, setId and
 * getType to its own fields.
 */
package com.ixdarix.entity;

/**
 * 商品详情
 */
public class ProductDetail extends ProductBase {

    private int sortOrder;
    private int kind;
    private int quantity;
    private int level;
    private int rank;
    private int status;
    private int position;
    private long createTime;
    private long updateTime;

    private String name;
    private String description;
    private String thumbnail;

    /**
     * Public and null until assigned, so callers read and write it directly and must check for
     * null before use.
     */
    public TimedRecord timing = null;

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getType() {
        return kind;
    }

    /**
     * getId and setId use sortOrder, so setId(7) followed by getId() gives 7 while the inherited
     * id field is left untouched.
     */
    @Override
    public int getId() {
        return sortOrder;
    }

    @Override
    public void setId(int i) {
        sortOrder = i;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
