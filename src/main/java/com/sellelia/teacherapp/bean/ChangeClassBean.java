/*
 * Holds the int status of the change reply, which reads 0 when the JSON carries no "status" key.
 */
package com.sellelia.teacherapp.bean;

/**
 * Reply of POST v1/change.
 */
public class ChangeClassBean {
    private int status;

    @Override
    public String toString() {
        return "ChangeClassBean{status=" + status +
                '}';
    }

    public int getStatus() {
        return status;
    }
}
