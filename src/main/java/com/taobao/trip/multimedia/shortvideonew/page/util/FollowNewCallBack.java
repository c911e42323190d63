/*
 * Receives the end of a request sent over the Fusion bus through its onFinish and onFailed
 * handlers.
 */
package com.taobao.trip.multimedia.shortvideonew.page.util;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public final class FollowNewCallBack extends FusionCallBack {
    @Override
    public void onFinish(FusionMessage message) {
        throw null;
    }

    @Override
    public void onFailed(FusionMessage message) {
        throw null;
    }
}
