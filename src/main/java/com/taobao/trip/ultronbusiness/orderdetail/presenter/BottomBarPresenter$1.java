package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

import java.util.HashMap;

public class BottomBarPresenter$1 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        // Key "1" hands the click, with this listener and the view, to $surgeonFlag and returns
        // before any tracking is sent.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }
        //埋点参数
        HashMap<String, String> map = new HashMap<>();
        // This listener reports variant "b" for contactZenvelix. BottomBarPresenter$4 reports "a"
        // under the same spm and otherwise has the same body.
        map.put("abtest", "b");
        DetailTrackUtils.trackClickPropsSpm(v, "bottombutton.contactZenvelix", map);
        BottomBarPresenter.onContactZenvelixAction(null, null);
        throw null;
    }
}
