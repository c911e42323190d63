package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Right-button listener for the two-button case. It dismisses before handing its own entry to
 * onRightButtonClick.
 */
public class ZenvelixBuyTrainSubmitDialogView$3 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixBuyTrainSubmitDialogView dialog;
    final JSONObject data;

    ZenvelixBuyTrainSubmitDialogView$3(ZenvelixBuyTrainSubmitDialogView dialog, JSONObject jSONObject) {
        this.dialog = dialog;
        this.data = jSONObject;
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }
        this.dialog.dismiss();
        this.dialog.callback.onRightButtonClick(this.data);
    }
}
