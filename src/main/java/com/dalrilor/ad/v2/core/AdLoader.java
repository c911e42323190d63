/*
 * Drives one ad request for a slot. When a token is set, load parses it into a Response locally;
 * otherwise it runs an AdRequest on the request executor and parses the returned string. The first
 * result to reach applyResponse sets started, queues an EventReportTask and calls the onResponse
 * hook, and later results go to the ad cache instead. Subclasses override onResponse, onError and
 * onAdReady. The flags requested, reported and stopped guard load, exposure reporting and stop
 * against repeats, and a main-looper handler stops the loader on timeout message 16.
 */
package com.dalrilor.ad.v2.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dalrilor.ad.internal.AdRequestSession;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.SlotType;
import com.dalrilor.ad.internal.cache.AdCache;
import com.dalrilor.ad.internal.cache.CacheInfo;
import com.dalrilor.ad.internal.network.Response;
import com.dalrilor.ad.internal.util.IdGenerator;
import com.dalrilor.ad.lance.executor.ExecutorHolder;
import com.dalrilor.ad.model.AdInfo;
import com.dalrilor.ad.model.AdRequestParams;
import com.dalrilor.ad.v2.request.AdRequest;
import com.dalrilor.ad.v2.request.RequestCallback;
import com.dalrilor.fusion.events.EventBean;
import com.dalrilor.fusion.model.AdSpacesBean;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdLoader {

    protected AdSpacesBean.BuyerBean buyer;
    protected AdRequestSession session = null;
    protected Context context;
    protected SlotType slotType;
    protected String adType;
    /**
     * When non-empty, load parses this instead of sending a network request.
     */
    private String token;
    /**
     * "S2S" without a token makes load fail with error 3.
     */
    private String protocol;
    public boolean ready = false;
    /**
     * Can be replaced by the token's or cache info's request id, while initialRequestId keeps the
     * generated one for caching later responses.
     */
    protected String requestId;
    protected String initialRequestId;
    protected Response response;
    protected String slotId;
    protected String adId;
    protected CacheInfo cacheInfo;
    protected boolean cached;
    protected int maxCount;
    private Map<String, Object> orderParams;
    protected EventBean eventBean;

    /**
     * Stops load from running twice; onFailure resets it so a failed load can be retried.
     */
    protected boolean requested = false;
    /**
     * Set only when the applied result carried cache info rather than coming from bidding.
     */
    protected boolean loaded;
    protected boolean started;
    protected boolean closed = false;
    protected boolean reported;
    protected boolean expired;
    private boolean stopped = false;

    protected boolean pending = false;
    /**
     * Set when the first applied result came from a token or the network.
     */
    protected boolean bidding;

    /**
     * Holds the application context, generates one id used as both the current and initial request
     * id, and opens a request session under that id.
     */
    public AdLoader(Context context, SlotType slotType) {
        this.context = context.getApplicationContext();
        String gen = IdGenerator.generate();
        this.requestId = gen;
        this.initialRequestId = gen;
        this.slotType = slotType;
        this.session = new AdRequestSession(context, gen);
        this.session.setSlotType(slotType);
    }

    /**
     * Like the other constructor, but also records the slot id on the loader and its session.
     */
    public AdLoader(Context context, String id, SlotType type) {
        this.context = context.getApplicationContext();
        String gen = IdGenerator.generate();
        this.requestId = gen;
        this.initialRequestId = gen;
        this.slotId = id;
        this.slotType = type;
        this.session = new AdRequestSession(context, gen);
        this.session.setSlotId(id);
        this.session.setSlotType(type);
    }

    /**
     * Copies slot and request id with test mode off; orderList is passed only when it is a
     * non-empty List, so an empty list or another type leaves the order list unset.
     */
    static AdRequestParams buildRequest(AdLoader l) {
        Objects.requireNonNull(l);
        AdRequestParams p = new AdRequestParams();
        p.setSlotId(l.slotId);
        p.setRequestId(l.requestId);
        p.setTestMode(false);
        if (l.orderParams != null && l.orderParams.containsKey("orderList")) {
            Object s = l.orderParams.get("orderList");
            if (s != null && s instanceof List && ((List) s).size() > 0) {
                p.setOrderList((List) s);
            }
        }
        return p;
    }

    /**
     * Synchronized so two concurrent results cannot both pass the started check. After the first
     * result, a later bidding result is cached through reportResponse; a later non-bidding one is
     * added to the cache only if the first result was a bidding one.
     */
    private synchronized void applyResponse(final boolean bidding, String v, CacheInfo ci, Response r) {
        if (started) {
            if (bidding) {
                reportResponse(r, v);
            } else if (this.bidding) {
                AdCache.getInstance().addToCache(ci, 1, 0);
            }
            return;
        }
        started = true;
        this.response = r;
        if (bidding) {
            this.bidding = true;
        } else {
            // A non-bidding result counts as served from cache: loaded is set, the request id
            // switches to the cache info's id and the response is marked as from cache.
            loaded = true;
            if (ci != null) {
                requestId = ci.getRequestId();
                if (session != null) {
                    session.setRequestId(requestId);
                }
            }
            cacheInfo = ci;
            if (response != null) {
                response.setFromCache(true);
            }
        }
        // Queued after loaded is settled, because the report task reads it to set the cache flag.
        ExecutorHolder.getInstance().getReportExecutor().execute(new EventReportTask(this));
        onResponse(r);
    }

    /**
     * Adds the cache info to the cache once, and only for a loaded, unexpired ad; cancel and
     * onExtrasUpdated both call this.
     */
    private void reportExposure() {
        if (reported) return;
        if (!loaded || expired) return;
        reported = true;
        AdCache.getInstance().addToCache(cacheInfo, 1, 0);
    }

    public AdSpacesBean.BuyerBean getBuyer() {
        return buyer;
    }

    /**
     * Null or invalid responses and empty raw strings are skipped. Otherwise the ad is cached
     * under the initial request id, with the media type looked up by the slot type's name.
     */
    public void reportResponse(Response response, String v) {
        if (response == null || !response.isValid() || TextUtils.isEmpty(v)) return;
        AdCache.getInstance().cacheAd(response, v, initialRequestId, slotId, MediaType.valueOf(slotType.name()));
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * Runs once per loader unless a network failure resets requested.
     */
    public void load() {
        if (requested) {
            return;
        }
        requested = true;
        if (!TextUtils.isEmpty(token)) {
            Response r = new Response(token, session.getRequestConfig());
            if (r.isValid()) {
                AdInfo.Type type = r.getAdType();
                // The returned ad type has to match the slot type
                boolean valid = (slotType == SlotType.NEW_SPLASH || slotType == SlotType.SPLASHUNIFIED
                        || slotType == SlotType.SPLASH)
                        ? (type == AdInfo.Type.ADP_LOADING)
                        : (slotType == SlotType.NATIVE)
                        ? (type == AdInfo.Type.ADP_NATIVE)
                        : (slotType == SlotType.INTERSTITIAL)
                        ? (type == AdInfo.Type.ADP_TABLE)
                        : ((slotType == SlotType.REWARDEDVIDEO) && (type == AdInfo.Type.ADP_IVIDEO));
                // Error 12 reports a type mismatch, e.g. a NATIVE slot given an ADP_TABLE ad; slot
                // types not listed above always fail here.
                if (!valid) {
                    onError(12);
                    return;
                }
                // The token's own request id replaces the generated one before the response is
                // applied.
                requestId = r.getRequestId();
                applyResponse(true, r.getRawData(), null, r);
            } else {
                // An invalid token gives error 3, the same code used for S2S without a token and
                // for invalid network responses.
                onError(3);
            }
            return;
        }

        if ("S2S".equalsIgnoreCase(protocol)) {
            onError(3);
            return;
        }

        ExecutorHolder.getInstance().getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AdRequest r = new AdRequest();
                r.execute(buildRequest(AdLoader.this), new RequestCallback() {
                    @Override
                    public void onSuccess(String v) {
                        try {
                            Response m = new Response(v, session.getRequestConfig());
                            // With an ad already loaded, the fresh response only goes to the
                            // cache.
                            if (loaded) {
                                reportResponse(m, v);
                                return;
                            }
                            // Removes the pending timeout before the result is handled, so the
                            // timeout does not stop the loader as well.
                            cancelTimeout();
                            if (m.isValid()) {
                                applyResponse(true, m.getRawData(), null, m);
                            } else {
                                stop();
                                onError(3);
                            }
                        } catch (Exception e) {
                            // Parsing or callback exceptions are only printed, so onError is not
                            // called for them.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errCode) {
                        // Cleared before the loaded check, so load can be retried even after a
                        // failure.
                        requested = false;
                        if (loaded) return;
                        cancelTimeout();
                        stop();
                        onError(errCode);
                    }
                });
            }
        });
    }

    /**
     * Empty hooks that subclasses override.
     */
    public void onResponse(Response result) {
    }

    public void onError(int errCode) {
    }

    public void onAdReady() {

    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Ignored until a response exists; after that it triggers the one-time exposure report.
     */
    public void onExtrasUpdated(Map extras) {
        if (response == null) return;
        reportExposure();
        Objects.requireNonNull(response);
    }

    public void setAdType(String type) {
        adType = type;
    }

    public void setOrderParams(Map<String, Object> p) {
        orderParams = p;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setProtocol(String p) {
        protocol = p;
    }

    public boolean isCached() {
        return cached;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Only the first call sets stopped; every call returns false.
     */
    protected boolean stop() {
        if (stopped) return false;
        stopped = true;
        return false;
    }

    /**
     * Deactivates any response, makes the one-time exposure report and removes a pending timeout.
     */
    public void cancel() {
        if (response != null) {
            response.setActive(false);
        }
        reportExposure();
        cancelTimeout();
    }

    public void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(16);
        }
    }


    /**
     * Handles messages on the main thread; message 16 is the timeout and stops the loader.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 16) {
                stop();
            }
        }
    };
}
