/*
 * Abstract receiver for a splash ad's click, show, extra show details and dismiss events. Each
 * event comes with the ad's info.
 */
package com.anythink.splashad.internal;

import com.anythink.core.api.ATAdInfo;
import com.anythink.splashad.api.ATSplashAdExtraInfo;

public abstract class SplashAdListener {
    boolean hasShown;

    public abstract void onAdClick(ATAdInfo adInfo);

    public abstract void onAdDismiss(ATAdInfo adInfo, boolean isSupportedClick);

    public abstract void onAdShow(ATAdInfo adInfo);

    public abstract void onAdShowExtra(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo);
}
