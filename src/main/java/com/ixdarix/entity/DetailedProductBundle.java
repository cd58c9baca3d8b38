/*
 * Adds a second ProductDetail to the product, header and items inherited from ProductBundle,
 * readable through its getter.
 */
package com.ixdarix.entity;

public class DetailedProductBundle extends ProductBundle {
    private ProductDetail detailProduct;

    public ProductDetail getDetailProduct() {
        return detailProduct;
    }
}
