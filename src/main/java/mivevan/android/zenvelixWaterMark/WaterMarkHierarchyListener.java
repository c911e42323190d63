/*
 * Watches for children added to a view and, when the watermark parent's last child is neither the
 * view with the watermark id nor any WaterMarkView, posts a remove-and-re-add of the watermark on
 * the impl's handler so it becomes the last child again. It reads the shared enabled flag, parent
 * lookup and handler from WaterMarkImpl; removals are only logged.
 */
package mivevan.android.zenvelixWaterMark;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

/**
 * Hierarchy listener that keeps the watermark as the last, topmost child whenever another view is
 * added to its parent.
 */
public class WaterMarkHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    private static transient ISurgeon $surgeonFlag;
    final WaterMarkImpl impl;
    final Activity activity;

    WaterMarkHierarchyListener(WaterMarkImpl impl, Activity activity) {
        this.impl = impl;
        this.activity = activity;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // When the surgeon flag supports dispatch id "1", the call and its arguments go to it and
        // the body below is skipped; onChildViewRemoved uses id "2" and the posted runnable its
        // own "1".
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, parent, child});
            return;
        }
        try {
            UniApi.getLogger().d("WaterMarkImpl", "onChildViewAdded");
            if (!impl.enabled) {
                return;
            }
            // The check uses the watermark parent found from the activity, not the parent passed
            // to this callback.
            ViewGroup watermarkParent = impl.findWaterMarkParent(activity);
            if (watermarkParent == null) {
                return;
            }
            // The last child is the one drawn on top.
            View currentAltop = watermarkParent.getChildAt(watermarkParent.getChildCount() - 1);
            // Null when the watermark was never added, in which case nothing is reordered.
            View waterMarkView = watermarkParent.findViewById(R.id.water_mark_view_id);
            // 最上的View正常情况下都应该是水印控件，否则就需要调整处理
            if (waterMarkView != null && currentAltop != waterMarkView && !(currentAltop instanceof WaterMarkView)) {
                // Posted, so the parent is not modified from inside its own add callback.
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
                            UniApi.getLogger().d("WaterMarkImpl", "onChildViewAdded: 调整水印位置");
                            // Removing and adding again puts the watermark at the end of the child
                            // list, the top of the drawing order; if this listener watches that
                            // parent, the re-add fires onChildViewAdded again, which then finds
                            // the watermark last and posts nothing.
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

    @Override
    public void onChildViewRemoved(View parent, View child) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, parent, child});
            return;
        }
        UniApi.getLogger().d("WaterMarkImpl", "onChildViewRemoved");
    }
}
