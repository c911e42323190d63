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

/**
 * Holds the oaid and the requesting flag shared with the request tasks. It downloads and deletes
 * splash resources through one SplashDownloadHelper.
 */
public class SplashRequestManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * These fields are read and written from request tasks and callbacks, hence volatile.
     */
    volatile String oaid;
    private volatile boolean enabled = true;
    private SplashDownloadHelper downloadHelper;
    private Handler mainHandler;
    volatile boolean requesting = false;

    public SplashRequestManager(SplashFileManager fileManager) {
        this.downloadHelper = new SplashDownloadHelper(fileManager);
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

    public void download(String url, int strategy, SplashDownloadCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, url, Integer.valueOf(strategy), callback});
            return;
        }
        this.downloadHelper.download(url, strategy, callback);
    }

    /**
     * Mutates the shared cache data: every bid id in the response is removed from
     * cacheData.bidMap, so the keys left are bids no longer served. The result is those keys plus
     * every entry of idList. Returns null when the model, data, seat list or first seat's bids are
     * null.
     */
    static List collectExpiredUrls(SplashRequestManager splashRequestManager, SplashNetModel model) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (List) $surgeonFlag.surgeon$dispatch("4", new Object[]{splashRequestManager, model});
        }
        if (model == null || model.getData() == null || model.getData().getSeat() == null) {
            return null;
        }
        // Only the first seat is used. An empty seat list makes get(0) throw here, whereas
        // getFirstSeat returns null for it.
        SplashItem2.SeatBean seat = (SplashItem2.SeatBean) model.getData().getSeat().get(0);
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
        filePathList.addAll(cacheData.idList);
        return filePathList;
    }

    /**
     * Returns null for any missing level or an empty seat list.
     */
    static SplashItem2.SeatBean getFirstSeat(SplashRequestManager splashRequestManager, SplashNetModel model) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (SplashItem2.SeatBean) $surgeonFlag.surgeon$dispatch("3", new Object[]{splashRequestManager, model});
        } else if (model == null || model.getData() == null || model.getData().getSeat() == null || model.getData().getSeat().size() == 0) {
            return null;
        } else {
            return (SplashItem2.SeatBean) model.getData().getSeat().get(0);
        }
    }

    /**
     * Creatives use strategy 1, so they download on any network, with no callback. For "video",
     * parts[1] and parts[2] are both fetched, and other types fetch parts[1] only. Beans without a
     * creative or with an empty parts[1] are skipped.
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
                                if ("video".equals(parts[0])) {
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
     * Logs the count, which is 0 for a null list. deleteFiles then ignores a null or empty list.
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
}
