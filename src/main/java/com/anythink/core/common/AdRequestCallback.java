/*
 * Relays waterfall loading events to the owning AdRequestController, which does the real work.
 * Every event is first handed to the controller. Extra steps run only when the request's load mode
 * is 1: a non-null loaded adapter is added to the controller's activeAdapters, a finished load
 * (success, or failure with unit group info) triggers notifyAdapterFilled, and onRequestFinished
 * ends the load with finishLoad. The load mode is read from the request on every event.
 * applyAdapterSetting pushes one setting, chosen by a string key, into an adapter from the
 * controller or from the adapter's own unit group.
 */
package com.anythink.core.common;

import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.cache2.AdEventDispatcher;
import com.anythink.core.common.callback.AdSourceStatusDispatcher;
import com.anythink.core.common.callback.BaseAdSourceStatusDispatcher;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.Offer;
import com.anythink.core.common.util.EventTracker;
import com.anythink.core.common.waterfall.AdLoadResult;
import com.anythink.core.common.waterfall.WaterfallCallback;

import java.util.Arrays;
import java.util.Objects;

final class AdRequestCallback implements WaterfallCallback {
    final AdRequestController requestController;
    final AdRequest requestInfo;

    AdRequestCallback(AdRequestController controller, AdRequest request) {
        requestController = controller;
        requestInfo = request;
    }

    @Override
    public final void onAdapterLoaded(Offer offer, ATBaseAdAdapter adapter) {
        // The controller is notified before the adapter is recorded. In mode 1 a null adapter is
        // skipped, and the add holds the collection's own lock so that it is serialized with other
        // code that locks it.
        AdRequestController.notifyAdapterLoaded(this.requestController, offer, adapter);
        if (1 == requestInfo.getLoadMode()) {
            AdRequestController requestController = this.requestController;
            if (adapter != null) {
                synchronized (requestController.activeAdapters) {
                    requestController.activeAdapters.add(adapter);
                }
            }
        }
    }

    @Override
    public final void onRequestStart(Offer offer) {
        // Posts event code 1 with the offer to the dispatcher for the controller's context, then
        // tracks a request start with an empty extra value.
        AdEventDispatcher.getInstance(requestController.context).postEvent(1, offer);
        EventTracker.track(offer, "request", "start", "");
    }

    @Override
    public final void onAdLoadFailed(String unitId, ATBaseAdAdapter adapter, AdLoadResult result) {
        // The controller handles every failure. The fill notice in mode 1 also needs both the
        // adapter and its unit group info to be non-null.
        requestController.handleAdLoadFailed(unitId, result);
        if (adapter != null && adapter.getUnitGroupInfo() != null) {
            adapter.getUnitGroupInfo();
            if (1 == requestInfo.getLoadMode()) {
                AdRequestController.notifyAdapterFilled(this.requestController, adapter);
            }
        }
    }

    @Override
    public final void onAdLoaded(String unitId, ATBaseAdAdapter adapter, BaseAd... ads) {
        GlobalConfig2 globalConfig = GlobalConfig2.getInstance();
        String placementId = requestController.placementId;
        Objects.requireNonNull(globalConfig);
        TextUtils.isEmpty(placementId);
        if (ads != null && ads.length > 0) {
            BaseAd ad = ads[0];
        }
        // A null ads array reaches the controller as a null list, and an empty array as an empty
        // list.
        requestController.handleAdLoaded(unitId, adapter, ads != null ? Arrays.asList(ads) : null);
        if (1 == requestInfo.getLoadMode()) {
            AdRequestController.notifyAdapterFilled(this.requestController, adapter);
        }
    }

    @Override
    public final void applyAdapterSetting(ATBaseAdAdapter adapter, String type) {
        AdRequestController requestController = this.requestController;
        Objects.requireNonNull(requestController);
        // The key selects which controller setting is passed to the adapter
        switch (type) {
            // Key "0" reads the request count from the adapter's unit group, so that group info
            // must be non-null for this key.
            case "0":
                adapter.setRequestNum(adapter.getUnitGroupInfo().getRequestNum());
                break;
            // Key "4" copies the fetch timeout from the controller's load parameters.
            case "4":
                adapter.setFetchAdTimeout(requestController.loadParams.fetchAdTimeout);
                break;
            // Key "50" gives the adapter to the status dispatcher only if it is a
            // BaseAdSourceStatusDispatcher. Any other key leaves the adapter unchanged.
            case "50":
                AdSourceStatusDispatcher dispatcher = requestController.loadParams.statusDispatcher;
                if (dispatcher instanceof BaseAdSourceStatusDispatcher) {
                    ((BaseAdSourceStatusDispatcher) dispatcher).setAdapter(adapter);
                    return;
                }
                return;
            default:
        }
    }

    @Override
    public final void onAdLoadInfo(String unitId, ATBaseAdAdapter adapter, AdRequest requestInfo2, AdLoadInfo loadInfo) {
        // Forwards the request passed with the event, not this callback's own requestInfo.
        // loadInfo must be non-null because its load detail is read.
        AdRequestController.handleLoadInfo(this.requestController, unitId, adapter, loadInfo.getLoadDetail(), requestInfo2);
    }

    @Override
    public final void onRequestFinished(String unitId, String message) {
        // In mode 1, finishLoad runs only after the controller has handled the finished request.
        AdRequestController.handleRequestFinished(requestController, unitId);
        if (1 == requestInfo.getLoadMode()) {
            this.requestController.finishLoad();
        }
    }
}
