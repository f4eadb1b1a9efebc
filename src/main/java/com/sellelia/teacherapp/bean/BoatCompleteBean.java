/*
 * Mutable per-ring result holder with a name, a no-value flag and two averages; it has no logic
 * beyond its accessors and toString.
 */
package com.sellelia.teacherapp.bean;

public class BoatCompleteBean{
    private String ringName;
    /**
     * Starts true, so a new instance reads as having no value until setNoValue(false) is called.
     */
    private boolean isNoValue=true;
    private float attAttAverage;
    /**
     * An int, unlike the float average above, so whoever sets it must drop any fractional part.
     */
    private int highAttAttAverage;

    @Override
    public String toString() {
        return "BoatCompleteBean{" +
                "ringName='" + ringName + '\'' +
                ", isNoValue=" + isNoValue +
                ", attAttAverage=" + attAttAverage +
                ", highAttAttAverage=" + highAttAttAverage +
                '}';
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public boolean isNoValue() {
        return isNoValue;
    }

    public void setNoValue(boolean noValue) {
        isNoValue = noValue;
    }

    public float getAttAttAverage() {
        return attAttAverage;
    }

    public void setAttAttAverage(float attAttAverage) {
        this.attAttAverage = attAttAverage;
    }

    public int getHighAttAttAverage() {
        return highAttAttAverage;
    }

    public void setHighAttAttAverage(int highAttAttAverage) {
        this.highAttAttAverage = highAttAttAverage;
    }

}
