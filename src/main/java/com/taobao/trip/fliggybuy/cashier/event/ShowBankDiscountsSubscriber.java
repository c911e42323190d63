/*
 * Opens a bank-discount dialog for the cashier component and, when the user picks a promotion,
 * writes it into the component's fields and sends the component through respondToLinkage. The
 * dialog is filled from the promotionDetailList array, parsed into BankDiscountBean objects. The
 * listener captures the original event, so the linkage request is tied to the tap that opened the
 * dialog. If the ISurgeon hook takes id "1", it handles the event instead.
 */
package com.taobao.trip.fliggybuy.cashier.event;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.cashier.bankdiscountdialog.BankDiscountBean;
import com.taobao.trip.fliggybuy.cashier.bankdiscountdialog.ZenvelixCashierBankDiscountsDialog;

import java.util.List;

import mivevan.android.uniapi.UniApi;

public class ShowBankDiscountsSubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onHandleEvent(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        try {
            JSONObject fields = mComponent.getFields();
            ZenvelixCashierBankDiscountsDialog discountsDialog = new ZenvelixCashierBankDiscountsDialog(mContext, new ZenvelixCashierBankDiscountsDialog.BankDiscountListener() {
                // The anonymous listener has its own hook flag, checked separately from the
                // subscriber's.
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPromotionSelected(String promotionCodeStr) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this, promotionCodeStr});
                        return;
                    }
                    JSONObject fields = ShowBankDiscountsSubscriber.this.mComponent.getFields();
                    // Picking any promotion always marks the component selected; no path here
                    // clears it.
                    fields.put("selectedPromotionCodeStr", promotionCodeStr);
                    fields.put("selected", true);
                    ShowBankDiscountsSubscriber.this.mPresenter.getDataManager()
                            .respondToLinkage(ShowBankDiscountsSubscriber.this.mComponent, event);
                }
            });
            // The list is serialized to a string and parsed back into beans; if
            // promotionDetailList is missing, the exception is logged and the dialog is never
            // shown.
            List<BankDiscountBean> discounts = JSON.parseArray(fields.getJSONArray("promotionDetailList").toJSONString(), BankDiscountBean.class);
            discountsDialog.setDiscounts(discounts);
            discountsDialog.show();
        } catch (Throwable e) {
            UniApi.c().e("ShowBankDiscountsSubscriber", e.getMessage());
        }
    }
}
