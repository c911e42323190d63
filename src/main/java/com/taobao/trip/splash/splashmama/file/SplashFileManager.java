/*
 * Maps remote resource URLs to files in a private cache folder, each file named by the MD5 of its
 * URL. It also builds, from the stored seat bean and view counts, a SplashCacheData telling which
 * bids can be shown now. init must run first; writeCache, isCached, deleteCached and getLocalPath
 * all derive the same path from a URL.
 */
package com.taobao.trip.splash.splashmama.file;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.downloader.util.Md5Util;
import com.taobao.trip.splash.splashmama.model.SplashCacheData;
import com.taobao.trip.splash.splashmama.model.SplashCountModel;
import com.taobao.trip.splash.splashmama.model.SplashItem2;
import com.taobao.trip.splash.splashmama.utils.SplashDataUtils;

import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.global.SDKUtils;

public class SplashFileManager {

    /**
     * Stays null until init gets a non-null context; meanwhile getCacheDir yields an empty string
     * and buildPath gives '/' plus the key.
     */
    private File cacheDir;


    public void init(Context context) {

        if (context == null) {
            UniApi.getLog().e("SplashFileManager", "init context is null");
            return;
        }

        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = new File(context.getFilesDir(), "zenvelix_splash/");
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    cacheDir.mkdirs();
                }
            }
        }
    }

    public boolean isCached(@NonNull String url) {
        try {
            String key = Md5Util.getTextMd5(url);
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            String resPath = buildPath(key);
            return new File(resPath).exists();
        } catch (Exception ignored) {
        }
        return false;
    }

    private String buildPath(String key) {
        return getCacheDir() + '/' + key;
    }

    public void saveSeatBean(SplashItem2.SeatBean seatBean) {
        // A null bid list leaves the stored bean as it is, while an empty list removes it rather
        // than saving an empty bean.
        if (seatBean == null || seatBean.getBids() == null) {
            return;
        }
        if (seatBean.getBids().size() == 0) {
            SplashSharedPreferences.clearSeatBean();
        } else {
            SplashSharedPreferences.saveSeatBean(seatBean);
        }
    }

    public void saveCountModel(SplashCountModel countModel) {
        SplashSharedPreferences.saveCountModel(countModel);
    }

    /**
     * Returns where the file for this URL would be stored, without checking that it has been
     * downloaded.
     */
    public String getLocalPath(String remotePath) {
        if (TextUtils.isEmpty(remotePath)) {
            return null;
        }
        String key = Md5Util.getTextMd5(remotePath);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return buildPath(key);
    }

    /**
     * Always returns a non-null result carrying the stored count model, even when no usable seat
     * bean is stored.
     */
    public SplashCacheData buildCacheData(int cacheSize) {

        final SplashCountModel countModel = SplashSharedPreferences.getCountModel();

        final SplashItem2.SeatBean seatBean = SplashSharedPreferences.getSeatBean();

        SplashCacheData cacheData = buildCacheData(seatBean, countModel);
        if (cacheData == null) {
            cacheData = new SplashCacheData();
        }
        cacheData.countModel = countModel;
        return cacheData;
    }

    /**
     * Walks the bids in list order. Bids outside their time window only add their resource URLs to
     * idList. Current bids with a local path are recorded in bidMap and identifies. Returns null
     * when there is no seat bean or no bids.
     */
    private SplashCacheData buildCacheData(SplashItem2.SeatBean seatBean, SplashCountModel countModel) {

        if (seatBean == null) {
            return null;
        }

        List<SplashItem2.SeatBean.BidsBean> bids = seatBean.getBids();
        if (bids == null || bids.size() == 0) {
            return null;
        }

        Map<String, Integer> id2count;
        if (countModel != null) {
            id2count = countModel.getId2count();
        } else {
            id2count = null;
        }
        if (id2count == null) {
            id2count = new HashMap<>();
        }

        long corrTime = SDKUtils.getCorrectionTime();

        SplashCacheData cacheData = new SplashCacheData();
        cacheData.maxTimeOut = 0;

        for (SplashItem2.SeatBean.BidsBean bid : bids) {
            if (bid == null) {
                continue;
            }
            String strategyId = "" + bid.getStrategyId();
            if (TextUtils.isEmpty(strategyId)) {
                continue;
            }

            SplashItem2.SeatBean.BidsBean.CreativeBean creative = bid.getCreative();

            if (creative == null || (creative.getImage() == null && creative.getVideo() == null)) {
                continue;
            }

            // The window is half-open: with start 500 and end 1000, time 999 is current but 1000
            // is outside. A video adds both its own URL and its last-frame image URL.
            if (corrTime < bid.getStartTimestamp() || corrTime >= bid.getEndTimestamp()) {
                // outside its display period: collect its resource urls
                if (creative.getImage() != null) {
                    String imagePath = creative.getImage().getValue();
                    cacheData.idList.add(imagePath);
                }
                if (creative.getVideo() != null) {
                    String videoPath = creative.getVideo().getValue();
                    cacheData.idList.add(videoPath);
                    String lastFrameImage = creative.getVideo().getLastFrameImage();
                    cacheData.idList.add(lastFrameImage);
                }
                continue;
            }

            if (creative.getShowFrequency() == null) {
                creative.setShowFrequency(new SplashItem2.SeatBean.BidsBean.CreativeBean.ShowFrequencyBean());
            }
            // A frequency of 0 means no limit, so it becomes Integer.MAX_VALUE and the view-count
            // check below passes for any realistic count.
            if (creative.getShowFrequency().getValue() == 0) {
                creative.getShowFrequency().setValue(Integer.MAX_VALUE);
            }
            // View counts are keyed by the strategy id as a string, the same form as strategyId
            // above; a bid never counted counts as 0.
            Integer viewCount = id2count.get(strategyId);
            if (viewCount == null) {
                viewCount = 0;
            }

            // The first element names the type, the second is the main resource URL and, for
            // video, the third is the extra image URL.
            String[] creativeParts = SplashDataUtils.getCreativeParts(creative);
            if (creativeParts == null) {
                continue;
            }

            if ("image".equals(creativeParts[0])) {
                String imageSavePath = getLocalPath(creativeParts[1]);
                if (TextUtils.isEmpty(imageSavePath)) {
                    continue;
                }
                creative.getImage().setLocalResPath(imageSavePath);
                if (cacheData.imageData == null) {
                    cacheData.imageData = creative.getImage();
                }
            } else if ("video".equals(creativeParts[0])) {
                String videoSavePath = getLocalPath(creativeParts[1]);
                String imageSavePath = getLocalPath(creativeParts[2]);
                // A video needs its own path, but its extra image path is required only for
                // top-view bids, so others may keep a null extra path.
                if (TextUtils.isEmpty(videoSavePath)
                        || (bid.isTopView() && TextUtils.isEmpty(imageSavePath))) {
                    continue;
                }
                creative.getVideo().setLocalResPath(videoSavePath);
                creative.getVideo().setLocalExtraResPath(imageSavePath);
                if (cacheData.videoData == null) {
                    cacheData.videoData = creative.getVideo();
                }
            } else {
                continue;
            }

            // Without a unique id the key falls back to strategy and creative ids, e.g.
            // creativeId_12_34. A later bid with the same key replaces the earlier one in bidMap,
            // while identifies keeps both.
            String id2 = bid.getUniqueId();
            if (TextUtils.isEmpty(id2)) {
                id2 = "creativeId_" + strategyId + "_" + bid.getCreativeId();
            }
            cacheData.bidMap.put(id2, bid);
            SplashCacheData.SplashCacheIdentify identify = new SplashCacheData.SplashCacheIdentify(id2, bid.getStrategyId(), viewCount, creative.getShowFrequency().getValue());
            cacheData.identifies.add(identify);
            // Takes the first bid not yet shown up to its limit. Example: frequency 3 with
            // viewCount 2 qualifies, but viewCount 3 does not. Predicted bids are never chosen
            // here.
            if (cacheData.firstBid == null && viewCount < creative.getShowFrequency().getValue() && !bid.isPredict()) {
                cacheData.firstBid = bid;
            }

            if (cacheData.maxTimeOut < bid.getTimeOut()) {
                cacheData.maxTimeOut = bid.getTimeOut();
            }
        }
        return cacheData;
    }

    private String getCacheDir() {
        return cacheDir == null ? "" : cacheDir.getAbsolutePath();
    }


    /**
     * Returns false for an empty URL or empty hash, otherwise whether the temp-file write and
     * rename succeeded.
     */
    public boolean writeCache(byte[] data, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String key = Md5Util.getTextMd5(url);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return SplashIOUtils.writeFileAtomically(buildPath(key), data);
    }


    /**
     * Expects the same URL the file was cached under, since the name is its hash; false if the
     * file is absent or deletion fails, with errors logged.
     */
    public boolean deleteCached(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            String key = Md5Util.getTextMd5(path);
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            String p = buildPath(key);
            return new File(p).delete();
        }catch(Throwable t){
            UniApi.getLog().w("Splash", t);
        }
        return false;
    }
}
