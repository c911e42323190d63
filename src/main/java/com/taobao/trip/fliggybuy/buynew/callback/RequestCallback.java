/*
 * Declares an interface with no methods, so implementers take on no obligations.
 */
package com.taobao.trip.fliggybuy.buynew.callback;

public interface RequestCallback {
}
