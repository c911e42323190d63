package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

import java.util.HashMap;

public class BottomBarPresenter$2 implements View.OnClickListener {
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
        // Variant "b" for normalOperation. BottomBarPresenter$3 sends "a" under the same spm, and
        // the two bodies differ only in this value.
        map.put("abtest", "b");
        DetailTrackUtils.trackClickPropsSpm(v, "bottombutton.normalOperation", map);
        //点击事件
        BottomBarPresenter.onNormalOperationAction(null, null);
        throw null;
    }
}
