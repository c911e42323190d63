/*
 * Adds nothing to ClientCallbackBase, so all its behaviour is inherited.
 */
package com.bytedance.sdk.openadsdk.core.web.client;

import com.bytedance.sdk.openadsdk.core.web.client.callback.ClientCallbackBase;

class ClientCallbackStub extends ClientCallbackBase {
}
