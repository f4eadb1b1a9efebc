/*
 * Mutable pair of strings, toySn and toyUuid, set and read through plain accessors with no checks;
 * both start null.
 */
package com.sellelia.teacherapp.bean;

public class SetParamToySnUUidBean {

    String toySn;

    String toyUuid;


    public String getToySn() {
        return toySn;
    }

    public void setToySn(String toySn) {
        this.toySn = toySn;
    }

    public String getToyUuid() {
        return toyUuid;
    }

    public void setToyUuid(String toyUuid) {
        this.toyUuid = toyUuid;
    }

    /**
     * Prints both values in single quotes, so an unset one shows as 'null'.
     */
    @Override
    public String toString() {
        return "SetParamToySnUUidBean{" +
                "toySn='" + toySn + '\'' +
                ", toyUuid='" + toyUuid + '\'' +

                '}';
    }
}
