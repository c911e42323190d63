package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.model.global.ButtonModel;
import com.taobao.trip.ultronbusiness.orderdetail.model.global.CommonButtonModel;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailUtils;

public class BottomBarPresenter$6 implements BottomButtonListPresenter.ButtonClickListener {
    private static transient ISurgeon $surgeonFlag;
    CommonButtonModel model;
    BottomBarPresenter presenter;

    @Override
    public void onClick(View v, int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, v, index});
            return;
        }
        // model must be set before any tap, or model.getButtons() throws NullPointerException
        // here. If no button comes back for index, tracking is skipped, but onBottomButtonClick
        // still gets the index and the whole model.
        ButtonModel btnModel = DetailUtils.getListItem(model.getButtons(), index);
        if (btnModel != null) {
            DetailTrackUtils.trackClickProps(v, btnModel.getSpm(), btnModel.getTrackArgs());
        }
        BottomBarPresenter.onBottomButtonClick(presenter, index, model);
    }
}
