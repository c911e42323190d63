/*
 * Holds no fields or methods; it only declares the configuration type.
 */
package com.taobao.stable.probe.sdk.core;

public class StableProbeConfig {
}
