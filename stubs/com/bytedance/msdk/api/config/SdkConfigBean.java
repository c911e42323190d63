// Stand-in for com.bytedance.msdk.api.config.SdkConfigBean of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.config;

public class SdkConfigBean {
}
