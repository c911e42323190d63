// Stand-in for com.anythink.network.toutiao.TTATSplashAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.network.toutiao;

public class TTATSplashAdapter extends com.anythink.splashad.unitgroup.api.CustomSplashAdapter {
}
