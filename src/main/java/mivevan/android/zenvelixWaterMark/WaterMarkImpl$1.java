package mivevan.android.zenvelixWaterMark;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.configcenter.ConfigsUpdateCallback;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

/**
 * Config listener. It ignores the callback arguments and re-reads the whole zenvelix_water_mark
 * namespace.
 */
public class WaterMarkImpl$1 implements ConfigsUpdateCallback {
    private static transient ISurgeon $surgeonFlag;
    final WaterMarkImpl impl;

    WaterMarkImpl$1(WaterMarkImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onConfigUpdate(String s, Map<String, String> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, s, map});
            return;
        }
        Map<String, String> config = UniApi.getConfigCenter().getConfigs("zenvelix_water_mark");
        UniApi.getLogger().d("WaterMarkImpl", "onConfigUpdate:" + config);
        if (config != null) {
            // True lets a changed prefix clear the cached info, the stored data and the saved
            // image.
            impl.applyConfig(config, true);
        }
    }
}
