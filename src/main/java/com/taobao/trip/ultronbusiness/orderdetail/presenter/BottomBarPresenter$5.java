package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

import java.util.HashMap;

public class BottomBarPresenter$5 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }
        //埋点参数
        HashMap<String, String> map = new HashMap<>();
        map.put("abtest", "a");
        // Tracking runs before onContactShopAction, so the click is already recorded when that
        // call runs or throws.
        DetailTrackUtils.trackClickPropsSpm(v, "bottombutton.contactShop", map);
        BottomBarPresenter.onContactShopAction(null);
        throw null;
    }
}
