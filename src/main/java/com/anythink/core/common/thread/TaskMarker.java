/*
 * Empty interface that declares no methods, so implementing it adds no behaviour.
 */
package com.anythink.core.common.thread;

public interface TaskMarker {
}
