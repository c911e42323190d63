// Stand-in for com.anythink.network.adx.AdxATSplashAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.network.adx;

public class AdxATSplashAdapter extends com.anythink.splashad.unitgroup.api.CustomSplashAdapter {
}
