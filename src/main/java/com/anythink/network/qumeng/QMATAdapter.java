/*
 * Loads QuMeng native ads for the AnyThink mediation layer. loadCustomNetworkAd reads the slot id
 * and unit type from the server extras and copies the local extra Bundle. It then lets
 * QMATInitManager.r initialize the SDK and sends the request, whose result reaches
 * QMATAdapterLoadListener. startBiddingRequest runs the same path after setting the bidding flag,
 * which that listener reads to pick the bidding callback or the plain load callback.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATAdapter extends CustomNativeAdapter {
    String adSlotId = "";

    boolean isVideoUnit = false;
    private Bundle extraBundle;


    @Override
    public String getNetworkName() {
        return QMATInitManager.getInstance().h();
    }

    @Override
    public String getNetworkPlacementId() {
        return adSlotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return QMATInitManager.getInstance().j();
    }


    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localMap) {
        adSlotId = ATInitMediation.p(serviceExtras, "adslot_id");
        if (TextUtils.isEmpty(adSlotId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }

        // Only the exact string "1" marks a video unit. Any other value gives false, and a missing
        // key keeps the value from an earlier load.
        if (serviceExtras.containsKey("unit_type")) {
            isVideoUnit = "1".equals((String) serviceExtras.get("unit_type"));
        }
        extraBundle = QMATInitManager.getInstance().extractExtraBundle(localMap);

        // The listener, and the native ad it builds, get the application context rather than the
        // context that was passed in.
        final Context appContext = context.getApplicationContext();
        QMATInitManager.getInstance().r(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Reapplied on each load, not only at first initialization, so a global setting
                // changed later still reaches the SDK before this request.
                QMATInitManager.getInstance().applyTwistSwitch();
                AdRequestParam adRequestParam = new AdRequestParam.Builder()
                        .adslotID(adSlotId)
                        .adType(3)
                        .extraBundle(extraBundle)
                        .adLoadListener(new QMATAdapterLoadListener(QMATAdapter.this, appContext))
                        .build();
                IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
                if (multiAdRequest != null) {
                    multiAdRequest.invokeADV(adRequestParam);
                }
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);

            }
        });

    }


    boolean bidding;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener ATBiddingListener) {
        // Set before loading because the listener reads it when the ad arrives. Returning true
        // only means the request was started.
        bidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }


    @Override
    public void destory() {

    }
    public void notifyATLoadFail(java.lang.String p0, java.lang.String p1) { }
}
