/*
 * Requests ads for three slot kinds through one shared request manager and turns the returned
 * entries into objects handed to a caller-supplied bridge. The three load methods pass type codes
 * 9, 5 and 6 and follow the same path. Each records a start time, fills a c with an optional value
 * from the bridge, then calls requestManager.m with an anonymous callback. On failure the callback
 * reports the error at once. On success it defers processMaterials through eb.c, which wraps
 * qualifying entries, may pass some entries to video.on.gs.d, and reports either the list or an
 * error code.
 */
package com.bytedance.sdk.openadsdk.core.component.material;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.u.on;
import com.bytedance.sdk.openadsdk.ch.eb;
import com.bytedance.sdk.openadsdk.core.a.gz;
import com.bytedance.sdk.openadsdk.core.l_2;
import com.bytedance.sdk.openadsdk.core.p_2;
import com.bytedance.sdk.openadsdk.core.v_2;
import com.bytedance.sdk.openadsdk.core.zp.c;
import com.bytedance.sdk.openadsdk.core.zp.fx;
import com.bytedance.sdk.openadsdk.core.zp.gm;
import com.bytedance.sdk.openadsdk.core.zp.z;
import com.bytedance.sdk.openadsdk.bridge.ad.nh;
import com.bytedance.sdk.openadsdk.bridge.ad.p;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告物料加载器
 */
public class MaterialLoader {
    
    /**
     * volatile lets a thread that reads a non-null reference in the unlocked check see a fully
     * constructed loader.
     */
    private static volatile MaterialLoader sInstance;
    /**
     * Set once from v_2.b() and shared by all three load methods; each request carries its own
     * callback, so this field holds no per-request state.
     */
    private final l_2 requestManager;

    private MaterialLoader() {
        this.requestManager = v_2.b();
    }

