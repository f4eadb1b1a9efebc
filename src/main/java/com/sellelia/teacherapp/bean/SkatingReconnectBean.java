/*
 * Holds six values for one device (a toy type, a ring index, a list index, a device name, a time
 * value and the BleDevice) behind plain getters and setters with no logic. The int and long fields
 * start at 0, and deviceName and bleDevice start null.
 */
package com.sellelia.teacherapp.bean;

import com.clj.fastble.data.BleDevice;

public class SkatingReconnectBean {
    int toyType;
    int ringIndex;
    @Override
    public String toString() {
        return "TugofWarReconnectBean{" +
                "toyType=" + toyType +
                ", ringIndex=" + ringIndex +
                ", listIndex=" + listIndex +
                ", deviceName='" + deviceName + '\'' +
                ", currentTime=" + currentTime +
                ", bleDevice=" + bleDevice +
                '}';
    }

    public int getToyType() {
        return toyType;
    }

    public void setToyType(int toyType) {
        this.toyType = toyType;
    }

    public int getRingIndex() {
        return ringIndex;
    }

    public void setRingIndex(int ringIndex) {
        this.ringIndex = ringIndex;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    int listIndex;
    String deviceName;
    /**
     * Holds whatever long the caller sets; nothing in this class reads a clock.
     */
    long currentTime;
    BleDevice bleDevice;

}
