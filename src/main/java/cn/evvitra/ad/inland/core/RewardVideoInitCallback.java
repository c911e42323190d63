/*
 * Reacts to a network SDK's init result for one reward video source in the waterfall. A failed
 * init is reported through handleFillFail with code 20013, which may advance the loader and call
 * loadCurrentRewardVideo. A successful init posts work that, unless the whole load or this source
 * has timed out, reports the request, installs a RewardVideoBiddingListener and asks the adapter
 * to load the reward video with the loader's Context.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.EvvitraHandlerUtils;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.event.EvvitraADEventManager;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

public final class RewardVideoInitCallback implements EvvitraMediaInitCallback {
    public final WaterfallAdLoader loader;
    public final AdSourceData source;
    public final String logTag;
    public final BaseAdAdapter adapter;
    public final EvvitraAdapterADConfig config;

    public RewardVideoInitCallback(BaseAdAdapter adapter, EvvitraAdapterADConfig config, WaterfallAdLoader loader, AdSourceData source, String logTag) {
        this.loader = loader;
        this.source = source;
        this.logTag = logTag;
        this.adapter = adapter;
        this.config = config;
    }

    @Override
    public final void onFail(String msg) {
        // Errors are caught and reported through EvvitraSDkManager so none escape into the SDK's
        // init callback.
        try {
            if (source == null || config == null) {
                return;
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(loader.tag + " " + logTag + " code=20013 desc=" + msg + "   onFail  isNotFinished=" + loader.timedOut);
            }
            // loadCurrentRewardVideo is only called when tryAdvance moved currentIndex to the next
            // source; at the last source the load is finished instead.
            WaterfallAdLoader.handleFillFail(loader, config, source, 20013, msg, () -> {
                loader.loadCurrentRewardVideo();
            });
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void onSuccess() {
        // Deferred through EvvitraHandlerUtils.instant().post rather than run on the thread the
        // SDK used for its init callback.
        EvvitraHandlerUtils.instant().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (source != null) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e(loader.tag + " " + logTag + " plat=" + source.getPlatformName() + " setBindingInitSuccess  timeOutService=" + loader.timedOut);
                        }
                    }
                    // A source in state 4 was already given up by its timer, which advanced the
                    // waterfall, so a late init only reports AD_INIT_TIMEOUT_ERROR and loads
                    // nothing.
                    if (adapter != null && source != null && config != null) {
                        //判断时间是否超时，没超时告诉媒体加载广告
                        if (loader.timedOut || source.state == 4) {
                            //上报日志，标明未填充原因
                            EvvitraADEventManager.submitFillFail(config, String.valueOf(EvvitraAdBaseError.AD_INIT_TIMEOUT_ERROR.getErrorCode()), loader.timedOut);
                        } else {
                            try {
                                EvvitraADEventManager.submitReq(config);
                                // Installing the listener before loadRewardVideoAD ensures bid
                                // results from this load are routed to the
                                // RewardVideoBiddingListener for this source.
                                adapter.setEvvitraBiddingListener(new RewardVideoBiddingListener(adapter, config, loader, source, logTag));
                                adapter.loadRewardVideoAD(loader.getContext(), config);
                            } catch (Throwable e) {
                                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                            }
                        }
                    }
                } catch (Throwable e) {
                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                }
            }
        });
    }
}
