/*
 * Receives the QuMeng interstitial load result. It stores the ad on the adapter and dispatches it,
 * or forwards the failure code.
 */
package com.anythink.network.qumeng;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

final class QMATInterstitialLoadListener implements AdRequestParam.ADLoadListener {

    private final QMATInterstitialAdapter adapter;

    QMATInterstitialLoadListener(QMATInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onADLoaded(IMultiAdObject adObject) {
        // Stored before dispatch so that isAdReady and show can use it once the load callback
        // fires.
        adapter.adObject = adObject;
        QMATInitManager.getInstance().dispatchLoadResult(adapter.bidding, adObject, adapter.mBiddingListener, adapter.mLoadListener);

    }

    @Override
    public void onAdFailed(String code) {
        adapter.notifyATLoadFail("", code);
    }

}
