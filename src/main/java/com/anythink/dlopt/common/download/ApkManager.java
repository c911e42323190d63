/*
 * Moves data between in-memory Offer objects and ag rows held in a store, and runs the
 * download-side chores around them on a background executor. buildOffer maps a row into an Offer,
 * while updateOffer maps an Offer into a new row and writes it; insertOffer, loadOffer and
 * removeOffer cover the other store calls. checkRangeSupport probes a URL with an HTTP HEAD
 * request and caches its length and Accept-Ranges result per URL. Most work is posted through
 * threadManager.g with code 13, so callbacks usually arrive off the calling thread.
 * reportInstalled scans the stored rows after a random delay and reports packages that have become
 * installed.
 */
package com.anythink.dlopt.common.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;

import com.anythink.core.common.callback.t;
import com.anythink.core.common.model.ag;
import com.anythink.core.common.model.bj;
import com.anythink.core.common.model.w;
import com.anythink.core.common.model.y;
import com.anythink.core.common.l_2;
import com.anythink.core.common.res.b_2;
import com.anythink.dlopt.common.download2.DownloadPathHelper;
import com.anythink.dlopt.common.download2.DownloadStatusHelper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class ApkManager {

    /**
     * Package-private so other classes in this package can read it directly.
     */
    final com.anythink.core.common.d.g store;
    /**
     * Maps a URL to a pair of content length and whether Accept-Ranges was exactly "bytes".
     * checkRangeSupport fills it, and nothing in this class removes entries.
     */
    private final ConcurrentHashMap<String, Pair<Integer, Boolean>> rangeCache;
    private final Context context;
    private final com.anythink.core.common.u.b.b threadManager;

    public ApkManager(Context context, com.anythink.core.common.d.g store) {
        this.context = context;
        this.store = store;
        this.threadManager = com.anythink.core.common.u.b.b.b();
        this.rangeCache = new ConcurrentHashMap<String, Pair<Integer, Boolean>>();
    }

    /**
     * Copies the stored row field by field into a new Offer and wraps further values in an
     * anonymous bj and y pair, stored as the Offer's adInfo. It then tries to load a 50dp icon and
     * a plugin instance, and finally sets the offer's state from the row's d() code. apkManager
     * must not be null; the check fails fast with a NullPointerException.
     */
    static Offer buildOffer(ApkManager apkManager, final ag adInfo) {
        Objects.requireNonNull(apkManager);
        Offer offer = new Offer();
        // b() reads A0() from the row on every call rather than copying it; a() always returns
        // null.
        bj baseAdInfo = new bj() {
            @Override
            public final int b() {
                return adInfo.A0();
            }

            @Override
            public final String a() {
                return null;
            }
        };
        y adOfferData = new y() {
        };
        offer.id = adInfo.V();
        offer.clickId = adInfo.Y();
        offer.requestId = adInfo.b0();
        offer.offerId = adInfo.e0();
        offer.url = adInfo.h0();
        offer.packageName = adInfo.k0();
        offer.title = adInfo.m0();
        offer.enabled = adInfo.y0();
        offer.format = adInfo.q0();
        offer.placementId = adInfo.s0();
        offer.extraData = adInfo.x0();
        offer.createTime = adInfo.f();
        offer.fileSize = adInfo.g();
        offer.setFilePath(adInfo.M());
        offer.setChunkCount(adInfo.P());

        offer.setRangeSupported(adInfo.U());
        offer.setUnitId(adInfo.B());
        offer.setNetworkFirmId(adInfo.F());
        offer.setSourceId(adInfo.J());
        offer.setCampaignId(adInfo.o());
        offer.setCreativeId(adInfo.t());
        offer.setTrafficGroupId(adInfo.x());
        offer.setAction(adInfo.m());
        offer.setInstallState(adInfo.e());

        // Each time is set only when positive, so a zero or negative stored value leaves the
        // Offer's default.
        long startDownloadTime = adInfo.a();
        if (startDownloadTime > 0) {
            offer.setStartTime(startDownloadTime);
        }

        long endDownloadTime = adInfo.b();
        if (endDownloadTime > 0) {
            offer.setEndTime(endDownloadTime);
        }

        // Kept only when positive: a start of 1000 and an end of 4500 give 3500, while a missing
        // end of 0 gives a negative value that is skipped.
        long donwloadTime = adInfo.b() - adInfo.a();
        if (donwloadTime > 0) {
            offer.downloadDuration = donwloadTime;
        }

        adOfferData.E(adInfo.u0());
        adOfferData.F(adInfo.v0());
        adOfferData.X(adInfo.c());
        adOfferData.Y(adInfo.h());
        adOfferData.Z(adInfo.i());
        adOfferData.c(adInfo.j());
        baseAdInfo.c(adOfferData);
        baseAdInfo.o(adInfo.w0());
        baseAdInfo.ag(adInfo.k());
        baseAdInfo.x(adInfo.k0());
        baseAdInfo.k(adInfo.e0());

        baseAdInfo.aa(adInfo.l());
        baseAdInfo.n(adInfo.n());

        offer.adInfo = baseAdInfo;

        try {
            if (!TextUtils.isEmpty(adInfo.w0())) {
                // 50dp converted to pixels; on a screen with density 3.0 this is 150, so a 150 by
                // 150 icon is requested.
                int vw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                        , 50, apkManager.context.getResources().getDisplayMetrics());
                b_2 resConfig = b_2.c(apkManager.context);
                com.anythink.core.common.res.e request = new com.anythink.core.common.res.e(1, baseAdInfo.z());
                offer.icon = resConfig.a(request, vw, vw);
            }

            /**
             * Instantiate the stored plugin class
             */
            String pailCls = adInfo.o0();
            // Creates the plugin by class name through its no-argument constructor. Because the
            // icon and plugin steps share one try, an icon failure also skips the plugin, and
            // every failure is swallowed.
            if (!TextUtils.isEmpty(pailCls)) {
                Class<?> clazz = Class.forName(pailCls);
                com.anythink.core.common.j.b plugin = (com.anythink.core.common.j.b) clazz.newInstance();
                offer.plugin = plugin;
            }

        } catch (Throwable e) {
            e.getMessage();
        }

        // Maps the stored code to a state: 2 is loading, 4 stopped, 5 finished, 6 failed and 7
        // installed. Any other code leaves the Offer's initial state.
        int logCode = adInfo.d();
        if (logCode == 4) {
            offer.markStopped();
        } else if (logCode == 5) {
            offer.markFinished();
        } else if (logCode == 6) {
            offer.markFailed();
        } else if (logCode == 2) {
            offer.markLoading();
        } else if (logCode == 7) {
            offer.markInstalled();
        }

        return offer;
    }

    /**
     * Returns null for an empty URL or for a URL that has never been probed.
     */
    public final Pair<Integer, Boolean> getCachedRange(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return rangeCache != null ? rangeCache.get(url) : null;
    }

    /**
     * Overwrites any earlier entry for the URL; ConcurrentHashMap rejects a null url with an
     * exception.
     */
    public final void cacheRangeSupport(String url, int length, boolean support) {
        if (rangeCache != null) {
            rangeCache.put(url, new Pair<Integer, Boolean>(length, support));
        }
    }

    /**
     * On the background executor, deletes each stored row's target file and its chunk files, then
     * calls store.m(). finish runs on each exit path: when the store is empty, after deletion, and
     * after any exception.
     */
    public final void deleteStaleFiles(final Runnable finish) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<ag> fileInfoList = (ArrayList<ag>) store.g();
                    if (fileInfoList.size() == 0) {
                        if (finish != null) {
                            finish.run();
                        }
                        return;
                    }

                    fileInfoList.size();
                    // Existing files are gathered first and deleted in a second pass; the result
                    // of each delete() is ignored.
                    final List<File> files = new ArrayList<File>();
                    for (int i = 0; i < fileInfoList.size(); i++) {
                        ag fileInfo = fileInfoList.get(i);
                        String targetPath = fileInfo.M();
                        File fileTarget = new File(targetPath);
                        if (fileTarget.exists()) {
                            files.add(fileTarget);
                        }

                        // Chunk files of a multi-part download
                        int csize = fileInfo.P();
                        // Chunk indexes run from 0 to P() minus 1; for example, P() of 3 checks
                        // the DownloadPathHelper paths for chunks 0, 1 and 2.
                        for (int cpos = 0; cpos < csize; cpos++) {
                            String cpath = DownloadPathHelper.getChunkPath(targetPath, cpos);
                            File fileChunk = new File(cpath);
                            if (fileChunk.exists()) {
                                files.add(fileChunk);
                            }
                        }
                    }

                    for (int i = 0; i < files.size(); i++) {
                        File file = files.get(i);
                        file.getName();
                        file.delete();
                    }
                    // Reached only after a delete has been attempted for every gathered file.
                    store.m();
                    if (finish != null) {
                        finish.run();
                    }
                } catch (Throwable ex) {
                    ex.getMessage();
                    if (finish != null) {
                        finish.run();
                    }
                }
            }
        };
        threadManager.g(runnable, 13);
    }

    /**
     * On the background executor, builds a fresh row from the Offer's fields, including adInfo's
     * nested values when present, and passes it to store.j. Errors are swallowed, so a failed
     * write gives no signal to the caller.
     */
    public final void updateOffer(final Offer offer) {
        if (offer == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (store != null) {
                        ag adInfo = new ag();
                        adInfo.L(offer.id);
                        adInfo.O(offer.clickId);
                        adInfo.R(offer.requestId);
                        adInfo.T(offer.offerId);
                        adInfo.X(offer.url);
                        adInfo.a0(offer.packageName);
                        adInfo.d0(offer.title);
                        // Only the plugin's class name is stored; buildOffer re-creates the plugin
                        // from that name with a no-argument constructor.
                        com.anythink.core.common.j.b plugin = offer.plugin;
                        if (plugin != null) {
                            adInfo.g0(plugin.getClass().getName());
                        }
                        // The boolean is stored as 1 or 0.
                        adInfo.Q(offer.enabled ? 1 : 0);
                        adInfo.C(offer.format);
                        adInfo.G(offer.placementId);
                        w baseAdInfo = offer.adInfo;
                        if (baseAdInfo != null) {
                            adInfo.j0(baseAdInfo.z());
                            adInfo.S(baseAdInfo.b());
                            adInfo.Z(baseAdInfo.aa());
                            // aK and aC are copied only when adInfo is a bj, as the adInfo built
                            // by buildOffer is.
                            if (baseAdInfo instanceof bj) {
                                bj adOffer = (bj) baseAdInfo;
                                adInfo.n0(adOffer.aK());
                                adInfo.p0(adOffer.aC());
                            }
                            adInfo.t0(baseAdInfo.y());
                            y adOfferData = baseAdInfo.r();
                            if (adOfferData != null) {
                                adInfo.K(adOfferData.P());
                                adInfo.N(adOfferData.Q());
                                adInfo.W(adOfferData.aw());
                                adInfo.f0(adOfferData.ax());
                                adInfo.i0(adOfferData.ay());
                                adInfo.H(adOfferData.K());
                            }
                        }
                        adInfo.l0(offer.extraData);

                        adInfo.I(offer.getFilePath());
                        adInfo.y(offer.getChunkCount());
                        adInfo.s(offer.isRangeSupported());
                        adInfo.q(offer.getUnitId());
                        adInfo.v(offer.getNetworkFirmId());
                        adInfo.w(offer.getSourceId());
                        adInfo.A(offer.getCampaignId());
                        adInfo.E(offer.getCreativeId());
                        adInfo.z(offer.createTime);
                        adInfo.D(offer.fileSize);
                        adInfo.p(offer.getTrafficGroupId());
                        adInfo.u(offer.getStartTime());

                        adInfo.r(offer.getEndTime());
                        adInfo.r0(offer.getAction());
                        adInfo.c0(offer.getInstallState());
                        store.j(adInfo);
                    }
                } catch (Throwable ex) {
                    ex.getMessage();
                }
            }
        };
        threadManager.g(runnable, 13);
    }

    /**
     * Records the action on the offer, then builds an intent limited to this app's package that
     * carries the offer id and click id, and passes it to l_2.a(context).e. A null offer or
     * context does nothing.
     */
    public final void broadcastAction(String action, Offer offer) {
        if (offer == null) {
            return;
        }
        if (context != null) {
            offer.setAction(action);
            Intent intent = new Intent();
            intent.setAction(action);
            intent.setPackage(context.getPackageName());
            intent.putExtra("receiver_extra_offer_id", offer.offerId);
            intent.putExtra("receiver_extra_click_id", offer.clickId);
            l_2.a(context).e(intent);
        }
    }

    /**
     * Sets offer.fileSize and the range flag, then calls the callback exactly once. An empty URL
     * or a cache hit answers at once on the caller's thread; otherwise the answer comes from the
     * background task after a HEAD request. offer and callback must not be null.
     */
    public final void checkRangeSupport(final Offer offer, final OfferCallback callback) {

        final String url = offer.url;
        if (TextUtils.isEmpty(url)) {
            callback.onResult(offer);
            return;
        }
        Pair<Integer, Boolean> pair = getCachedRange(url);
        if (pair != null) {
            offer.fileSize = pair.first;
            offer.setRangeSupported(pair.second);
            callback.onResult(offer);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    URL urlPath = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) urlPath.openConnection();
                    conn.setRequestMethod("HEAD");
                    // getContentLength returns -1 when the length is unknown, and that -1 is
                    // stored and cached as well.
                    int fileSize = conn.getContentLength();
                    offer.fileSize = fileSize;
                    String range = conn.getHeaderField("Accept-Ranges");
                    // Only an exact "bytes" value counts; "none" or a missing header marks the URL
                    // as not supporting ranges.
                    if (range != null && range.equals("bytes")) {
                        offer.setRangeSupported(true);
                    } else {
                        offer.setRangeSupported(false);
                    }
                    cacheRangeSupport(url, fileSize, offer.isRangeSupported());

                } catch (Throwable ex) {
                    ex.getMessage();
                }
                callback.onResult(offer);
            }
        };
        threadManager.g(runnable, 13);
    }

    /**
     * Calls the callback with a built Offer, or with null when there is no store or no row for
     * offerId; a null callback is skipped.
     */
    public final void loadOffer(final String offerId, final OfferCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (store != null) {
                    ag adInfo = store.f(offerId);
                    if (callback != null) {
                        if (adInfo != null) {
                            Offer offer = buildOffer(ApkManager.this, adInfo);
                            callback.onResult(offer);
                        } else {
                            callback.onResult(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        };
        threadManager.g(runnable, 13);
    }

    /**
     * The new row carries only the id and createTime, written through store.h.
     */
    public final void insertOffer(final Offer offer) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (store != null) {
                    ag adInfo = new ag();
                    adInfo.L(offer.id);
                    adInfo.z(offer.createTime);
                    store.h(adInfo);
                }
            }
        };
        threadManager.g(runnable, 13);
    }

    /**
     * Removes the row by offer id through store.k; a null offer is ignored.
     */
    public final void removeOffer(final Offer offer) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (store != null && offer != null) {
                    store.k(offer.id);
                }
            }
        };
        threadManager.g(runnable, 13);
    }

    /**
     * Falls back to the stored row's action when the offer has none. With no action, both
     * broadcasts go out in order; after at_offer_action_1 only at_offer_action_2 follows; any
     * other action sends nothing. Since broadcastAction overwrites the offer's action, the offer
     * ends with at_offer_action_2 whenever anything is sent.
     */
    public final void handleOfferAction(final Offer offer) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String action = offer.getAction();
                if (TextUtils.isEmpty(action) && store != null) {
                    ag adInfo = store.f(offer.id);
                    if (adInfo != null) {
                        action = adInfo.m();
                    }
                }
                String text1 = offer.id;
                if (TextUtils.isEmpty(action)) {
                    broadcastAction("at_offer_action_1", offer);
                    broadcastAction("at_offer_action_2", offer);
                } else if (action.equals("at_offer_action_1")) {
                    broadcastAction("at_offer_action_2", offer);
                }
            }
        };
        threadManager.g(runnable, 13);

    }

    public final void reportInstalled() {
        // nextInt(121) yields 0 to 120, so the delay is 60 to 180 seconds; for example, 45 gives
        // 105 seconds, or 105000 ms.
        int rangeSecond = new Random().nextInt(121) + 60;
        // For each row from store.i() whose package is installed, sends one report through t.e.v0
        // and writes the row back with its install state set to 1.
        threadManager.d(new Runnable() {
            @Override
            public void run() {
                ArrayList<ag> fileInfoList = (ArrayList<ag>) store.i();
                if (fileInfoList.size() == 0) {
                    return;
                }
                fileInfoList.size();
                String packageName = context.getPackageName();
                for (int i = 0; i < fileInfoList.size(); i++) {
                    ag fileInfo = fileInfoList.get(i);
                    String pkgName = fileInfo.k0();
                    if (DownloadStatusHelper.isInstalled(context, fileInfo.k0())) {

                        /**
                         * Find out which app installed the package
                         */
                        Context installContext = context;
                        // When t.O().d0("it_src") is true, the lookup is skipped and installer
                        // stays empty, so isSameInstaller is false.
                        boolean skipInstallerCheck = t.O().d0("it_src");
                        String installer = "";
                        if (!skipInstallerCheck) {
                            if (installContext == null) {
                                installContext = t.O().q0();
                            }
                            try {
                                if (!TextUtils.isEmpty(pkgName)) {
                                    installer = installContext.getPackageManager().getInstallerPackageName(pkgName);
                                }
                            } catch (Exception ex) {
                                // installer stays empty
                            }
                        }
                        // True only when this app's own package is recorded as the installer; it
                        // picks 2 rather than 3 for the last report argument. TextUtils.equals
                        // also copes with a null installer.
                        boolean isSameInstaller = TextUtils.equals(packageName, installer);
                        // Elapsed time is now minus b() when b() is positive, else 0; for example,
                        // a b() from 10 seconds ago gives 10000.
                        com.anythink.core.common.t.e.v0(fileInfo.b0(), null, fileInfo.B(), fileInfo.J(), fileInfo.F(), fileInfo.l(), fileInfo.e0(), fileInfo.k0()
                                , fileInfo.b() > 0 ? System.currentTimeMillis() - fileInfo.b() : 0, 2, isSameInstaller ? 2 : 3);
                        // c0 is the same setter updateOffer uses for the install state, so the row
                        // is marked 1 before store.j writes it.
                        fileInfo.c0(1);
                        store.j(fileInfo);
                    }
                }
            }
        }, rangeSecond * 1000, 13);
    }

    /**
     * loadOffer may pass null to onResult when no Offer can be built.
     */
    public static interface OfferCallback {

        void onResult(final Offer offer);
    }

    public static interface Hook {
    }
}
