/*
 * Holds one device's latest readings as plain mutable state. It pairs a fastble BleDevice with two
 * parallel sets of int band values, one set whose names end in _websocketdata and one without that
 * suffix, along with okDai, att, med and amp. Callers fill it through setters and read it back
 * through getters. Neither side checks ranges or converts values, so whatever int is set is what
 * is returned. Every int starts at 0 and the device reference at null until a setter runs, and
 * toString prints both sets in one line.
 */
package com.sellelia.teacherapp.bean;

import com.clj.fastble.data.BleDevice;

public class BasicData {

    /**
     * Package-private like every field here, so classes in the same package can read or write it
     * without the accessors. It stays null until setBleDevice is called.
     */
    BleDevice bleDevice;


    /*蓝牙数据*/
    int delta_websocketdata;
    /**
     * This group and the unsuffixed delta-to-middle_gamma group further down are separate fields.
     * Setting one never changes its twin, so code that wants both filled must set each.
     */
    int theta_websocketdata;
    int low_alpha_websocketdata;
    int high_alpha_websocketdata;
    int low_beta_websocketdata;
    int high_beta_websocketdata;
    int low_gamma_websocketdata ;
    int middle_gamma_websocketdata ;

    /**
     * Accessors in this class are bare field reads and writes with no validation or clamping, so
     * negative or out-of-range values pass through unchanged.
     */
    public int getDelta_websocketdata() {
        return delta_websocketdata;
    }

    public void setDelta_websocketdata(int delta_websocketdata) {
        this.delta_websocketdata = delta_websocketdata;
    }

    public int getTheta_websocketdata() {
        return theta_websocketdata;
    }

    public void setTheta_websocketdata(int theta_websocketdata) {
        this.theta_websocketdata = theta_websocketdata;
    }

    public int getLow_alpha_websocketdata() {
        return low_alpha_websocketdata;
    }

    public void setLow_alpha_websocketdata(int low_alpha_websocketdata) {
        this.low_alpha_websocketdata = low_alpha_websocketdata;
    }

    public int getHigh_alpha_websocketdata() {
        return high_alpha_websocketdata;
    }

    public void setHigh_alpha_websocketdata(int high_alpha_websocketdata) {
        this.high_alpha_websocketdata = high_alpha_websocketdata;
    }

    public int getLow_beta_websocketdata() {
        return low_beta_websocketdata;
    }

    public void setLow_beta_websocketdata(int low_beta_websocketdata) {
        this.low_beta_websocketdata = low_beta_websocketdata;
    }

    public int getHigh_beta_websocketdata() {
        return high_beta_websocketdata;
    }

    public void setHigh_beta_websocketdata(int high_beta_websocketdata) {
        this.high_beta_websocketdata = high_beta_websocketdata;
    }

    public int getLow_gamma_websocketdata() {
        return low_gamma_websocketdata;
    }

    public void setLow_gamma_websocketdata(int low_gamma_websocketdata) {
        this.low_gamma_websocketdata = low_gamma_websocketdata;
    }

    public int getMiddle_gamma_websocketdata() {
        return middle_gamma_websocketdata;
    }

    public void setMiddle_gamma_websocketdata(int middle_gamma_websocketdata) {
        this.middle_gamma_websocketdata = middle_gamma_websocketdata;
    }

    /**
     * Stored as a plain int with no accessor logic, so any meaning of its values lies with the
     * code that sets it.
     */
    int okDai;
    // 注意力
    int att;

    // 放松度
    int med;

    // 脑电波
    int delta;
    int theta;
    int low_alpha;
    int high_alpha;
    int low_beta;
    int high_beta;
    int low_gamma;
    int middle_gamma;
    /**
     * Belongs to neither band group; toString prints it last.
     */
    int amp;

    public int getOkDai() {
        return okDai;
    }

    public void setOkDai(int okDai) {
        this.okDai = okDai;
    }

    public int getAtt() {
        return att;
    }

    public void setAtt(int att) {
        this.att = att;
    }

    public int getMed() {
        return med;
    }

    public void setMed(int med) {
        this.med = med;
    }

    public int getDelta() {
        return delta;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public int getTheta() {
        return theta;
    }

    public void setTheta(int theta) {
        this.theta = theta;
    }

    public int getLow_alpha() {
        return low_alpha;
    }

    public void setLow_alpha(int low_alpha) {
        this.low_alpha = low_alpha;
    }

    public int getHigh_alpha() {
        return high_alpha;
    }

    public void setHigh_alpha(int high_alpha) {
        this.high_alpha = high_alpha;
    }

    public int getLow_beta() {
        return low_beta;
    }

    public void setLow_beta(int low_beta) {
        this.low_beta = low_beta;
    }

    public int getHigh_beta() {
        return high_beta;
    }

    public void setHigh_beta(int high_beta) {
        this.high_beta = high_beta;
    }

    public int getLow_gamma() {
        return low_gamma;
    }

    public void setLow_gamma(int low_gamma) {
        this.low_gamma = low_gamma;
    }

    public int getMiddle_gamma() {
        return middle_gamma;
    }

    public void setMiddle_gamma(int middle_gamma) {
        this.middle_gamma = middle_gamma;
    }

    public int getAmp() {
        return amp;
    }

    public void setAmp(int amp) {
        this.amp = amp;
    }

    /**
     * Returns the same BleDevice instance that was passed to setBleDevice, or null if none was
     * set.
     */
    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }


    /**
     * Lists all fields in declaration order, with the _websocketdata group first and amp last. A
     * missing device shows as bleDevice=null and unset ints as 0.
     */
    @Override
    public String toString() {
        return "BasicData{" +
                "bleDevice=" + bleDevice +
                ", delta_websocketdata=" + delta_websocketdata +
                ", theta_websocketdata=" + theta_websocketdata +
                ", low_alpha_websocketdata=" + low_alpha_websocketdata +
                ", high_alpha_websocketdata=" + high_alpha_websocketdata +
                ", low_beta_websocketdata=" + low_beta_websocketdata +
                ", high_beta_websocketdata=" + high_beta_websocketdata +
                ", low_gamma_websocketdata=" + low_gamma_websocketdata +
                ", middle_gamma_websocketdata=" + middle_gamma_websocketdata +
                ", okDai=" + okDai +
                ", att=" + att +
                ", med=" + med +
                ", delta=" + delta +
                ", theta=" + theta +
                ", low_alpha=" + low_alpha +
                ", high_alpha=" + high_alpha +
                ", low_beta=" + low_beta +
                ", high_beta=" + high_beta +
                ", low_gamma=" + low_gamma +
                ", middle_gamma=" + middle_gamma +
                ", amp=" + amp +
                '}';
    }
}
