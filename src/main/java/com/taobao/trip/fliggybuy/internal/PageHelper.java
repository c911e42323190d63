/*
 * Declares an empty public interface with no methods or constants.
 */
package com.taobao.trip.fliggybuy.internal;

public interface PageHelper {
}
