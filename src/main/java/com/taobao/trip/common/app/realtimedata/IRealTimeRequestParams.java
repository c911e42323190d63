package com.taobao.trip.common.app.realtimedata;

/**
 * The calls its users make on it.
 */
public interface IRealTimeRequestParams<T0> {

}
