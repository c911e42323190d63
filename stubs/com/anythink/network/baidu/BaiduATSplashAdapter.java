// Stand-in for com.anythink.network.baidu.BaiduATSplashAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.network.baidu;

public class BaiduATSplashAdapter extends com.anythink.splashad.unitgroup.api.CustomSplashAdapter {
}
