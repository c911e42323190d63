/*
 * Declares an empty public class with no fields or methods.
 */
package com.taobao.stable.probe.core;

public class TBMsgBubbleStableProbeConfig {
}
