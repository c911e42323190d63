// Stand-in for com.bytedance.msdk.api.nativead.express.callback.RenderModel of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.nativead.express.callback;

public class RenderModel {
}
