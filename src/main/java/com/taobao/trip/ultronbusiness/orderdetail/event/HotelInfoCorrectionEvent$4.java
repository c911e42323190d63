package com.taobao.trip.ultronbusiness.orderdetail.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.widget.alertdialog.ActionSheetDialog;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

/**
 * Action sheet item for a hotel under renovation. It records "correctInfo.decorate" and asks for
 * confirmation rather than submitting directly.
 */
public class HotelInfoCorrectionEvent$4 implements ActionSheetDialog.OnSheetItemClickListener {
    private static transient ISurgeon $surgeonFlag;
    HotelInfoCorrectionEvent event;

    @Override
    public void onClick(int which) {
        Integer num = Integer.valueOf(which);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, num});

        }else{
            DetailTrackUtils.trackClickSpm(null, "correctInfo.decorate");
            HotelInfoCorrectionEvent.showConfirmDialog(this.event, "您确认酒店装修中吗？");
        }
    }
}
