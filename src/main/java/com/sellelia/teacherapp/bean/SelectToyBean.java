/*
 * A mutable list item holding a type code, a name and a selection flag, all set through setters.
 */
package com.sellelia.teacherapp.bean;

/**
 * A toy or mode in the select-toy dialog of the home page.
 */
public class SelectToyBean {
    private int type;
    private String toyName;
    /**
     * Defaults to false. There is no getter, so outside this class only toString shows its value.
     */
    private boolean isSelect;

    @Override
    public String toString() {
        return "SelectToyBean{type=" + type +
                ", toyName='" + toyName + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToyName() {
        return toyName;
    }

    public void setToyName(String toyName) {
        this.toyName = toyName;
    }

    /**
     * Named setSelect, not setIsSelect, and it writes the isSelect field.
     */
    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
