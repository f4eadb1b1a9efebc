/*
 * Mutable record of a position, a device name, a long timestamp and an end-type code, with plain
 * getters and setters and no checks. Unlike the start and close holders in this package it has no
 * control flag, and unset fields read 0 or null.
 */
package com.sellelia.teacherapp.bean;

public class OnePauseControlBean {


    int position;//位置索引


    String deviceName;//设备名称

    long currentTime;//时间戳

    /**
     * Only stored and returned, with no range check.
     */
    int overType;//结束方式


    /**
     * deviceName is wrapped in single quotes, so a null name prints as 'null'.
     */
    @Override
    public String toString() {
        return "OneStopControlBean{" +
                "position=" + position +
                ", deviceName='" + deviceName + '\'' +
                ", currentTime=" + currentTime +
                ", overType=" + overType +
                '}';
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
}
