/*
 * Click handler for one nearby POI entry: it reports the click under a key built from the POI's
 * id, then opens that POI's jump target.
 */
package com.taobao.trip.destination.poi.adapter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.ui.DestinationSpmHandler;

public class PoiDetailPlayAroundClickListener implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    PoiDetailPlayAroundGridAdapter adapter;
    NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean.PoisBean poi;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        // poi must be assigned before any click, because both its id and its jumpInfo are read
        // here; an id of 123 gives a key ending in aroundPoi.123.
        DestinationSpmHandler.uploadClickProps2(view, "aroundPoi", null, "181.9659619.aroundPoi." + this.poi.poiId);
        JumpUtils.openJumpInfo(null, this.poi.jumpInfo);
    }
}
