/*
 * Mutable record of six values: a control flag, an int position, a device name, a long timestamp,
 * an int end-type code and a click-connect flag. Each has a plain getter and setter with no
 * checks, unset fields read false, 0 or null, and toString prints all six.
 */
package com.sellelia.teacherapp.bean;

public class OneCloseControlBean {

    boolean controlStatus;

    int position;//位置索引


    String deviceName;//设备名称

    long currentTime;//时间戳

    /**
     * Only stored and returned; the meaning of each code lies with whoever sets it.
     */
    int overType;//结束方式

    boolean isClickConnect;


    /**
     * deviceName is wrapped in single quotes, so an unset name prints as 'null'.
     */
    @Override
    public String toString() {
        return "OneCloseControlBean{" +
                "controlStatus=" + controlStatus +
                ", position=" + position +
                ", deviceName='" + deviceName + '\'' +
                ", currentTime=" + currentTime +
                ", overType=" + overType +
                ", isClickConnect=" + isClickConnect +
                '}';
    }

    public boolean isControlStatus() {
        return controlStatus;
    }

    public void setControlStatus(boolean controlStatus) {
        this.controlStatus = controlStatus;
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

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getOverType() {
        return overType;
    }

    public void setOverType(int overType) {
        this.overType = overType;
    }

    public boolean isClickConnect() {
        return isClickConnect;
    }

    /**
     * Writes the isClickConnect field; the setter name drops the is prefix that the getter keeps.
     */
    public void setClickConnect(boolean clickConnect) {
        isClickConnect = clickConnect;
    }
}
