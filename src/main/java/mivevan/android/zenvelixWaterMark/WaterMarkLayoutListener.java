/*
 * Keeps the watermark view on top of its parent. On every global layout of that parent's tree, it
 * checks whether the last child, which draws above its siblings, is still a WaterMarkView, and if
 * not moves the watermark view back to the end. showWaterMark registers one of these each time it
 * runs for an activity.
 */
package mivevan.android.zenvelixWaterMark;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

public class WaterMarkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static transient ISurgeon $surgeonFlag;
    final WaterMarkImpl impl;
    final Activity activity;

    WaterMarkLayoutListener(WaterMarkImpl impl, Activity activity) {
        this.impl = impl;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            UniApi.getLogger().d("WaterMarkImpl", "onGlobalLayout");
            if (!impl.enabled) {
                return;
            }
            ViewGroup watermarkParent = impl.findWaterMarkParent(activity);
            // A null parent means this activity's decor view holds no watermark view, so there is
            // nothing to reorder.
            if (watermarkParent == null) {
                return;
            }
            View currentAltop = watermarkParent.getChildAt(watermarkParent.getChildCount() - 1);
            View waterMarkView = watermarkParent.findViewById(R.id.water_mark_view_id);
            // 最上的View正常情况下都应该是水印控件，否则就需要调整处理
            if (waterMarkView != null && currentAltop != waterMarkView && !(currentAltop instanceof WaterMarkView)) {
                // The move is posted, so it runs after this callback returns instead of during
                // layout dispatch. Re-adding appends the view as the last child, above the rest.
                impl.handler.post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        try {
                            UniApi.getLogger().d("WaterMarkImpl", "onGlobalLayout: 调整水印位置");
                            watermarkParent.removeView(waterMarkView);
                            watermarkParent.addView(waterMarkView);
                        } catch (Throwable e) {
                            UniApi.getLogger().e("WaterMarkImpl", e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("WaterMarkImpl", e);
        }
    }
}
