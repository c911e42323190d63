// Stand-in for cn.evvitra.ad.inland.core.BaseAdGroup of the ad aggregation SDK (not served): the base of a group of ad sources loaded together. It keeps the group's sources, listener and outcome; no ad platform SDK is present, so an adapter's init fails and a group that loads nothing itself reports that nothing filled.
package cn.evvitra.ad.inland.core;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public class BaseAdGroup {
    private final Context context;
    private final Activity activity;
    public final boolean cacheOpen;
    public List<AdSourceData> adSources;
    public List<AdSourceData> sourceList;
    public AdLoadListener2 listener;
    public String tag = "BaseAdGroup";
    public boolean timedOut;
    public boolean isDestroy;
    public boolean haveSuccess;
    public CachedAd cachedAd;
    public AdSourceData failAdData;
    public AdSourceData failedAd;
    public AdSourceData currentSource;
    public String loadingPlatform;

    public BaseAdGroup(Context context, Activity activity, ArrayList<AdSourceData> sources, boolean cacheOpen) {
        this.context = context;
        this.activity = activity;
        this.cacheOpen = cacheOpen;
        this.adSources = sources != null ? sources : new ArrayList<>();
        this.sourceList = this.adSources;
    }

    public Context getContext() { return context; }
    public Activity getActivity() { return activity; }
    public List<AdSourceData> getSourceList() { return sourceList; }

    /** True once every source has an outcome (state other than 0, "still loading"). */
    public boolean getLoadAllFinished() {
        for (AdSourceData data : sourceList) {
            if (data != null && data.state == 0) return false;
        }
        return true;
    }

    public void recordLoadingPlatform(String platform) { this.loadingPlatform = platform; }

    /** The ad platform's SDK is not present: its init reports failure. */
    public void initAdapter(BaseAdAdapter adapter, String initTag, EvvitraAdapterInitConfig config, AdSourceData data, EvvitraMediaInitCallback callback) {
        if (callback != null) callback.onFail("ad platform SDK not available");
    }

    public void onSourceFilled(BaseAdAdapter adapter, AdSourceData data) {
        haveSuccess = true;
        currentSource = data;
        cachedAd = new CachedAd(adapter, data);
    }

    public void finishLoading() { cancelTimeout(); }

    public void notifyLoadResult(boolean success) {
        AdLoadListener2 l = listener;
        if (l == null) return;
        if (success) {
            l.onAdLoadSuccess();
        } else {
            l.onAdLoadFailure(new EvvitraAdError(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage()));
        }
    }

    public void onTimeout() { timedOut = true; cancelTimeout(); }
    public void cancelTimeout() {}

    public void startInterstitialLoad(AdLoadListener2 l) { this.listener = l; notifyLoadResult(false); }
    public void startRewardVideoLoad(AdLoadListener2 l) { this.listener = l; notifyLoadResult(false); }
    public void startSplashLoad(AdLoadListener2 l) { this.listener = l; notifyLoadResult(false); }

    public void loadInterstitial(AdLoadListener2 l) { startInterstitialLoad(l); }
    public void loadRewardVideo(AdLoadListener2 l) { startRewardVideoLoad(l); }
    public void loadSplash(AdLoadListener2 l) { startSplashLoad(l); }
}
