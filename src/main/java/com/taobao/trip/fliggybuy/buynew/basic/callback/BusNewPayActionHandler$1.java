package com.taobao.trip.fliggybuy.buynew.basic.callback;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.biz.bus.spm.BusCreateOrderSpm;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyH5Dialog;

/**
 * Button listener for the H5 insurance recommendation opened from BusNewPayActionHandler.pay.
 */
public class BusNewPayActionHandler$1 implements ZenvelixBuyH5Dialog.ButtonClickListener {
    private static transient ISurgeon $surgeonFlag;
    final BusNewPayActionHandler handler;

    BusNewPayActionHandler$1(BusNewPayActionHandler busNewPayActionHandler) {
        this.handler = busNewPayActionHandler;
    }

    @Override
    public void onButtonClick(ZenvelixBuyH5Dialog zenvelixBuyH5Dialog, ZenvelixBuyH5Dialog.BtnBean btnBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, zenvelixBuyH5Dialog, btnBean});
            return;
        }
        // A null button is ignored and leaves the recommendation eligible to show on the next
        // pay().
        if (btnBean != null) {
            SpmUtil.uploadClickWithSuffix(null, BusCreateOrderSpm.InsuranceH5Dialog, btnBean.action, null);
            zenvelixBuyH5Dialog.dispatchButtonAction(btnBean, true);
            // Only a submit action closes the dialog and places the order. Other buttons just mark
            // the recommendation as handled.
            if (zenvelixBuyH5Dialog.isSubmitAction(btnBean)) {
                zenvelixBuyH5Dialog.dismiss();
                if (this.handler.presenter != null) {
                    this.handler.submitOrder();
                }
            }
            // Any non-null button sets this, so the next pay() skips all insurance prompts and
            // goes straight to submitOrder.
            this.handler.insuranceRecommendShown = true;
        }
    }
}
