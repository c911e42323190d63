/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.bytedance.sdk.openadsdk.core.throttle;

public class FrequencyLimiterStub {
}
