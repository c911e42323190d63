// Stand-in for com.anythink.network.qumeng.QMATNativeAd of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.network.qumeng;

public class QMATNativeAd extends com.anythink.nativead.unitgroup.api.CustomNativeAd {
    public QMATNativeAd(android.content.Context p0, com.qumeng.advlib.core.IMultiAdObject p1, boolean p2) { }
}
