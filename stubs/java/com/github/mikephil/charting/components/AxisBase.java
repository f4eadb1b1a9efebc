/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting is not served here): it keeps
 * the data and settings the app passes and draws nothing.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawGridLinesBehindData = true;
    protected int mAxisLineColor = 0xFF808080;
    protected int mGridColor = 0xFF808080;
    protected float mGridLineWidth = 1f;
    protected Float mAxisMaximum;
    protected Float mAxisMinimum;
    protected int mLabelCount = 6;

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawGridLinesBehindData(boolean enabled) {
        mDrawGridLinesBehindData = enabled;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    /**
     * The library converts width from dp to pixels; this stub stores it as given.
     */
    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /**
     * The library clamps count to 2 through 25; this stub keeps any value.
     */
    public void setLabelCount(int count) {
        mLabelCount = count;
    }
}
