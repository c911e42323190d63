package com.taobao.trip.ultronbusiness.orderdetail.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * Request callback for a correction submission, bound to the event that started it.
 */
public class HotelInfoCorrectionEvent$7 extends FusionCallBack {
    private static transient ISurgeon $surgeonFlag;
    HotelInfoCorrectionEvent event;

    @Override
    public void onStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});

        }else {
            super.onStart();
            // The event's dialog is closed as soon as the request starts.
            this.event.dismissDialog();
        }
    }

    @Override
    public void onFinish(FusionMessage mtopResponse) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, mtopResponse});

        }else {
            // Success and failure both refresh the event and differ only in the message: a fixed
            // thank-you here, the server's error text on failure.
            super.onFinish(mtopResponse);
            this.event.refresh();
            this.event.showMessage("谢谢！我们会在审核后更新信息");
        }
    }

    @Override
    public void onFailed(FusionMessage mtopResponse) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, mtopResponse});
            return;
        }

        super.onFailed(mtopResponse);
        this.event.refresh();
        // Needs a non-null response to read the error description.
        this.event.showMessage(mtopResponse.getErrorDesp());
    }
}
