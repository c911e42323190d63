/*
 * Declares the feature switches read under the fast_home_switch namespace and builds them when
 * getBaseConfigs is called. Each switch is appended to the inherited configs list before the
 * superclass result is returned. Six switches are also kept in public fields for direct reads,
 * while the video and detail switches live only in the list. The fields stay null until
 * getBaseConfigs has run, and each call replaces them with new switch objects.
 */
package com.taobao.trip.home.dinamicx.jim.homeswitch;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.configcenter.config.AbsOrangeFCCConfig;
import mivevan.android.configcenter.config.BaseFCCConfig;
import mivevan.android.configcenter.config.FCCSwitch;

import java.util.List;

public class HomeFastSwitch_ extends AbsOrangeFCCConfig {


    private static transient ISurgeon $surgeonFlag;
    public FCCSwitch preloadCapsuleImageSwitch;
    public FCCSwitch preloadFirstScreenImageSwitch;
    public FCCSwitch prepareViewSwitch;
    public FCCSwitch preloadKeywordImageSwitch;
    public FCCSwitch preCalInnerContainerHeightSwitch;
    public FCCSwitch cachePlaceImageSwitch;

    @Override
    public List<BaseFCCConfig> getBaseConfigs() {
        // If the flag accepts key "2", the dispatched result is returned in place of the built
        // list.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // prepare view switch
        prepareViewSwitch = new FCCSwitch("prepareViewByThread", "0", "1", "0");
        // prepareViewByThread is the only switch here given "0" as its second argument; the other
        // seven get "1".
        configs.add(prepareViewSwitch);

        // prepare video switch
        FCCSwitch prepareVideoSwitch = new FCCSwitch("prepareVideoByThread", "1", "1", "0");
        configs.add(prepareVideoSwitch);

        // prepare detail switch
        FCCSwitch prepareDetailSwitch = new FCCSwitch("prepareDetailByThread", "1", "1", "0");
        configs.add(prepareDetailSwitch);

        // preload first screen image switch
        preloadFirstScreenImageSwitch = new FCCSwitch("preloadFirstScreenImage", "1", "1", "0");
        configs.add(preloadFirstScreenImageSwitch);

        // preload capsule image switch
        preloadCapsuleImageSwitch = new FCCSwitch("preloadCapsuleImage", "1", "1", "0");
        configs.add(preloadCapsuleImageSwitch);

        // preload keyword image switch
        preloadKeywordImageSwitch = new FCCSwitch("preloadKeywordImage", "1", "1", "0");
        configs.add(preloadKeywordImageSwitch);

        // pre-cal inner container height
        preCalInnerContainerHeightSwitch = new FCCSwitch("preCalInnerContainerHeight", "1", "1", "0");
        configs.add(preCalInnerContainerHeightSwitch);

        // cache place image
        cachePlaceImageSwitch = new FCCSwitch("cachePlaceImage", "1", "1", "0");
        configs.add(cachePlaceImageSwitch);

        // Returns whatever the superclass yields after the eight additions to configs.
        return super.getBaseConfigs();
    }

    @Override
    public String getNameSpace() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "fast_home_switch";
    }
}
