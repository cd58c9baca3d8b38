/*
 * Pairs an int id with a name that can be written but is read only through toString.
 */
package com.ixdarix.entity;

import com.ixdarix.utils.StringUtils;

/**
 * 带有标识的选项
 */
public class LabeledOption {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns the placeholder text whenever StringUtils.isEmpty reports the name empty,
        // otherwise the name as set.
        return StringUtils.isEmpty(name) ? "???":name;
    }
}
