/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

public interface IDispatchEvent {
}
