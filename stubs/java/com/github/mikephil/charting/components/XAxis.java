/*
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting is not served here): it keeps
 * the data and settings the app passes and draws nothing.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
