/*
 * Groups a ProductDetail, a GoodsInfo2 header and a list of CategoryTitle entries, each readable
 * but not settable through this class.
 */
package com.ixdarix.entity;

import java.util.List;

public class ProductBundle {
    private ProductDetail product;
    private GoodsInfo2 header;
    private List<CategoryTitle> items;

    public ProductDetail getProduct() {
        return product;
    }

    public GoodsInfo2 getHeader() {
        return header;
    }

    public List<CategoryTitle> getItems() {
        return items;
    }


}
