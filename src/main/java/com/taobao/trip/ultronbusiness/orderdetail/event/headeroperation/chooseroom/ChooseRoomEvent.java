package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.chooseroom;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionProtocolManager;

/**
 * Adds openFusionMessage to OrderDetailBaseEvent for opening a page from a url.
 */
public class ChooseRoomEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Opens the page named by the url's actor, passing its converted params. A url that parses to
     * null opens nothing.
     */
    final void openFusionMessage(String url) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports key "3", the call goes to it and no page is opened here.
        if (!InstrumentAPI.support(surgeon, "3")) {
            FusionMessage message = FusionProtocolManager.parseUrl(url);
            if (message != null) {
                NavHelper.openPage(this.getContext(), message.getActor(), Utils.convertArguments(message.getParams()));
            }
        } else {
            surgeon.surgeon$dispatch("3", new Object[]{this, url});
        }
    }
}
