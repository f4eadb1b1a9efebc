/*
 * Stand-in for FastBle's BleWriteCallback (com.clj.fastble is not served here). current and
 * total count the 20-byte packets a write is sent in.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
