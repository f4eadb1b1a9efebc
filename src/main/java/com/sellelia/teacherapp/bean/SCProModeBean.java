/*
 * Holds a mode's display name and int type, both changeable by setters. A new instance has a null
 * name and a type of 0.
 */
package com.sellelia.teacherapp.bean;

/**
 * A speed mode of the racer Pro.
 */
public class SCProModeBean {
    private String modeName;
    /**
     * setModeType stores any int as given, with no check against a known set of modes.
     */
    private int modeType;

    @Override
    public String toString() {
        return "SCProModeBean{modeName='" + modeName + '\'' +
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
