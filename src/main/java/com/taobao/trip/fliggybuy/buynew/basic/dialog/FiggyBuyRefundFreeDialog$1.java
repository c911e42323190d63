package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.OnSingleClickListener;

/**
 * Set on the dialog_zenvelix_buy_refund_free_trans view; a tap dismisses the dialog unless the
 * surgeon takes the call.
 */
public class FiggyBuyRefundFreeDialog$1 extends OnSingleClickListener {
    private static transient ISurgeon $surgeonFlag;
    final FiggyBuyRefundFreeDialog dialog;

    FiggyBuyRefundFreeDialog$1(FiggyBuyRefundFreeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        this.dialog.dismiss();
    }
}
