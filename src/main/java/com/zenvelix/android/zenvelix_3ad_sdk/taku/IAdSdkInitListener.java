/*
 * Callback pair that reports whether ad SDK initialization succeeded or failed with a message.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.taku;

public interface IAdSdkInitListener {
    void onInitSuccess();
    void onInitFail(String errMsg);
}
