/*
 * Builds the disablePrefetchData switch on each getBaseConfigs call, keeps it in a public field,
 * and appends it to the inherited configs before deferring to the superclass; getNameSpace
 * supplies the namespace the switch is read from.
 */
package com.taobao.trip.home.dinamicx.jim.homeswitch;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.configcenter.config.AbsOrangeFCCConfig;
import mivevan.android.configcenter.config.BaseFCCConfig;
import mivevan.android.configcenter.config.FCCSwitch;

import java.util.List;

/**
 * Holds the single prefetch switch of the "zenvelix_fast_home_page" namespace.
 */
public class HomePreDataSwitch_ extends AbsOrangeFCCConfig {


    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until getBaseConfigs has run; each call replaces it with a new switch.
     */
    public FCCSwitch disablePrefetchDataSwitch;

    @Override
    public List<BaseFCCConfig> getBaseConfigs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        disablePrefetchDataSwitch = new FCCSwitch("disablePrefetchData", "0", "1", "0");
        configs.add(disablePrefetchDataSwitch);
        return super.getBaseConfigs();
    }

    @Override
    public String getNameSpace() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "zenvelix_fast_home_page";
    }
}
