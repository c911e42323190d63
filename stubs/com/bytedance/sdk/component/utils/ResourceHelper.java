// Stand-in for com.bytedance.sdk.component.utils.ResourceHelper of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class ResourceHelper {
    public static android.content.res.Resources getResources(android.content.Context p0) { return p0 != null ? p0.getResources() : null; }
}
