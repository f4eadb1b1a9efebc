/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.sellelia.teacherapp;

public class DataBindingInfo {
}
