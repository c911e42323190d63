package mivevan.android.zenvelixWaterMark;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

/**
 * Removes the watermark view from the given parent. It runs on the main handler. The impl argument
 * is not used.
 */
public class WaterMarkImpl$3 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final ViewGroup group;

    WaterMarkImpl$3(WaterMarkImpl impl, ViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            // The lookup is limited to this parent, where findWaterMarkParent found the view.
            View waterMarkView1 = group.findViewById(R.id.water_mark_view_id);
            group.removeView(waterMarkView1);
            UniApi.getLogger().d("WaterMarkImpl", "removeWaterMark activity");
        } catch (Throwable e) {
            UniApi.getLogger().e("WaterMarkImpl", e);
        }
    }
}
