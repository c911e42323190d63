package com.taobao.trip.common.app.realtimedata;

/**
 * When a real-time strategy asks the server: after the user taps a watched block, or never, the
 * page itself using the collected data.
 */
public enum RealTimeRequestStrategy {
    AFTER_TAP, USER_CONTROL
}
