/*
 * Loads and shows QuMeng interstitial ads for the AnyThink mediation layer. loadCustomNetworkAd
 * reads the slot id and copies the local extra Bundle. Once QMATInitManager.r has initialized the
 * SDK, it sends the request. QMATInterstitialLoadListener stores the returned ad object in
 * adObject and dispatches the result. isAdReady, show, getNetworkInfoMap and destory all work on
 * that stored object, so they take effect only after a load succeeded and before destory clears
 * it.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATInterstitialAdapter extends CustomInterstitialAdapter {

    String placementId = "";
    private Bundle extraBundle;


    @Override
    public void destory() {
        // Releases the SDK ad before dropping the reference, so isAdReady reports false
        // afterwards.
        if (adObject != null) {
            adObject.destroy();
        }
        adObject = null;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return adObject != null ? adObject.getExtraInfo() : null;
    }

    @Override
    public String getNetworkName() {
        return QMATInitManager.getInstance().h();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return QMATInitManager.getInstance().j();
    }

    @Override
    public boolean isAdReady() {
        // Ready needs both a stored ad and the SDK's own validity check, so an ad the SDK marks
        // invalid reports false.
        return adObject != null && adObject.isValid();
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localMap) {
        placementId = ATInitMediation.p(serviceExtras, "adslot_id");
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }
        // Unlike the native adapter, this one reads no unit type, and the request below uses ad
        // type 2.
        extraBundle = QMATInitManager.getInstance().extractExtraBundle(localMap);
        QMATInitManager.getInstance().r(context, serviceExtras, new MediationInitCallback() {

            @Override
            public void onSuccess() {
                // Reapplied on each load so that a global setting changed after initialization
                // still reaches this request.
                QMATInitManager.getInstance().applyTwistSwitch();
                AdRequestParam adRequestParam = new AdRequestParam.Builder()
                        .adslotID(placementId)
                        .adType(2)
                        .extraBundle(extraBundle)
                        .adLoadListener(new QMATInterstitialLoadListener(QMATInterstitialAdapter.this))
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


    @Override
    public void show(Activity activity) {
        // A null activity or a missing ad makes show return without any callback.
        if (activity == null) {
            return;
        }
        if (adObject != null) {
            adObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {


                @Override
                public void onADExposed() {
                    // Each SDK event is forwarded only when an impression listener is attached;
                    // without one, the event is dropped.
                    if (mImpressListener != null) {
                        mImpressListener.f();
                    }
                }

                @Override
                public void onAdClick() {
                    if (mImpressListener != null) {
                        mImpressListener.e();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    // The SDK's failure text is not passed on; the listener always gets the fixed
                    // message.
                    if (mImpressListener != null) {
                        mImpressListener.b("", "Callback VideoError");
                    }
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    if (mImpressListener != null) {
                        mImpressListener.g();
                    }
                }
            });

        }
    }

    /**
     * Written by QMATInterstitialLoadListener when a load succeeds, which is why it is
     * package-private.
     */
    IMultiAdObject adObject;
    /**
     * Read by the load listener to choose the bidding callback or the plain load callback; only
     * startBiddingRequest sets it.
     */
    boolean bidding;


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener ATBiddingListener) {
        bidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    public void notifyATLoadFail(java.lang.String p0, java.lang.String p1) { }
}
