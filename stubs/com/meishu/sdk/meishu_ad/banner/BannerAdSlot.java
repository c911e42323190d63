// Stand-in for com.meishu.sdk.meishu_ad.banner.BannerAdSlot of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.meishu_ad.banner;

public class BannerAdSlot extends com.meishu.sdk.core.ad.AdSlot {
}
