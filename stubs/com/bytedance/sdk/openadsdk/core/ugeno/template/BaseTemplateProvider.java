// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.template.BaseTemplateProvider of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno.template;

public class BaseTemplateProvider {
    protected java.lang.String getTemplate(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0, int p1, int p2) { return null; }
}
