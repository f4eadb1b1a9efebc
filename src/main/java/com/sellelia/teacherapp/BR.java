/*
 * Fixed integer ids for data-binding variables, numbered from zero upward.
 */
package com.sellelia.teacherapp;

public class BR {
    public static final int _all = 0;
    public static final int contentIndex = 1;
    public static final int eventListener = 2;
}