    /**
     * The outer null test skips locking once the instance exists; the inner test stops two threads
     * that both saw null from each building a loader.
     */
    public static MaterialLoader getInstance() {
        if (sInstance == null) {
            synchronized (MaterialLoader.class) {
                if (sInstance == null) {
                    sInstance = new MaterialLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * 加载信息流广告物料
     */
    public void loadFeedMaterials(final Context context,
                                   final com.bytedance.sdk.openadsdk.m.gs.u.gs adSlot,
                                   final com.bytedance.sdk.openadsdk.zp.fx.gs.fx.gs bridge) {

        // Taken before the request is sent, so the value later passed to vo.u.M spans both the
        // request and the processing of its result.
        final long start = System.currentTimeMillis();
        final c extraInfo = new c();
        // Only bridges that are also core.fx.gs supply extraInfo.i; for any other bridge the field
        // keeps its default.
        if (bridge != null && bridge instanceof com.bytedance.sdk.openadsdk.core.fx.gs) {
            extraInfo.i = ((com.bytedance.sdk.openadsdk.core.fx.gs) bridge).gs();
        }

        // 请求信息流广告
        requestManager.m(adSlot, extraInfo, 9, new l_2.gs() {
            // Success does no work here; processMaterials is wrapped in a Runnable and given to
            // eb.c, so the bridge hears back only when that Runnable runs.
            @Override
            public void a(final fx response, final com.bytedance.sdk.openadsdk.core.zp.gs holder) {
                // 通过 eb 处理返回的物料
                eb.c(new Runnable() {
                    @Override
                    public void run() {
                        processMaterials(response, holder);
                    }
                });
            }

            // Passes the code and message to the bridge unchanged, stores the code in holder.b,
            // then hands holder to zp.gs.b; the -3 and -4 paths below repeat this same three-step
            // report.
            @Override
            public void b(int code, String message, com.bytedance.sdk.openadsdk.core.zp.gs holder) {
                bridge.a(code, message);
                holder.b = code;
                com.bytedance.sdk.openadsdk.core.zp.gs.b(holder);
            }

            // Ends in exactly one report: bridge.b with the wrapped list, or bridge.a with -3 or
            // -4.
            private void processMaterials(fx response, com.bytedance.sdk.openadsdk.core.zp.gs holder) {
                List<z> ads = response.f();

                // A null or empty list reports -3 with the text from p_2.a(-3), and the return
                // skips the loop and vo.u.M.
                if (ads == null || ads.isEmpty()) {
                    bridge.a(-3, p_2.a(-3));
                    holder.b = -3;
                    com.bytedance.sdk.openadsdk.core.zp.gs.b(holder);
                    return;
                }

                // Sized to the entry count, since each entry adds at most one wrapper.
                List<p> validAds = new ArrayList<>(ads.size());
                for (z ad : ads) {
                    // Only entries whose C2() is true are wrapped with type 9. With three entries
                    // where C2() is true for the first and third, the bridge receives two
                    // renderers.
                    if (ad.C2()) {
                        validAds.add(new NativeVideoRenderer(context, ad, 9, adSlot));
                    }

                    // Runs for every entry whatever C2() returned. It needs a non-empty gm.f(ad),
                    // U0 to accept gz.n0(ad) as a string (4 becomes "4"), and g0() to be true.
                    if (!TextUtils.isEmpty(gm.f(ad))) {
                        int networkType = gz.n0(ad);
                        if (v_2.e().U0(String.valueOf(networkType))
                                && v_2.e().g0()) {

                            // gm.a(ad) and gm.r(ad) are each called again after their null test
                            // before t(1) is applied.
                            if (gm.a(ad) != null) {
                                gm.a(ad).t(1);
                            }

                            if (gm.r(ad) != null) {
                                gm.r(ad).t(1);
                            }

                            on vadSlot = gm.d(4, ad, 0);
                            vadSlot.fx("material_meta", ad);
                            // With no adSlot the "ad_slot" entry is 0 instead of adSlot.z().
                            vadSlot.fx("ad_slot", adSlot != null ? adSlot.z() : 0);

                            com.bytedance.sdk.openadsdk.core.video.on.gs.d(vadSlot, null);
                        }
                    }
                }

                // vo.u.M always receives ads.get(0) from the full list, even when that entry was
                // not wrapped. It is called before bridge.b.
                if (!validAds.isEmpty()) {
                    com.bytedance.sdk.openadsdk.core.vo.u.M(ads.get(0),
                            gz.D(adSlot.z()),
                            start);
                    bridge.b(validAds);
                } else {
                    // -4 means entries came back but none had C2() true.
                    bridge.a(-4, p_2.a(-4));
                    holder.b = -4;
                    com.bytedance.sdk.openadsdk.core.zp.gs.b(holder);
                }
            }
        });
    }

    /**
     * 加载Banner广告物料
     */
    public void loadBannerMaterials(final Context context,
                                     final com.bytedance.sdk.openadsdk.m.gs.u.gs adSlot,
                                     final com.bytedance.sdk.openadsdk.zp.fx.gs.fx.u bridge) {

        // As in the feed loader, timing starts before the request with type 5.
        final long start = System.currentTimeMillis();
        final c extraInfo = new c();
        if (bridge != null && bridge instanceof com.bytedance.sdk.openadsdk.core.fx.gs) {
            extraInfo.i = ((com.bytedance.sdk.openadsdk.core.fx.gs) bridge).gs();
        }

        // 请求Banner广告
        requestManager.m(adSlot, extraInfo, 5, new l_2.gs() {
            // Same deferral through eb.c as the feed loader.
            @Override
            public void a(final fx response, final com.bytedance.sdk.openadsdk.core.zp.gs holder) {
                // 通过 eb 处理返回的物料
                eb.c(new Runnable() {
                    @Override
                    public void run() {
                        processMaterials(response, holder);
                    }
                });
            }

            // Same failure report: bridge, then holder.b, then zp.gs.b.
            @Override
            public void b(int code, String message, com.bytedance.sdk.openadsdk.core.zp.gs holder) {
                bridge.a(code, message);
                holder.b = code;
                com.bytedance.sdk.openadsdk.core.zp.gs.b(holder);
            }

            private void processMaterials(fx response, com.bytedance.sdk.openadsdk.core.zp.gs holder) {
                List<z> ads = response.f();

                if (ads == null || ads.isEmpty()) {
                    bridge.a(-3, p_2.a(-3));
                    holder.b = -3;
                    com.bytedance.sdk.openadsdk.core.zp.gs.b(holder);
                    return;
                }

                // Banner results are NativeVideoPresenter objects typed as nh, not the renderers
                // built for feed.
                List<nh> validAds = new ArrayList<>(ads.size());
                for (z ad : ads) {
                    if (ad.C2()) {
                        // Wrapped with type 5; an entry is kept only when C2() is true.
                        validAds.add(new NativeVideoPresenter(context, ad, 5, adSlot));
                    }

                    // This gate has no counterpart in the feed loader. An entry reaches the gm.f
                    // check only when z.D1(ad) is false or ch.nh.a(ad) is true.
                    if (!z.D1(ad) || com.bytedance.sdk.openadsdk.ch.nh.a(ad)) {
                        if (!TextUtils.isEmpty(gm.f(ad))) {
                            int networkType = gz.n0(ad);
                            if (v_2.e().U0(String.valueOf(networkType))
                                    && v_2.e().g0()) {

                                if (gm.a(ad) != null) {
                                    gm.a(ad).t(1);
                                }

                                if (gm.r(ad) != null) {
                                    gm.r(ad).t(1);
                                }

                                on vadSlot = gm.d(4, ad, 0);
                                vadSlot.fx("material_meta", ad);
                                vadSlot.fx("ad_slot", adSlot != null ? adSlot.z() : 0);

                                // Receives the slot built by gm.d(4, ad, 0) and filled with the
                                // entry and the slot value, plus null.
                                com.bytedance.sdk.openadsdk.core.video.on.gs.d(vadSlot, null);
                            }
                        }
                    }
                }

                // The counted entry is again ads.get(0), not the first wrapped one.
                if (!validAds.isEmpty()) {
                    com.bytedance.sdk.openadsdk.core.vo.u.M(ads.get(0),
                            gz.D(adSlot.z()),
                            start);
                    bridge.b(validAds);
                } else {
                    // No C2() entries means -4, reported in the same three steps as a request
                    // failure.
                    bridge.a(-4, p_2.a(-4));
                    holder.b = -4;
                    com.bytedance.sdk.openadsdk.core.zp.gs.b(holder);
                }
            }
        });
    }

    /**
     * 加载插屏广告物料
     */
    public void loadInterstitialMaterials(final Context context,
                                           final com.bytedance.sdk.openadsdk.m.gs.u.gs adSlot,
                                           final com.bytedance.sdk.openadsdk.zp.fx.gs.fx.u bridge) {

        // Matches the banner loader apart from type code 6.
        final long start = System.currentTimeMillis();
        final c extraInfo = new c();
        if (bridge != null && bridge instanceof com.bytedance.sdk.openadsdk.core.fx.gs) {
            extraInfo.i = ((com.bytedance.sdk.openadsdk.core.fx.gs) bridge).gs();
        }

        // 请求插屏广告
        requestManager.m(adSlot, extraInfo, 6, new l_2.gs() {
            // Processing is again deferred through eb.c.
            @Override
            public void a(final fx response, final com.bytedance.sdk.openadsdk.core.zp.gs holder) {
                // 通过 eb 处理返回的物料
                eb.c(new Runnable() {
                    @Override
                    public void run() {
                        processMaterials(response, holder);
                    }
                });
            }

            // Forwards the failure code to the bridge and records it in holder.b.
            @Override
            public void b(int code, String message, com.bytedance.sdk.openadsdk.core.zp.gs holder) {
                bridge.a(code, message);
                holder.b = code;
                com.bytedance.sdk.openadsdk.core.zp.gs.b(holder);
            }

            private void processMaterials(fx response, com.bytedance.sdk.openadsdk.core.zp.gs holder) {
                // A null or empty response gives -3 before any wrapping.
                List<z> ads = response.f();

                if (ads == null || ads.isEmpty()) {
                    bridge.a(-3, p_2.a(-3));
                    holder.b = -3;
                    com.bytedance.sdk.openadsdk.core.zp.gs.b(holder);
                    return;
                }

                List<nh> validAds = new ArrayList<>(ads.size());
                for (z ad : ads) {
                    if (ad.C2()) {
                        // Presenters are built with type 6.
                        validAds.add(new NativeVideoPresenter(context, ad, 6, adSlot));
                    }

                    // Same D1 / ch.nh.a gate as the banner loader.
                    if (!z.D1(ad) || com.bytedance.sdk.openadsdk.ch.nh.a(ad)) {
                        if (!TextUtils.isEmpty(gm.f(ad))) {
                            int networkType = gz.n0(ad);
                            if (v_2.e().U0(String.valueOf(networkType))
                                    && v_2.e().g0()) {

                                if (gm.a(ad) != null) {
                                    gm.a(ad).t(1);
                                }

                                if (gm.r(ad) != null) {
                                    gm.r(ad).t(1);
                                }

                                on vadSlot = gm.d(4, ad, 0);
                                vadSlot.fx("material_meta", ad);
                                // adSlot null yields 0 for "ad_slot".
                                vadSlot.fx("ad_slot", adSlot != null ? adSlot.z() : 0);

                                com.bytedance.sdk.openadsdk.core.video.on.gs.d(vadSlot, null);
                            }
                        }
                    }
                }

                // Reports the wrapped list after vo.u.M; -4 when the list is empty.
                if (!validAds.isEmpty()) {
                    com.bytedance.sdk.openadsdk.core.vo.u.M(ads.get(0),
                            gz.D(adSlot.z()),
                            start);
                    bridge.b(validAds);
                } else {
                    bridge.a(-4, p_2.a(-4));
                    holder.b = -4;
                    com.bytedance.sdk.openadsdk.core.zp.gs.b(holder);
                }
            }
        });
    }
}
