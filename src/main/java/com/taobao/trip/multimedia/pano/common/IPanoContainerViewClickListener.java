/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package com.taobao.trip.multimedia.pano.common;

public interface IPanoContainerViewClickListener {
}
