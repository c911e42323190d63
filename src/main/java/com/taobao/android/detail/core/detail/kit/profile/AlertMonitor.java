/*
 * Reports four kinds of failed market-related requests as failure monitor events. Each method
 * builds a MonitorInfo with the same monitor point and error code, differing by a type value from
 * "0" to "3", and passes it to MonitorUtils.commitFail; no state is shared.
 */
package com.taobao.android.detail.core.detail.kit.profile;

import com.taobao.android.detail.core.model.datamodel.track.MonitorInfo;
import com.taobao.android.detail.core.request.RequestConfig;
import com.taobao.android.detail.core.utils.MonitorUtils;
import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;

import java.util.HashMap;

public class AlertMonitor {

    /**
     * Type "1" marks flash-activity failures; nothing item-specific is attached.
     */
    public static void monitorMarketFlashActivityRequestError(){
        MonitorInfo monitorInfo = new MonitorInfo.Builder()
                .monitorPoint("LoadChaoShi")
                .errorCode("80007")
                .type("1")
                .build();
        MonitorUtils.commitFail(monitorInfo);
    }

    /**
     * Differs from the flash report only by type "0".
     */
    public static void monitorMarketHotActivityRequestError(){
        MonitorInfo monitorInfo = new MonitorInfo.Builder()
                .monitorPoint("LoadChaoShi")
                .errorCode("80007")
                .type("0")
                .build();
        MonitorUtils.commitFail(monitorInfo);
    }
    /**
     * Type "2"; attaches the item id, the caller's params map and the current TTID.
     */
    public static void monitorMarketRecommendRequestError(String errorCOde,String itemId,HashMap<String, String> params){
        MonitorInfo monitorInfo = new MonitorInfo.Builder()
                .monitorPoint("LoadChaoShi")
                .errorCode("80007")
                .ttid(CommonUtils.getTTID())
                .type("2")
                .itemId(itemId)
                .params(params)
                .build();
        MonitorUtils.commitFail(monitorInfo);
    }
    /**
     * Type "3"; besides item id and TTID it records the detail version from RequestConfig.
     */
    public static void monitorQueryMarketBagPriceRequestError(String errorCOde,String itemId){
        MonitorInfo monitorInfo = new MonitorInfo.Builder()
                .monitorPoint("LoadChaoShi")
                .errorCode("80007")
                .type("3")
                .itemId(itemId)
                .ttid(CommonUtils.getTTID())
                .detailV(RequestConfig.V_DETAIL_TT_ID)
                .build();
        MonitorUtils.commitFail(monitorInfo);
    }
}
