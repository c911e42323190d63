/*
 * Accepts splash ad parameters and an ad, and does nothing with either.
 */
package app.util;

import com.meishu.sdk.core.ad.splash.ISplashAd;

public final class SplashAdNoOp {
    public static void ignoreSplashAd(com.meishu.sdk.core.ad.splash.d splashAdParams, ISplashAd splashAd) {
    }
}
