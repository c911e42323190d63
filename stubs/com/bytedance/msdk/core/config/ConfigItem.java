// Stand-in for com.bytedance.msdk.core.config.ConfigItem of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.config;

public class ConfigItem {
}
