/*
 * Holds one manager per native placement id in a static map, each wrapping that placement's
 * PlacementConfig fetched with "0". loadAd turns the caller's listener and request into
 * RequestParams and hands them to the config. showAd takes a cached entry from the config, stamps
 * user and strategy data on its offer, bumps its show count, schedules AdManager.onAdShown on
 * ThreadManager and reports the offer.
 */
package com.anythink.nativead.manager;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdRequest;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.AdManager;
import com.anythink.core.common.PlacementConfig;
import com.anythink.core.common.callback.AdLoadCallback;
import com.anythink.core.common.callback.AdSourceStatusDispatcher;
import com.anythink.core.common.model.AdEntry;
import com.anythink.core.common.model.Offer;
import com.anythink.core.common.model.RequestParams;
import com.anythink.core.common.model.ShowRequest;
import com.anythink.core.common.util.AdDetailReporter;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdManager {
    private Context appContext;

    private PlacementConfig placementInfo;

    private String placementId;

    /**
     * Keyed by placement id. This class never removes entries, so an instance lives as long as the
     * class does.
     */
    private static Map<String, NativeAdManager> instanceCache = new ConcurrentHashMap<String, NativeAdManager>(3);

    private NativeAdManager(Context context, String pId) {
        // Only the application context is kept, because the instance is cached statically.
        appContext = context.getApplicationContext();
        this.placementId = pId;
        placementInfo = PlacementConfig.getInstance(context, pId, "0");
    }

    public static NativeAdManager getInstance(Context context, String pId) {
        // An empty or null id yields null rather than a manager.
        if (TextUtils.isEmpty(pId)) {
            return null;
        }
        NativeAdManager adManager = instanceCache.get(pId);
        if (adManager == null) {
            synchronized (NativeAdManager.class) {
                if (adManager == null) {
                    adManager = new NativeAdManager(context, pId);
                    instanceCache.put(pId, adManager);
                }
            }
        }

        return adManager;
    }

    public final AdEntry showAd(final ATShowConfig showConfig, final Map<String, Object> localMap) {
        ShowRequest showRequest = new ShowRequest();
        showRequest.setLocalExtra(localMap);
        if (placementInfo != null) {
            showRequest.setAdRequest(placementInfo.getAdRequest());
        }
        AdEntry adEntry = placementInfo.getCachedAd(appContext, false, true, showRequest);
        // An entry is returned only when its ad is a BaseAd and its adapter a CustomNativeAdapter;
        // otherwise the result is null, even if the config had an entry.
        if (adEntry != null && adEntry.getBaseAd() instanceof BaseAd && adEntry.getAdapter() instanceof CustomNativeAdapter) {
            final Offer offer = adEntry.getBaseAd().getDetail();
            String userId = "";
            String userData = "";
            // Without a show config, the offer gets an empty user id and empty user data.
            if (showConfig != null) {
                userId = showConfig.getUserId();
                userData = showConfig.getUserData();
            }
            offer.userId = userId;
            offer.setUserData(userData);
            offer.placementStrategy = placementInfo.getPlacementStrategy();
            //add Showtime Count
            adEntry.setShowCount(adEntry.getShowCount() + 1);

            // onAdShown is handed to ThreadManager with delay 0 instead of being called here,
            // while the detail report below runs directly.
            ThreadManager.getInstance().executeDelayed(new Runnable() {
                @Override
                public final void run() {
                    AdManager.getInstance().onAdShown(adEntry);
                }
            }, 0, 2);

            AdDetailReporter.report(placementId, offer);
            return adEntry;
        }
        return null;
    }

    public final List<ATAdInfo> getAdInfoList(Context context) {
        return placementInfo.getAdInfoList(context);
    }

    /**
     * The context argument goes into RequestParams, but the placement load itself uses the stored
     * application context. Only the multiple-loaded listener is set, the request type is 0, and
     * extra info is copied only when an ad request is given.
     */
    public final void loadAd(Context context, AdLoadCallback adLoadCallback, AdSourceStatusDispatcher adSourceStatusDispatcher, ATAdMultipleLoadedListener loadedListener, Map<String, Object> params, ATAdRequest adRequest) {
        RequestParams requestParams = new RequestParams();
        requestParams.setContext(context);
        requestParams.setAdRequest(adRequest);
        requestParams.loadListener = null;
        requestParams.multipleLoadedListener = loadedListener;
        requestParams.requestType = 0;
        if (adRequest != null) {
            requestParams.extraInfo = adRequest.getExtraInfo();
        }
        placementInfo.loadAd(appContext, "0", placementId, requestParams, adLoadCallback);
    }
}
