/*
 * Base product record extended by ProductDetail and ProductSpec, which override several accessors
 * so that their ids and types and, for ProductSpec, titles, subtitles and codes come from their
 * own fields instead of these. Calling those overridden accessors on a subclass object therefore
 * never touches the matching fields here.
 */
package com.ixdarix.entity;

/**
 * 产品基础属性
 */
public class ProductBase {
    private int id;

    private String title;
    private String subtitle;
    private String code;
    private int stock;
    private int sales;
    private String brand;
    private int rating;
    private int reviewCount;

    private double price;
    private String imageUrl;
    /**
     * A new product has a minimum purchase of 1; setMinBuy stores any int without checking, so 0
     * or negatives are kept as given.
     */
    private int minBuy = 1;

    /**
     * enabled starts true, so a product counts as enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;
    private boolean hidden = false;

    private int type;

    /**
     * getSpec returns the same GoodsInfo3 object that was passed to setSpec, so changes made
     * through either reference are shared.
     */
    private GoodsInfo3 spec;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public int getMinBuy() {
        return minBuy;
    }

    public void setMinBuy(int minBuy) {
        this.minBuy = minBuy;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public GoodsInfo3 getSpec() {
        return spec;
    }

    public void setSpec(GoodsInfo3 spec) {
        this.spec = spec;
    }
}
