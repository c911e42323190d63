/*
 * Fetches splash ad data with an MTop request and uses the response to update the local resource
 * cache. New creatives are downloaded, resources for bids no longer present are deleted, and the
 * first seat goes to SplashManager2.saveSeatBean. SplashRequestRunnable builds the request from
 * SplashDeviceGen's device data and the current oaid, sends it on FusionBus, and clears the
 * requesting flag in both callbacks. On finish, a SplashRunnableManager download task calls
 * collectExpiredUrls, getFirstSeat, downloadCreatives, deleteResources and saveSeatBean in that
 * order. All downloads and deletes go through the one SplashDownloadHelper.
 */
package com.taobao.trip.splash.splashmama.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.splash.splashmama.SplashManager2;
import com.taobao.trip.splash.splashmama.file.SplashFileManager;
import com.taobao.trip.splash.splashmama.model.SplashCacheData;
import com.taobao.trip.splash.splashmama.model.SplashItem2;
import com.taobao.trip.splash.splashmama.model.SplashNetModel;
import com.taobao.trip.splash.splashmama.utils.SplashDataUtils;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import app.util.IntAppendLogger;
import app.util.StringBuilderFactory2;
import com.alibaba.openid.OpenDeviceId;
import com.taobao.trip.splash.splashmama.file.SplashSharedPreferences;
import mivevan.android.context.StaticContext;
import com.taobao.trip.splash.splashmama.base.SplashRunnableManager;
import com.taobao.trip.splash.splashmama.utils.SplashDiyEventUtils;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class SplashRequestManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Read each time a request is built; volatile so a value written on another thread is seen by
     * the request thread.
     */
    volatile String oaid;
    private volatile boolean enabled = true;
    private SplashDownloadHelper downloadHelper;
    private Handler mainHandler;
    /**
     * Cleared in both the failure and finish callbacks. On finish it is cleared right after the
     * processing task is queued, before that task runs.
     */
    volatile boolean requesting = false;

    public SplashRequestManager(SplashFileManager fileManager) {
        this.downloadHelper = new SplashDownloadHelper(fileManager);
        // Bound to the main looper, so anything posted through it runs on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    static String setOaid(SplashRequestManager splashRequestManager, String oaid) {
        throw null;
    }

    static boolean isEnabled(SplashRequestManager splashRequestManager) {
        throw null;
    }

    static Handler getMainHandler(SplashRequestManager splashRequestManager) {
        throw null;
    }

    /**
     * Forwards to the helper unchanged, so the same strategy, null-callback and empty-url rules
     * apply.
     */
    public void download(String url, int strategy, SplashDownloadCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, url, Integer.valueOf(strategy), callback});
            return;
        }
        this.downloadHelper.download(url, strategy, callback);
    }

    /**
     * Removes each bid in the response from the cached bidMap by unique id, then returns the keys
     * left plus every entry of idList. E.g. bidMap keys A, B, C with response bids A, C give [B]
     * followed by the idList entries. The removals act on the object returned by
     * SplashManager2.getCacheData.
     */
    static List collectExpiredUrls(SplashRequestManager splashRequestManager, SplashNetModel model) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (List) $surgeonFlag.surgeon$dispatch("4", new Object[]{splashRequestManager, model});
        }
        if (model == null || model.getData() == null || model.getData().getSeat() == null) {
            return null;
        }
        // Only the first seat's bids are compared and other seats are ignored. A null seat list,
        // seat or bids returns null, which deleteResources treats as nothing to delete.
        SplashItem2.SeatBean seat = model.getData().getSeat().get(0);
        if (seat == null || seat.getBids() == null) {
            return null;
        }
        List<String> filePathList = new ArrayList();
        List<SplashItem2.SeatBean.BidsBean> bids = seat.getBids();
        SplashCacheData cacheData = SplashManager2.getInstance().getCacheData();
        for (SplashItem2.SeatBean.BidsBean bid : bids) {
            if (bid != null) {
                cacheData.bidMap.remove(bid.getUniqueId());
            }
        }
        if (cacheData.bidMap.size() > 0) {
            filePathList.addAll(cacheData.bidMap.keySet());
        }
        // idList entries are added even when every cached bid is still present in the response.
        filePathList.addAll(cacheData.idList);
        return filePathList;
    }

    /**
     * Returns null for a null model, data or seat list, or for an empty list; downloadCreatives
     * then does nothing, and saveSeatBean receives null.
     */
    static SplashItem2.SeatBean getFirstSeat(SplashRequestManager splashRequestManager, SplashNetModel model) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (SplashItem2.SeatBean) $surgeonFlag.surgeon$dispatch("3", new Object[]{splashRequestManager, model});
        } else if (model == null || model.getData() == null || model.getData().getSeat() == null || model.getData().getSeat().size() == 0) {
            return null;
        } else {
            return model.getData().getSeat().get(0);
        }
    }

    /**
     * For each non-null bid that has a creative, getCreativeParts gives an array. parts[0] is
     * compared with "video", and parts[1] (plus parts[2] for video) is used as a url. A bid whose
     * parts are null or whose parts[1] is empty is skipped.
     */
    static void downloadCreatives(SplashRequestManager splashRequestManager, SplashItem2.SeatBean seatBean) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{splashRequestManager, seatBean});
        } else if (seatBean != null) {
            List<SplashItem2.SeatBean.BidsBean> bids = seatBean.getBids();
            if (bids != null && bids.size() > 0) {
                for (SplashItem2.SeatBean.BidsBean bean : bids) {
                    if (bean != null) {
                        SplashItem2.SeatBean.BidsBean.CreativeBean creativeBean = bean.getCreative();
                        if (creativeBean != null) {
                            String[] parts = SplashDataUtils.getCreativeParts(creativeBean);
                            if (parts != null && !TextUtils.isEmpty(parts[1])) {
                                // Video creatives also download parts[2] without checking it; an
                                // empty value ends in download's empty-url branch, which does
                                // nothing when the callback is null.
                                if ("video".equals(parts[0])) {
                                    // Strategy 1 skips the wifi check, and with a null callback
                                    // the results show only in tracked events and logs.
                                    splashRequestManager.downloadHelper.download(parts[1], 1, null);
                                    splashRequestManager.downloadHelper.download(parts[2], 1, null);
                                } else {
                                    splashRequestManager.downloadHelper.download(parts[1], 1, null);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs how many entries are to be deleted, counting a null list as 0, then queues one delete
     * task per entry through deleteFiles.
     */
    static void deleteResources(SplashRequestManager splashRequestManager, List expireResList) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{splashRequestManager, expireResList});
            return;
        }
        int i;
        Logger logger = UniApi.c();
        StringBuilder append = StringBuilderFactory2.newBuilder("删除资源个数=");
        if (expireResList != null) {
            i = expireResList.size();
        } else {
            i = 0;
        }
        IntAppendLogger.logAppended(append, i, logger, "Splash");
        splashRequestManager.downloadHelper.deleteFiles(expireResList);
    }

    private static class OaidReadRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // One-element holder for the result of OpenDeviceId.a, which is also stored with
            // saveOaid. If either call throws, the throwable is logged as a warning and the
            // element keeps what it held before the throw, which is null if OpenDeviceId.a itself
            // failed.
            final String[] oaidHolder = new String[1];
            try {
                oaidHolder[0] = OpenDeviceId.a(StaticContext.c());
                SplashSharedPreferences.saveOaid(oaidHolder[0]);
            } catch (Throwable t) {
                UniApi.c().w("Splash", t);
            }
            SplashRequestManager.getMainHandler(null);
            throw null;
        }
    }

    private static class OaidSetRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        OaidReadRunnable caller;
        String[] oaidHolder;

        /**
         * Passes on the oaid read in OaidReadRunnable. oaidHolder[0] is null when that read
         * failed.
         */
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            SplashRequestManager.setOaid(null, this.oaidHolder[0]);
            throw null;
        }
    }

    private static class EnabledCheckRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            SplashRequestManager.isEnabled(null);
            throw null;
        }
    }

    private static class SplashRequestRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        /**
         * run dereferences this for the oaid and in both callbacks, so it has to be set before the
         * runnable runs.
         */
        SplashRequestManager requestManager;

        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            RequestCRMSplashNet.Request request = new RequestCRMSplashNet.Request();
            // getDeviceData refreshes network, carrier, oaid and UTC offset on the shared device
            // record each time, so each request carries the values current at send time.
            request.extParams = SplashDeviceGen.getInstance().getDeviceData(this.requestManager.oaid);
            request.source = "181.11187363.0.0";
            // SplashRequestMessage's convertToNeedObject unwraps a RequestCRMSplashNet.Response to
            // its getData() and turns anything else into null.
            FusionMessage message = new SplashRequestMessage(this, request, RequestCRMSplashNet.Response.class);
            message.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage failedMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, failedMessage});
                        return;
                    }
                    // The error message is logged and tracked before requesting is cleared; no
                    // cache processing runs on failure.
                    super.onFailed(failedMessage);
                    UniApi.c().e("Splash", failedMessage.getErrorMsg());
                    SplashDiyEventUtils.trackRequestFailed(failedMessage.getErrorMsg());
                    SplashRequestRunnable.this.requestManager.requesting = false;
                }

                @Override
                public void onFinish(FusionMessage finishedMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, finishedMessage});
                        return;
                    }
                    super.onFinish(finishedMessage);
                    // Can be null. The helpers below then return null or do nothing, and saveSeatBean
                    // receives a null seat.
                    final SplashNetModel netModel = (SplashNetModel) finishedMessage.getResponseData();
                    // Cache updates run on a download task, off this callback's thread.
                    // collectExpiredUrls runs first, so it reads the cache data before
                    // saveSeatBean receives the new seat.
                    SplashRunnableManager.executeDownload(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            try {
                                List expireResList = SplashRequestManager.collectExpiredUrls(SplashRequestRunnable.this.requestManager, netModel);
                                SplashItem2.SeatBean seatBean = SplashRequestManager.getFirstSeat(SplashRequestRunnable.this.requestManager, netModel);
                                // Downloads are queued before deletes and both run asynchronously,
                                // so saveSeatBean can run before any file is written or removed.
                                SplashRequestManager.downloadCreatives(SplashRequestRunnable.this.requestManager, seatBean);
                                SplashRequestManager.deleteResources(SplashRequestRunnable.this.requestManager, expireResList);
                                SplashManager2.getInstance().saveSeatBean(seatBean);
                            } catch (Throwable t) {
                                UniApi.c().e("Splash", t);
                            }
                        }
                    });
                    SplashRequestRunnable.this.requestManager.requesting = false;
                }
            });
            FusionBus.b(StaticContext.c()).d(message);
        }
    }

    private static class SplashRequestMessage extends MTopNetTaskMessage<RequestCRMSplashNet.Request> {
        private static transient ISurgeon $surgeonFlag;
        final SplashRequestRunnable outer;

        SplashRequestMessage(SplashRequestRunnable runnable, RequestCRMSplashNet.Request request, Class cls) {
            super(request, cls);
            this.outer = runnable;
        }

        /**
         * Returns the Response's getData(), which may itself be null, and null for any other
         * input, including null.
         */
        public Object convertToNeedObject(Object data) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data});
            } else if (data instanceof RequestCRMSplashNet.Response) {
                return ((RequestCRMSplashNet.Response) data).getData();
            } else {
                return null;
            }
        }
    }
}
