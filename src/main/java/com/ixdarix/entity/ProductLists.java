/*
 * Keeps two product lists that are created lazily on the first set or add, so either getter
 * returns null until then.
 */
package com.ixdarix.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductLists {
    private List<ProductDetail> recentlyViewed;
    private List<ProductDetail> favorites;

    public List<ProductDetail> getRecentlyViewed() {
        return recentlyViewed;
    }

    /**
     * Copies the elements into the held list after clearing it; a null argument is ignored and
     * leaves the current list as it was.
     */
    public void setRecentlyViewed(List<ProductDetail> products) {
        if (products != null) {
            if (recentlyViewed == null) recentlyViewed = new ArrayList<>();
            recentlyViewed.clear();
            recentlyViewed.addAll(products);
        }
    }

    public void addRecentlyViewed(ProductDetail product) {
        if (product != null) {
            if (recentlyViewed == null) recentlyViewed = new ArrayList<>();
            // Inserts at index 0 so the newest entry comes first, without checking duplicates:
            // adding A, B, then A gives [A, B, A].
            recentlyViewed.add(0, product);
        }
    }

    public List<ProductDetail> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<ProductDetail> products) {
        if (products != null) {
            if (favorites == null) favorites = new ArrayList<>();
            favorites.clear();
            favorites.addAll(products);
        }
    }

    public void addFavorite(ProductDetail product) {
        if (product != null) {
            if (favorites == null) favorites = new ArrayList<>();
            favorites.add(0, product);
        }
    }

}
