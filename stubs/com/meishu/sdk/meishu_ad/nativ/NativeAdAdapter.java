// Stand-in for com.meishu.sdk.meishu_ad.nativ.NativeAdAdapter of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.meishu_ad.nativ;

public class NativeAdAdapter {
    public android.app.Activity activity;
}
