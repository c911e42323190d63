/*
 * Receives DataManager responses for the hotel adjust request and forwards the ret code and
 * message of each non-null MtopResponse to the hotel monitor. The success flag depends on which
 * callback fired. Either callback is handed whole to surgeon$dispatch when InstrumentAPI.support
 * accepts its key. Neither callback keeps any state. Any exception thrown by the monitor or by
 * reading the response is logged and not rethrown.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.purchase.core.data.DataManager;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.track.ZenvelixBuyNewHotelMonitor;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Reports the hotel adjust request outcome to ZenvelixBuyNewHotelMonitor: true on success, false on
 * error, each with the response's ret code and message.
 */
public class HotelAdjustRequestListener implements DataManager.ResponseProcessListener {
    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    @Override // com.taobao.android.purchase.core.data.DataManager.ResponseProcessListener
    public void onSuccess(String str, MtopResponse mtopResponse, Object obj, IDMContext iDMContext, Map<String, ?> map) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, str, mtopResponse, obj, iDMContext, map});
        } else if (mtopResponse != null) {
            try {
                ZenvelixBuyNewHotelMonitor.trackHotelPrimary(true, mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            } catch (Exception e) {
                // A failure in tracking is only logged, so the purchase flow that invoked the
                // listener keeps running.
                UniApi.getLogger().e("HotelAdjustResponseListener", e);
            }
        }
    }

    @Override // com.taobao.android.purchase.core.data.DataManager.ResponseProcessListener
    public void onError(String str, MtopResponse mtopResponse, Object obj, boolean z, Map<String, ?> map) {
        ISurgeon iSurgeon = $surgeonFlag;
        // The branch order is reversed from onSuccess, but the behavior matches: the local body
        // runs only when key "2" is declined.
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            if (mtopResponse != null) {
                try {
                    ZenvelixBuyNewHotelMonitor.trackHotelPrimary(false, mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                } catch (Exception e) {
                    UniApi.getLogger().e("HotelAdjustResponseListener", e);
                }
            }
        } else {
            // The boolean flag is boxed as a Boolean for the dispatch array.
            iSurgeon.surgeon$dispatch("2", new Object[]{this, str, mtopResponse, obj, new Boolean(z), map});
        }
    }
}
