package com.taobao.trip.journey.ui.common;

/**
 * The kinds of cards of a journey day.
 */
public enum JourneyType {
    TRAIN,
    HOTEL,
    FLIGHT,
    SCENIC,
    NOTE
}
