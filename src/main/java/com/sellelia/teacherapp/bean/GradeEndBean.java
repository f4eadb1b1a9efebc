/*
 * Holds the reply's int status and its message text. Status reads 0 and message reads null when
 * their keys are missing from the JSON.
 */
package com.sellelia.teacherapp.bean;

/**
 * Reply of POST v1/gradeend.
 */
public class GradeEndBean {
    private int status;
    private String message;

    @Override
    public String toString() {
        return "GradeEndBean{status=" + status +
                ", message='" + message + '\'' +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
