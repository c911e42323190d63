/*
 * Wraps an AwardNet request as an MTop network task message, which the cross-sale tab view sends
 * on the FusionBus after an item click, together with the sending view and the expected response
 * class.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crosssaletab;

import com.taobao.trip.commonbusiness.netrequest.AwardNet;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class AwardNetTaskMessage extends MTopNetTaskMessage<AwardNet.AwardNetRequest> {

    private static final long serialVersionUID = 8866532716375669298L;

    /**
     * Package-private, so only classes in this package, such as the tab view's click handlers,
     * create it.
     */
    AwardNetTaskMessage(CrossSaleTabView tabView, AwardNet.AwardNetRequest request, Class clazz){
        super(request, clazz);
        this.tabView = tabView;
    }

    final CrossSaleTabView tabView;

    @Override
    public Object convertToNeedObject(Object s) {
        return null;
    }
}
