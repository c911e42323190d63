/*
 * Marker type for segment providers; it declares no methods.
 */
package com.alibaba.sharkupload.core.history;

public interface ISegmentProvider {
}
