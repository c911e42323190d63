/*
 * Acts as a chain step that checks whether the request carries an ad setting. Without one it
 * reports the request and the failure with error 840040, notifies the request's load failure and
 * stops the chain. Otherwise it hands control to the next handler.
 */
package com.bytedance.msdk.chain;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.core.setting.AdSetting;
import com.bytedance.msdk.event.EventReporter;
import com.bytedance.msdk.load.model.config.AdLoadConfig;
import com.bytedance.msdk.load.model.request.AdnRequest;

public class SdkRequestHandler implements ChainHandler {

    @Override
    public void handle(ChainContext context) {
        // The cast means this step only works inside a ChainContextImpl; any other context throws
        // ClassCastException.
        ChainContextImpl chainContext = (ChainContextImpl) context;
        AdnRequest adInfo = chainContext.getRequest();
        AdLoadConfig config = chainContext.getConfig();

        AdSetting adModel = adInfo.getAdSetting();

        // sdk 广告单元没获取到
        if (adModel == null) {
            AdError error =
                    new AdError(840040, AdError.getMessage(840040));
            EventReporter.reportAdnRequest(
                    adModel,
                    config.getAdUnitId(), "", adInfo.getLoadType(), 2, adInfo.getLoadSort(),
                    adInfo.getShowSort(), adInfo.getWaterfallId(), error,
                    -1L,
                    config.getLoadParams().loadId, false);
            EventReporter.reportAdnFail(error,
                    config.getAdUnitId(), adModel, adInfo.getLoadSort(), adInfo.getShowSort(), adInfo.getWaterfallId(),
                    "",
                    0L, null, null, null, 0L);
            // Returning without continueChain leaves every later handler unrun.
            adInfo.notifyLoadFail(error, adModel);
            return;
        } else {
            // 交给下一个处理器
            chainContext.continueChain(this);
        }
    }
}
