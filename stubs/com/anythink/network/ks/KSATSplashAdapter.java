// Stand-in for com.anythink.network.ks.KSATSplashAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.network.ks;

public class KSATSplashAdapter extends com.anythink.splashad.unitgroup.api.CustomSplashAdapter {
}
