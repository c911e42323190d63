/*
 * Declares three methods under the "embed_applog" @ATSApi label, numbered 1 to 3 through
 * @ATSMethod, with no implementation here.
 */
package com.bytedance.sdk.component.ats;

import com.bytedance.sdk.openadsdk.ats.ATSApi;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

@ATSApi("embed_applog")
public interface EmbedAppLogApi {
    @ATSMethod(1)
    String getAppKey();

    @ATSMethod(2)
    String getSecretKey();

    @ATSMethod(3)
    byte[] encryptPayload(byte[] original, int key);
}
