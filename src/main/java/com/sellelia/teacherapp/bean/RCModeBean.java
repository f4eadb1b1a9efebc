/*
 * A mutable pair of a display name and an int mode type, set through setters. Until they are set,
 * modeName is null and modeType is 0.
 */
package com.sellelia.teacherapp.bean;

/**
 * A driving mode of the climbing car.
 */
public class RCModeBean {
    private String modeName;
    /**
     * No range check is made; any int passed to setModeType is kept.
     */
    private int modeType;

    @Override
    public String toString() {
        return "RCModeBean{modeName='" + modeName + '\'' +
                ", modeType=" + modeType +
                '}';
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }
}
