/*
 * Stand-in for FastBle's BleException (com.clj.fastble is not served here): the reason a scan,
 * connection or GATT operation failed, as a code and a description.
 */
package com.clj.fastble.exception;

import java.io.Serializable;

public class BleException implements Serializable {

    public static final int ERROR_CODE_TIMER = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
