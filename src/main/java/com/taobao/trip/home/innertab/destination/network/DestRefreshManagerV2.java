/*
 * A singleton that lets destination-tab data be fetched before the page asks for it. prefetch
 * starts a request. Its result goes to the waiting callback if one is registered, otherwise it is
 * kept in prefetchCache. refresh(true) either takes that kept result or registers its callback to
 * wait for the prefetch. refresh(false) requests fresh data and ignores both fields.
 */
package com.taobao.trip.home.innertab.destination.network;

import com.taobao.trip.home.innertab.destination.data.DestDataCallBack;
import com.taobao.trip.home.innertab.destination.data.DestTabPageModel;

import mivevan.android.uniapi.UniApi;

/**
 * 预取目的地tab数据，无callback时暂存
 */
public class DestRefreshManagerV2 {
    /**
     * Set by refresh(true) when no result is kept. It stays set until clearCallback, so every
     * later prefetch result also goes to it.
     */
    private DestDataCallBack<DestTabPageModel> callback;

    private DestTabPageModel prefetchCache;

    public static DestRefreshManagerV2 getInstance() {
        return DestRefreshManagerV2.Holder.instance;
    }

    public void clearCallback() {
        callback = null;
    }

    public void refresh(final boolean canUsePrefetchData, final DestDataCallBack<DestTabPageModel> callback) {
        if (canUsePrefetchData) {
            try {
                if (prefetchCache != null) {
                    UniApi.getLogger().d("TabHomeDest_TAG-RefreshV2", "prefetch 有暂存，直接返回");
                    // The kept result is handed over only once. A second refresh(true) then waits
                    // for the next prefetch.
                    callback.onFinish(prefetchCache);
                    prefetchCache = null;
                } else {
                    UniApi.getLogger().d("TabHomeDest_TAG-RefreshV2", "prefetch 无暂存，等待下");
                    // If no prefetch is running, this callback waits until some later prefetch
                    // finishes.
                    this.callback = callback;
                }
            } catch (Exception e) {
                UniApi.getLogger().e("TabHomeDest_TAG-RefreshV2", "prefetch dest getData error", e);
            }
        } else {
            UniApi.getLogger().d("TabHomeDest_TAG-RefreshV2", "不使用prefetchData，直接刷新");
            // Fresh results go straight to this callback and are not kept in prefetchCache.
            DestRequestManager.getInstance().requestDestTabModel(callback);
        }
    }

    /**
     * 预取数据，返回时若没有callback则暂存
     */
    public void prefetch() {
        DestRequestManager.getInstance().requestDestTabModel(new DestDataCallBack<DestTabPageModel>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failure leaves nothing kept, so a later refresh(true) waits for another
                // prefetch.
                prefetchCache = null;
                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                    UniApi.getLogger().d("TabHomeDest_TAG-RefreshV2", "prefetch 有callback onFailed");
                }
            }

            @Override
            public void onFinish(DestTabPageModel data) {
                // Clearing first means an older kept result never outlives a newer response.
                prefetchCache = null;
                try {
                    if (callback != null) {
                        callback.onFinish(data);
                        UniApi.getLogger().d("TabHomeDest_TAG-RefreshV2", "prefetch 有callback onFinish");
                    } else {
                        prefetchCache = data;
                        UniApi.getLogger().d("TabHomeDest_TAG-RefreshV2", "prefetch 无callback 暂存");
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("TabHomeDest_TAG-RefreshV2", "prefetchData error", e);
                }
            }
        });
    }

    /**
     * The holder class is first loaded by getInstance. The JVM's class initialization then creates
     * exactly one instance, safely across threads.
     */
    private static class Holder {

        static DestRefreshManagerV2 instance = new DestRefreshManagerV2();
    }
}
