/*
 * Opens a floating web page whose title and address come from the component's "title" and
 * "floatUrl" fields. One TrainFloatH5PageDialog per subscriber is created on first use. It is
 * reused for later events, loading the page again each time before being shown.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.train.dialog.TrainFloatH5PageDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FOpenH5FloatPageSubscriber extends ZenvelixBuyBaseSubscriber {
    // Patch hook: calls it supports are dispatched to it instead
    private static transient ISurgeon $surgeonFlag;
    private TrainFloatH5PageDialog floatDialog;


    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
        if (event == null) {
            return;
        }
        try {
            JSONObject fields = mComponent.getFields();
            // Both keys must exist; if either is missing, the event does nothing. A key that is
            // present with a null value still passes, and the null is handed on to showWebPage.
            if (fields.containsKey("title") && fields.containsKey("floatUrl")) {
                String title = fields.getString("title");
                String floatUrl = fields.getString("floatUrl");
                // The dialog is built from event.b() only the first time, so later events keep
                // that first dialog and whatever it was built with.
                if (floatDialog == null) {
                    floatDialog = new TrainFloatH5PageDialog(event.b());
                }
                // The page is loaded before show() so the dialog opens with the current title and
                // address rather than the previous ones.
                floatDialog.showWebPage(title, floatUrl);
                floatDialog.show();
            }
        } catch (Exception ex) {
            LogUtils.a("FOpenUrlSubscriber", ex.getMessage());
            TrackTripUtil.trackError(mComponent, ex, "FOpenUrlSubscriber");
        }
    }

}
