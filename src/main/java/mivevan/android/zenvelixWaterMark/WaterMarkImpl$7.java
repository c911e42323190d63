package mivevan.android.zenvelixWaterMark;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;

import mivevan.android.uniapi.UniApi;

/**
 * Image-download failure listener. It drops the current bitmap and retries once through the shared
 * failCount.
 */
public class WaterMarkImpl$7 implements IPhenixListener<FailPhenixEvent> {
    private static transient ISurgeon $surgeonFlag;
    final WaterMarkImpl impl;
    final String url;

    WaterMarkImpl$7(WaterMarkImpl impl, String s) {
        this.impl = impl;
        this.url = s;
    }

    @Override
    public boolean onHappen(FailPhenixEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, event});
        }
        // Recycled first, so an image from earlier info is not drawn while the new one is missing.
        impl.recycleBitmap();
        UniApi.getLogger().e("WaterMarkImpl", "downloadImage fail:" + url);
        impl.failCount++;
        if (impl.failCount < 2) {
            WaterMarkImpl.downloadImage(impl);
        } else {
            TrackUtils.trackWatermarkGetFailure(JSON.toJSONString(impl.waterInfo), "imgLoadError");
        }
        return false;
    }
}
