// Stand-in for com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.component.reward.activity;

public class TTBaseVideoActivity extends android.app.Activity {
}
