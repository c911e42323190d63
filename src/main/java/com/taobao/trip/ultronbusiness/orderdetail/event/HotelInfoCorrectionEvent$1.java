package com.taobao.trip.ultronbusiness.orderdetail.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.widget.alertdialog.ActionSheetDialog;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

/**
 * Action sheet item for a wrong location. It records the click as "correctInfo.wrongPoi" before
 * submitting. The item index is boxed only for dispatch.
 */
public class HotelInfoCorrectionEvent$1 implements ActionSheetDialog.OnSheetItemClickListener {
    private static transient ISurgeon $surgeonFlag;
    HotelInfoCorrectionEvent event;

    @Override
    public void onClick(int which) {
        Integer num = Integer.valueOf(which);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, num});

        }else{
            DetailTrackUtils.trackClickSpm(null, "correctInfo.wrongPoi");
            HotelInfoCorrectionEvent.submitWrongPoi(this.event);
        }
    }
}
