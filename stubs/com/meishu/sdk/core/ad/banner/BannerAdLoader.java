// Stand-in for com.meishu.sdk.core.ad.banner.BannerAdLoader of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.ad.banner;

public class BannerAdLoader {
}
