/*
 * Wraps a list of CartItem entries; getItems returns the stored list object itself, not a copy.
 */
package com.ixdarix.entity;

import java.util.List;

public class ItemListHolder {
    private List<CartItem> items;

    public List<CartItem> getItems() {
        return items;
    }
}
