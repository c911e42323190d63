package com.taobao.trip.commonbusiness.seckill.fragment;

/**
 * Result of {@link SeckillCalendarUtil#addEvent}: whether the reminder went into the calendar, or
 * that the calendar permission was refused.
 */
public interface SecKillEventAddedCallback {

    void onGranted(boolean added);

    void onDenied();
}
