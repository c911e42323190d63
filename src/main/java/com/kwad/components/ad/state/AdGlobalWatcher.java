/*
 * Tracks live ads and open SDK pages process-wide and tells push-ad watchers when no SDK page is
 * showing. Page create and destroy events from PageProxyManager fill pageProxies, while ad
 * lifecycle callbacks fill activeAds and, if the push interval allows, start a PushAdWatcher. When
 * the last page closes, or an ad of a listed style is destroyed, checkCurrentPage asks isNoSdkPage
 * and notifies each watcher. Both maps are weak, so entries also drop once their keys are garbage
 * collected.
 */
package com.kwad.components.ad.state;

import com.kwad.components.core.internal.api.AdLifecycleListener;
import com.kwad.components.core.internal.api.InternalAd;
import com.kwad.components.core.proxy.PageProxy;
import com.kwad.components.core.proxy.PageProxyListener;
import com.kwad.components.core.proxy.PageProxyManager;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.util.BooleanLogger;

public class AdGlobalWatcher implements AdLifecycleListener {
    private static volatile AdGlobalWatcher INSTANCE;
    /**
     * Shared dummy value, since both maps serve only as weak sets.
     */
    private static final Object PLACE_HOLDER = new Object();
    private Set<Integer> supportedAdStyles = new HashSet<>();
    private List<PushAdWatcher> pushWatchers = new ArrayList<>();
    private Map<InternalAd, Object> activeAds = new WeakHashMap<>();
    private Map<PageProxy, Object> pageProxies = new WeakHashMap<>();

    /**
     * The generic onCreated and onDestroyed events are routed to the typed page methods, so both
     * paths update the same map.
     */
    private PageProxyListener pageListener = new PageProxyListener() {
        @Override
        public void onDestroyed(Object proxy) {
            onPageDestroy((PageProxy) proxy);
        }

        @Override
        public void onPageCreate(PageProxy proxy) {
            pageProxies.put(proxy, PLACE_HOLDER);
        }

        @Override
        public void onCreated(Object proxy) {
            onPageCreate((PageProxy) proxy);
        }

        @Override
        public void onPageDestroy(PageProxy proxy) {
            pageProxies.remove(proxy);
            // A check runs only when the last tracked page is gone.
            if (pageProxies.isEmpty()) {
                AdGlobalWatcher.this.checkCurrentPage();
            }
        }
    };

    /**
     * Double-checked lazy singleton; the volatile field keeps other threads from seeing a partly
     * built instance.
     */
    public static AdGlobalWatcher getInstance() {
        if (INSTANCE == null) {
            synchronized (AdGlobalWatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdGlobalWatcher();
                }
            }
        }
        return INSTANCE;
    }

    private AdGlobalWatcher() {
        // Registered once at construction, so page events are tracked from the first getInstance
        // call on.
        PageProxyManager.getInstance().addListener(pageListener);
        supportedAdStyles.add(2);
        supportedAdStyles.add(3);
        supportedAdStyles.add(13);
        supportedAdStyles.add(6);
    }

    private synchronized void checkCurrentPage() {
        boolean noSDKPage = isNoSdkPage();
        AdLog.debug("KsAdGlobalWatcher", "checkCurrentPage noSDKPage: " + noSDKPage);
        if (noSDKPage) {
            for (PushAdWatcher watcher : pushWatchers) {
                watcher.onNoSdkPage();
            }
        }
    }

    @Override
    public void onAdCreate(InternalAd ad) {
        activeAds.put(ad, PLACE_HOLDER);
        boolean isPushAdEnable = false;
        if (ad.supportPushAd()) {
            AdInfo adInfo = AdInfoHelper2.getAdInfo(ad.getAdTemplate());
            if (adInfo.adStyleConfInfo.adPushSwitch) {
                // The -1 default means no show was recorded, which the else branch treats as
                // enabled.
                long lastShow = SharedPreferencesUtils.getLong("ksadsdk_push_ad_common", "key_push_last_show_time", -1L);
                if (lastShow > 0) {
                    long time = adInfo.adStyleConfInfo.adPushIntervalTime;
                    // interval in seconds, 900 when not configured
                    if (time <= 0) {
                        time = 900;
                    }
                    // Example: an interval of 0 becomes 900 s, which is 900000 ms; a last show
                    // 1000000 ms ago passes, while one 600000 ms ago does not.
                    long continuousShowTime = time * 1000L;
                    if (System.currentTimeMillis() - lastShow > continuousShowTime) {
                        isPushAdEnable = true;
                    }
                } else {
                    isPushAdEnable = true;
                }
                BooleanLogger.logBoolean("isPushAdEnable intervalEnable: ", isPushAdEnable, "AdInfoHelper");
            }
        }

        // Ads without push support, or with the switch off, never get a watcher.
        if (isPushAdEnable) {
            PushAdWatcher watcher = new PushAdWatcher(ad);
            watcher.start();
            this.pushWatchers.add(watcher);
        }
    }

    @Override
    public void onAdDestroy(InternalAd ad) {
        activeAds.remove(ad);
        // Every watcher hears of each destroyed ad, not only the one built for it.
        for (PushAdWatcher watcher : pushWatchers) {
            watcher.onAdDestroy(ad);
        }

        Integer adStyle = null;
        AdTemplate adTemplate = ad.getAdTemplate();
        boolean isAdReceived = false;
        if (adTemplate != null) {
            adStyle = adTemplate.adStyle;
            isAdReceived = supportedAdStyles.contains(adStyle);
        }

        // Only ads of a listed style can change the result of isNoSdkPage, so other ads skip the
        // check.
        if (isAdReceived) {
            checkCurrentPage();
        }
        // Detached last, after the destroy work above is done.
        ad.removeLifecycleListener(this);
    }

    public void removeWatcher(PushAdWatcher watcher) {
        if (watcher == null) {
            return;
        }
        pushWatchers.remove(watcher);
    }

    /**
     * Returns false while any tracked ad with a template of a listed style is alive; otherwise
     * true only when no page proxy is tracked.
     */
    public synchronized boolean isNoSdkPage() {
        Set<InternalAd> ads = activeAds.keySet();
        for (InternalAd ad : ads) {
            Integer adStyle = null;
            AdTemplate adTemplate = ad.getAdTemplate();
            boolean isAdReceived = false;
            if (adTemplate != null) {
                adStyle = adTemplate.adStyle;
                isAdReceived = supportedAdStyles.contains(adStyle);
            }
            if (isAdReceived) {
                return false;
            }
        }
        return pageProxies.isEmpty();
    }
}
