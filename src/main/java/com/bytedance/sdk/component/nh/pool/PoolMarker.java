/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.bytedance.sdk.component.nh.pool;

public interface PoolMarker {}
