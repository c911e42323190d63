// Stand-in for com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.ad.fullscreenvideo;

public interface IFullScreenVideoAd {
}
