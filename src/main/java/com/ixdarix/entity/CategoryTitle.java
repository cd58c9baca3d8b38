/*
 * Holds one title string that can be read but that this class gives no way to set.
 */
package com.ixdarix.entity;

public class CategoryTitle {
    private String title;

    public String getTitle() {
        return title;
    }
}
