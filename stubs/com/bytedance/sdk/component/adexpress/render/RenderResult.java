// Stand-in for com.bytedance.sdk.component.adexpress.render.RenderResult of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.adexpress.render;

public class RenderResult {
}
