/*
 * Mutable pair of a type-name string and an int selection, with plain accessors, no checks and a
 * toString that quotes the name.
 */
package com.sellelia.teacherapp.bean;

public class SetParamToyTypeBean {

    String toySnTypeName;

    /**
     * Stored as given with no range check; an unset value reads 0.
     */
    int toyTypeSelect;

    public String getToySnTypeName() {
        return toySnTypeName;
    }

    public void setToySnTypeName(String toySnTypeName) {
        this.toySnTypeName = toySnTypeName;
    }

    public int getToyTypeSelect() {
        return toyTypeSelect;
    }

    public void setToyTypeSelect(int toyTypeSelect) {
        this.toyTypeSelect = toyTypeSelect;
    }

    @Override
    public String toString() {
        return "SetParamToyTypeBean{" +
                "toySnTypeName='" + toySnTypeName + '\'' +
                ", toyTypeSelect=" + toyTypeSelect +
                '}';
    }
}
