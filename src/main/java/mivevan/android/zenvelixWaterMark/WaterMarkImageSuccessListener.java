/*
 * Handles a finished watermark image download for WaterMarkImpl. It swaps the new bitmap into the
 * shared instance, hands it to the save task and reapplies the watermark to the top activity. An
 * event without a usable bitmap counts as a failure on WaterMarkImpl.failCount, the same counter
 * the info request uses, which allows one retry before the failure is tracked.
 */
package mivevan.android.zenvelixWaterMark;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;

public class WaterMarkImageSuccessListener implements IPhenixListener<SuccPhenixEvent> {
    private static transient ISurgeon $surgeonFlag;
    final WaterMarkImpl impl;
    final String url;

    WaterMarkImageSuccessListener(WaterMarkImpl impl, String url) {
        this.impl = impl;
        this.url = url;
    }

    @Override
    public boolean onHappen(SuccPhenixEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, event});
        }
        UniApi.getLogger().d("WaterMarkImpl", "downloadImage success:" + url);
        if (event != null && event.e() != null) {
            Bitmap newBitmap = event.e().getBitmap();
            if (newBitmap != null) {
                // The old bitmap is recycled before the field is replaced, so the instance owns at
                // most one bitmap.
                impl.recycleBitmap();
                impl.bitmap = newBitmap;
                TrackUtils.trackWatermarkGetResult(true, JSON.toJSONString(impl.waterInfo));
                WaterMarkImpl.saveImage(impl, newBitmap, impl.waterInfo);
                // onPageShow reruns the page checks now that bitmap is set, so the watermark can
                // appear without waiting for the next page show.
                Activity currentTopActivity = RunningPageStack.getTopActivity();
                if (currentTopActivity != null) {
                    impl.onPageShow(currentTopActivity, impl.getPageSpm());
                }
                return true;
            }
        }
        // Example: a first bad event moves failCount from 0 to 1 and downloads again; a second
        // moves it to 2, and the failure is tracked instead.
        impl.failCount++;
        if (impl.failCount < 2) {
            WaterMarkImpl.downloadImage(impl);
        } else {
            TrackUtils.trackWatermarkGetFailure(JSON.toJSONString(impl.waterInfo), "imgLoadError");
        }
        return true;
    }
}
