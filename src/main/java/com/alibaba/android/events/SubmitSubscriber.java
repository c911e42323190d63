/*
 * Submits the order. When the component asks for an agreement-payment reminder and the status
 * manager says one is needed, the order request goes out only after the user confirms. Otherwise
 * it goes out at once, and each submit sends a user-track event that includes whether auto-pay is
 * selected.
 */
package com.alibaba.android.events;

import com.alibaba.android.core.CashierDataManager;
import com.alibaba.android.core.CashierPresenter;
import com.alibaba.android.status.AggrementCallback;
import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.utils.TrackerUtils;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.HashMap;
import java.util.Map;

public class SubmitSubscriber extends BaseSubscriber {

    @Override
    protected void onHandleEvent(final TradeEvent tradeEvent) {
        CashierPresenter cashierPresenter = (CashierPresenter) mPresenter;
        boolean needAgreementPaymentRemind = false;
        try {
            // getBoolean returns null for a missing key. Unboxing that null throws, the catch
            // swallows it, and the flag stays false.
            needAgreementPaymentRemind = mComponent.getFields().getBoolean("needAgreementPaymentRemind");
        } catch (Exception e) {

        }
        if (needAgreementPaymentRemind && cashierPresenter.getStatusManager().needAgreementRemind()) {

            // Confirming sends the request, and cancelling sends nothing and leaves the page as it
            // is.
            cashierPresenter.getStatusManager().showAgreementRemind(new AggrementCallback() {
                @Override
                public void onConfirm() {
                    trackSubmit();
                }

                @Override
                public void cancel() {

                }
            });

        } else {

            trackSubmit();

        }
    }

    private void trackSubmit() {
        boolean autoPay = false;
        ((CashierDataManager) mPresenter.getDataManager()).sendCreateOrderRequest();
        HashMap<String, String> m = new HashMap<>();
        for (IDMComponent component : mPresenter.getDataManager().getDataContext().getComponents()) {
            // If several components have "aggrementpay" in their type, the last one's selected
            // value is used.
            if (component.getType().contains("aggrementpay")) {
                autoPay = component.getFields().getBoolean("selected");
            }
        }
        m.put("autoPay_sel", String.valueOf(autoPay));
        TrackerUtils.sendComponentEvent(mPresenter, mComponent, m, "userTrack");
    }
}
