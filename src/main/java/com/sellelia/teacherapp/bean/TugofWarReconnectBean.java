/*
 * Records a ring that connected once and may be reconnected: toy type, two indices, device name, a
 * time value and the FastBle device handle, all set through setters.
 */
package com.sellelia.teacherapp.bean;

import com.clj.fastble.data.BleDevice;

/***
 *此类为第一次连接成功且允许重连的绳圈数据信息
 */

public class TugofWarReconnectBean {
    /**
     * There is no constructor, so every field stays at 0 or null until its setter is called.
     */
    int toyType;        //玩具类型
    int ringIndex;
    int listIndex;
    String deviceName;
    /**
     * Held as a long; this class neither sets nor compares it.
     */
    long currentTime;       //重连时间
    /**
     * The FastBle device object is kept by reference, and toString prints it through its own
     * toString.
     */
    BleDevice bleDevice;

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
}
