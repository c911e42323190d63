/*
 * Declares an empty interface with no methods, so implementing it adds only a type and no
 * behaviour.
 */
package com.taobao.trip.fliggybuy.buynew.internal;

public interface NewTitleBarRender {
}
