package com.sellelia.teacherapp.bean;

/**
 * One entry of the feedback detail list.
 */
public class Opinion {
    private int type;

    @Override
    public String toString() {
        return "Opinion{type=" + type +
                '}';
    }

    public int getType() {
        return type;
    }
}
