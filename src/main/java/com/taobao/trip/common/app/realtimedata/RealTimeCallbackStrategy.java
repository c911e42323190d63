package com.taobao.trip.common.app.realtimedata;

/**
 * When a real-time result reaches the page: as soon as it arrives, or only when the page asks.
 */
public enum RealTimeCallbackStrategy {
    RIGHT_NOW, ON_DEMAND
}
