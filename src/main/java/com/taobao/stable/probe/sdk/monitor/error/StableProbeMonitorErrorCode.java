/*
 * Declares an empty error-code type with no constants or methods.
 */
package com.taobao.stable.probe.sdk.monitor.error;

public class StableProbeMonitorErrorCode {
}
