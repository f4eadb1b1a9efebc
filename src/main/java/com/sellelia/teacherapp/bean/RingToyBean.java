package com.sellelia.teacherapp.bean;

/**
 * Message of the test channel, posted on the EventBus.
 */
public class RingToyBean {
}
