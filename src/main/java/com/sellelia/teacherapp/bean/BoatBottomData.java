/*
 * Plain mutable holder for one device's readings: eight band values, a second set of the same
 * eight suffixed _websocketdata, plus amp, okDai, med and att ints, the FastBle BleDevice they
 * came from and a list index. It has no logic and no Parcel support, and every accessor reads or
 * writes exactly one field. The two sets of band values are independent, so setting one never
 * updates its partner. Fields are package-private, so classes in the same package can bypass the
 * accessors.
 */
package com.sellelia.teacherapp.bean;

import com.clj.fastble.data.BleDevice;

public class BoatBottomData {
    /**
     * All int fields start at 0 until set, so a stored 0 cannot be told apart from a value that
     * was never stored.
     */
    int delta;
    int theta;
    int low_alpha;
    int high_alpha;
    int low_beta;
    int high_beta;
    int low_gamma;
    int middle_gamma;
    /**
     * Kept apart from the plain band values above; callers decide which set they fill and which
     * they read.
     */
    int delta_websocketdata;
    int theta_websocketdata;
    int low_alpha_websocketdata;
    int high_alpha_websocketdata;
    int low_beta_websocketdata;
    int high_beta_websocketdata;
    int low_gamma_websocketdata;
    int middle_gamma_websocketdata;
    /**
     * Holds a reference to the library's device object, not a copy; it is null until setBleDevice
     * is called.
     */
    BleDevice bleDevice;
    /**
     * Starts at 0 like the other ints, which is also a valid first index.
     */
    int listIndex;
    int amp;

    public int getOkDai() {
        return okDai;
    }

    public void setOkDai(int okDai) {
        this.okDai = okDai;
    }

    /**
     * Declared after its accessors; field order in the class does not affect them.
     */
    int okDai;
    int med;
    /**
     * An int here, whereas the status beans keep att as a String, so callers convert between the
     * two forms.
     */
    int att;

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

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
}
