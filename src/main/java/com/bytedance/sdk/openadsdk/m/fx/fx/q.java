/*
 * Subclasses TTWidgetManager without adding or overriding any members.
 */
package com.bytedance.sdk.openadsdk.m.fx.fx;

import com.bytedance.sdk.openadsdk.TTWidgetManager;

public class q extends TTWidgetManager {
}
