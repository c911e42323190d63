/*
 * Provides a load template for ad network adapters: load runs loadAd on the UI thread for three
 * named networks and directly otherwise, loadAd resets the state flags and calls the subclass's
 * doLoad, and the callback methods relay results to the wrapped AdLoadCallback. Two flags gate
 * delivery: dispatched lets only the first of onAdLoaded or onAdLoadFail through, and failed, set
 * by onAdLoadFail, blocks later list results.
 */
package com.bytedance.msdk.chain.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.AdAdapterBase;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.model.AdInfo2;
import com.bytedance.msdk.base.thread.ThreadUtils2;
import com.bytedance.msdk.core.MediationCore;
import com.bytedance.msdk.core.MediationSettings;
import com.bytedance.msdk.load.ad.AdLoadCallback;
import com.bytedance.msdk.load.ad.AdLoader;
import com.bytedance.msdk.load.model.request.AdnRequest;
import com.bytedance.msdk.util.stats.AdnRequestStats;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseAdLoader implements AdLoader, AdLoadCallback {
    protected AdLoadCallback callback;
    private boolean failed = false;
    private boolean dispatched = false;

    public BaseAdLoader(AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void load(final Context context, final AdnRequest request, final AdInfo2 slot, final Map<String, Object> loadMap) {
        if (request != null && (TextUtils.equals("mintegral", request.getAdnName()) ||
                TextUtils.equals("baidu", request.getAdnName()) || TextUtils.equals("admob", request.getAdnName())
        )) {
            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAd(context, request, slot, loadMap);
                }
            });
        } else {
            loadAd(context, request, slot, loadMap);
        }
    }

    private void loadAd(final Context context, final AdnRequest request, final AdInfo2 slot, final Map<String, Object> loadMap) {
        // Both flags are reset on each load, so one loader instance can start a fresh load.
        this.dispatched = false;
        this.failed = false;
        // In debug mode exceptions from doLoad propagate to the caller instead of becoming a load
        // failure.
        if (MediationCore.getInstance().isDebug()) {
            doLoad(context, request, slot, loadMap);
            logSend(request);
            return;
        }

        try {
            doLoad(context, request, slot, loadMap);
            // logSend runs only after doLoad returns normally, so a throwing load records no send.
            logSend(request);
        } catch(Throwable e) {
            StringWriter sw = new StringWriter();  //Throwable信息输出到内存中
            PrintWriter pw = new PrintWriter(sw);
            String stack = null;
            try {
                e.printStackTrace(pw);  //出现异常的堆栈
                stack = sw.toString();
            } catch (Exception e1) {
            } finally {
                try {
                    sw.close();
                } catch (IOException e1) {
                }
                pw.close();
            }

            // Any Throwable becomes error -99999 with the printed stack trace as message; stack
            // stays null if printing failed.
            onAdLoadFail(new AdError(-99999, stack));
            e.printStackTrace();
        }
    }

    public abstract void doLoad(Context context, AdnRequest request, AdInfo2 slot, Map<String, Object> loadMap);

    private void logSend(AdnRequest request) {
        if (request != null) {
            String adnName = request.getAdnName();
            String adnId = request.getAdnId();
            String adnPlacementId = request.getAdnSlotId();
            // The send is recorded only when a stats config is present.
            if (MediationSettings.getInstance().getStatsConfig() != null) {
                AdnRequestStats.getInstance().record(adnName, adnId, adnPlacementId, "send");
            }
        }
    }

    public void onSingleAdLoaded(AdAdapterBase adapter) {
        ArrayList<AdAdapterBase> list = new ArrayList<>(1);
        list.add(adapter);
        onAdLoaded(list);
    }

    public void onAdResult(AdAdapterBase adapter, AdError error) {
        ArrayList<AdAdapterBase> list = new ArrayList<>(1);
        list.add(adapter);
        // Single results are wrapped in a one-element list and dropped once a failure was
        // reported.
        if (!failed && callback != null) {
            callback.onAdListResult(list, error);
        }
    }

    @Override
    public void onAdListResult(List<AdAdapterBase> adapters, AdError error) {
        if (failed) {
            return;
        }

        if (callback != null) callback.onAdListResult(adapters, error);
    }

    @Override
    public void onAdRejected(AdAdapterBase adapter, String reason) {
        // Rejections are always forwarded, regardless of either flag.
        if (callback != null) callback.onAdRejected(adapter, reason);
    }

    @Override
    public void onAdLoaded(List<AdAdapterBase> adapters) {
        // For example, onAdLoaded then onAdLoadFail forwards only the loaded list, but still sets
        // failed, so later list results are dropped.
        if (dispatched) {
            return;
        }
        dispatched = true;
        if (callback != null) callback.onAdLoaded(adapters);
    }

    @Override
    public void onAdLoadFail(AdError error) {
        // failed is set before the dispatch check so a late failure still blocks result relays and
        // shows in isFailed.
        this.failed = true;
        if (dispatched) {
            return;
        }
        dispatched = true;
        if (callback != null)
        callback.onAdLoadFail(error);
    }

    public boolean isFailed() {
        return this.failed;
    }

    public boolean isDispatched() {
        return this.dispatched;
    }
}
