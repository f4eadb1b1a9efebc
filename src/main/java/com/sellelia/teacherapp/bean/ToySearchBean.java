/*
 * Holds one toy found by a search, pairing its name with a device index; the constructor sets
 * both, and the setters can change either later.
 */
package com.sellelia.teacherapp.bean;

/***
 *此类为搜索获取到的到的玩具类
 */

public class ToySearchBean {
    String toyName;  //玩具名字
    int deviceId;       //设备索引

    /**
     * Takes both values at once, so there is never an instance without them; toyName is stored
     * exactly as given, including null.
     */
    public ToySearchBean(String toyName, int deviceId) {
        this.toyName = toyName;
        this.deviceId = deviceId;
    }

    public String getToyName() {
        return toyName;
    }

    public void setToyName(String toyName) {
        this.toyName = toyName;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ToySearchBean{" +
                "toyName='" + toyName + '\'' +
                ", deviceId=" + deviceId +
                '}';
    }
}
