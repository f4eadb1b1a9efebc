/*
 * Stand-in for FastBle's BleScanCallback (com.clj.fastble is not served here). onLeScan hears
 * every result that passes the scan rule, onScanning each device once, onScanFinished the
 * devices found when the scan ends.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
