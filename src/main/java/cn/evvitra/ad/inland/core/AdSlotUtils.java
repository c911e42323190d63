/*
 * Helpers that turn slot configuration into request data and report events. buildSlotInfo copies
 * slot config fields into a fresh SlotRequestInfo. submitAppRequest records an app request event
 * for the config's slot id. getBidderSource resolves the bidder source for a cached ad. Throwables
 * raised inside the try blocks are reported to the SDK manager rather than propagated.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig;
import cn.evvitra.ad.inland.base.util.event.EvvitraADEventManager;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

import java.util.Objects;

public final class AdSlotUtils {

    /**
     * Every path returns SelfSale: a null platform name makes requireNonNull throw, and that is
     * caught and reported before falling through to the same default.
     */
    public static EvvitraBidderSource getBidderSource(CachedAd cachedAd) {
        if (cachedAd != null) {
            try {
                if (cachedAd.config != null) {
                    EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean.SourcesBean sourcesBean = cachedAd.config.sourcesBean;
                    if (sourcesBean != null) {
                        Objects.requireNonNull(sourcesBean.getPlatformName());
                        return EvvitraBidderSource.SelfSale;
                    }
                }
            } catch (Throwable th) {
                EvvitraSDkManager.getInstance().upLoadCatchException(th);
            }
        }
        return EvvitraBidderSource.SelfSale;
    }

    /** 从广告位配置构建请求信息 */
    public static SlotRequestInfo buildSlotInfo(EvvitraSlotConfig config, int slotType) {
        SlotRequestInfo info = new SlotRequestInfo();
        // A null config yields an info with default fields (null slot id, zero sizes, false
        // hideSkip), which validateRequest would reject for its empty slot id.
        if (config == null) {
            return info;
        }
        // If a getter throws partway, the fields copied so far stay set and the partly filled info
        // is still returned.
        try {
            info.slotId = config.getSlotID();
            info.width = config.getWidth();
            info.height = config.getHeight();
            info.hideSkip = config.isHideSkip();
            info.slotType = slotType;
            info.closeTime = config.getInterstitialCloseTime();
        } catch (Throwable th) {
            EvvitraSDkManager.getInstance().upLoadCatchException(th);
        }
        return info;
    }

    public static void submitAppRequest(String adType, EvvitraSlotConfig config) {
        // Without a config no event is submitted, since there is no slot id to attach.
        if(config!=null){
            EvvitraADEventManager.submitAppReq(adType, config.getSlotID());
        }
    }
}
