/*
 * Reports a failed banner image load to a monitoring helper. A HorizontalCarouselItemView
 * registers this listener on its banner image in its constructor. On each failure event the
 * listener packs the event's b() value and the view's bannerIndex into JSON and commits them
 * through FMonitorTrackHelper.
 */
package com.taobao.trip.fliggydinamicx.view;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.trip.common.app.realtimemonitor.FMonitorTrackHelper;

import mivevan.android.uniapi.UniApi;

public class BannerImageFailListener implements IPhenixListener<FailPhenixEvent> {
    private static transient ISurgeon $surgeonFlag;
    final HorizontalCarouselItemView itemView;

    BannerImageFailListener(HorizontalCarouselItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onHappen(FailPhenixEvent event) {
        // When InstrumentAPI reports support for id "1", the dispatched call's Boolean result is
        // returned and nothing below runs.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, event})).booleanValue();
        }
        // A null event is ignored and nothing is reported.
        if (event == null) {
            return false;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("url", event.b());
            // bannerIndex is read when the failure happens, so it reflects the latest
            // setBannerIndex call, or -1 if none was made.
            data.put("bannerIndex", Integer.valueOf(this.itemView.bannerIndex));
            FMonitorTrackHelper trackHelper = new FMonitorTrackHelper("homepage", "home_main",
                    "181.9476855.0.0", "Page_Home_Index", 2000);
            trackHelper.commitResourceMonitorEvent(
                "RESOURCE_IMAGE_NATIVE",
                "native banner image load error",
                    data.toJSONString(),
                false
            );
        } catch (Throwable e) {
            // Any throwable from building or committing the report is caught here and passed on
            // with the view's name as tag, so it never propagates back to the image loader.
            UniApi.c().e("HorizontalCarouselItemView", e);
        }
        return false;
    }
}
