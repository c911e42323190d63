/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.taobao.trip.fliggybuy.broadcast;

public class BroadcastType {
}
