package com.taobao.trip.crossbusiness.home.task;

/**
 * Values the traffic home reads once a process.
 */
public class Constant {
    /** "true" when the new traffic home is switched on; empty until read from preferences. */
    public static String homeSwitch;
}
