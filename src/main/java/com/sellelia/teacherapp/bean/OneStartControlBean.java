/*
 * Mutable record of a control flag, a position, a device name and a long timestamp, set and read
 * through plain accessors with no checks and no required call order.
 */
package com.sellelia.teacherapp.bean;

public class OneStartControlBean {

    /**
     * Starts false; only setControlStatus changes it, and nothing here links it to the other
     * fields.
     */
    boolean controlStatus;


    int position;//位置索引

    String deviceName;//设备名称

    long currentTime;//时间戳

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

    public boolean isControlStatus() {
        return controlStatus;
    }

    public void setControlStatus(boolean controlStatus) {
        this.controlStatus = controlStatus;
    }


    /**
     * Prints all four fields, with deviceName in single quotes so an unset name shows as 'null'.
     */
    @Override
    public String toString() {
        return "OneStartControlBean{" +
                "controlStatus=" + controlStatus +
                ", position=" + position +
                ", deviceName='" + deviceName + '\'' +
                ", currentTime=" + currentTime +
                '}';
    }
}
