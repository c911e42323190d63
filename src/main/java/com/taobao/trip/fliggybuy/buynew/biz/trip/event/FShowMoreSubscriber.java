/*
 * Flips a boolean "expand" field on the component each time the event fires, then redraws the
 * current container. A missing key counts as false, so the first event sets expand to true.
 * Missing component, presenter or fields leave everything unchanged.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class FShowMoreSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
        // Both are needed below: mComponent for its fields and mPresenter for the view manager.
        if (mComponent == null || mPresenter == null) {
            return;
        }
        try {
            JSONObject dataModel = mComponent.getFields();
            if (dataModel != null) {
                boolean isExpand = false;
                if (dataModel.containsKey("expand")) {
                    // If the key is present with a null value, unboxing throws, and the catch
                    // below logs it without toggling.
                    isExpand = dataModel.getBoolean("expand");
                }

                Map<String,Object> map = new HashMap<>();
                // Examples: absent gives true, true gives false, false gives true.
                map.put("expand",!isExpand);
                writeDataBackToComponent(map);

                // The redraw happens only after the write-back, so the container is rebuilt from
                // the toggled value.
                BaseViewManager viewManager = mPresenter.getViewManager();
                if (viewManager != null) {
                    viewManager.refreshCurrentContainer();
                }

            }
        }catch (Exception e){
            LogUtils.a("FShowMoreSubscriber",e.getMessage());
            TrackTripUtil.trackError(mComponent,e,"FShowMoreSubscriber");
        }
    }
}
