/*
 * Mutable record for one reconnect request: a toy type code, a position, the fastble BleDevice, a
 * device name and a long timestamp. Getters and setters are plain and unchecked, and unset fields
 * read 0 or null.
 */
package com.sellelia.teacherapp.bean;

import com.clj.fastble.data.BleDevice;

public class ReconnectBean {

    /**
     * An int code stored as given; nothing here checks it against a known set of types.
     */
    int toyType;// 玩具类型


    int position;//位置索引

    BleDevice bleDevice;//需要重连的蓝牙玩具设备

    String deviceName;//设备名称

    long currentTime;//时间戳

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    /**
     * Stores the given reference without copying; null is accepted.
     */
    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getToyType() {
        return toyType;
    }

    public void setToyType(int toyType) {
        this.toyType = toyType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Leaves bleDevice out, printing only toyType, position, the quoted deviceName and
     * currentTime.
     */
    @Override
    public String toString() {
        return "ReconnectBean{" +
                "toyType=" + toyType +
                ", position=" + position +
                ", deviceName='" + deviceName + '\'' +
                ", currentTime=" + currentTime +
                '}';
    }
}
