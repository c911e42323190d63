/*
 * Receives the QuMeng native load result for a QMATAdapter. A loaded ad object is wrapped in a
 * QMATNativeAd and handed to QMATInitManager.dispatchLoadResult, and a failure code goes to the
 * adapter.
 */
package com.anythink.network.qumeng;

import android.content.Context;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

final class QMATAdapterLoadListener implements AdRequestParam.ADLoadListener {

    private final QMATAdapter adapter;
    private final Context context;

    QMATAdapterLoadListener(QMATAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onADLoaded(IMultiAdObject adObject) {

        QMATNativeAd mtgATNativeAd = new QMATNativeAd(context, adObject, adapter.isVideoUnit);
        // The adapter's bidding flag and listeners are read at callback time, and the native ad is
        // passed as the only BaseAd.
        QMATInitManager.getInstance().dispatchLoadResult(adapter.bidding, adObject, adapter.mBiddingListener, adapter.mLoadListener, mtgATNativeAd);
    }

    @Override
    public void onAdFailed(String code) {
        adapter.notifyATLoadFail("", code);
    }

}
