/*
 * Through this class the code and count can only be read, so a new object reports null and 0 for
 * them; only the label can be changed.
 */
package com.ixdarix.entity;

/**
 * 带有代号和标签的条目
 */
public class CodedLabel {
    private String code;
    private String label;
    private int count;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

}
