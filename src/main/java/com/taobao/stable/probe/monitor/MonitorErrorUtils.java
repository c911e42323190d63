/*
 * Declares an empty public class with no members of its own.
 */
package com.taobao.stable.probe.monitor;

public class MonitorErrorUtils {
}
