// Stand-in for com.bytedance.msdk.core.setting.AdSetting of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.setting;

public class AdSetting extends com.bytedance.msdk.core.k.k {
    public boolean isClientBidding() { return false; }
    public boolean isMultiBidding() { return false; }
    public boolean isServerBidding() { return false; }
    public boolean isAdnInfoEnabled() { return false; }
    public boolean isSendPriceOnShow() { return false; }
}
