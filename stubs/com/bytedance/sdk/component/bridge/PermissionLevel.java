// Stand-in for com.bytedance.sdk.component.bridge.PermissionLevel of the Pangle/GroMore (ByteDance) ad SDK (not served): a JS bridge permission level, from least to most privileged.
package com.bytedance.sdk.component.bridge;

public enum PermissionLevel {
    PUBLIC,
    PROTECTED,
    PRIVATE
}
