/*
 * A final FusionCallBack whose four overrides only call the superclass, so it adds no behaviour
 * beyond FusionCallBack and forwards nothing to a NetCallback.
 */
package com.taobao.trip.fliggybuy.net;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public final class PassThroughFusionCallBack extends FusionCallBack {
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onFailed(FusionMessage fusionMessage) {
        super.onFailed(fusionMessage);
    }

    @Override
    public void onFinish(FusionMessage fusionMessage) {
        super.onFinish(fusionMessage);
    }
}
