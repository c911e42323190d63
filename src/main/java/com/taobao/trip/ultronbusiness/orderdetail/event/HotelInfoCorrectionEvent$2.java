package com.taobao.trip.ultronbusiness.orderdetail.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.widget.alertdialog.ActionSheetDialog;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

/**
 * Action sheet item for wrong hotel details. It records the click as "correctInfo.wrongInfo"
 * before submitting. The item index is used only for dispatch.
 */
public class HotelInfoCorrectionEvent$2 implements ActionSheetDialog.OnSheetItemClickListener {
    private static transient ISurgeon $surgeonFlag;
    HotelInfoCorrectionEvent event;

    @Override
    public void onClick(int which) {
        Integer num = Integer.valueOf(which);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, num});
            return;
        }

        DetailTrackUtils.trackClickSpm(null, "correctInfo.wrongInfo");
        HotelInfoCorrectionEvent.submitWrongInfo(this.event);
    }
}
