package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

import java.util.HashMap;

public class BottomBarPresenter$3 implements View.OnClickListener {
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
        // Variant "a" for normalOperation. Apart from this value the body matches
        // BottomBarPresenter$2, so the two tracking calls move together.
        map.put("abtest", "a");
        DetailTrackUtils.trackClickPropsSpm(v, "bottombutton.normalOperation", map);
        //点击事件
        BottomBarPresenter.onNormalOperationAction(null, null);
        throw null;
    }
}
