/*
 * Declares the remote switches and numeric thresholds for the splash screen and registers them
 * under one namespace. getBaseConfigs builds each switch, keeps most in public fields for direct
 * reads, and appends all of them to the inherited configs list before handing off to the parent.
 * getNameSpace supplies the namespace string. The public fields stay null until getBaseConfigs has
 * run.
 */
package com.taobao.trip.splash.splashmama.splashswitch;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.configcenter.config.AbsOrangeFCCConfig;
import mivevan.android.configcenter.config.BaseFCCConfig;
import mivevan.android.configcenter.config.BaseFCCSwitch;
import mivevan.android.configcenter.config.FCCSwitch;

import java.util.List;

public class SplashSwitch_ extends AbsOrangeFCCConfig {
    private static transient ISurgeon $surgeonFlag;
    public FCCSwitch disablePredictSwitch;
    public FCCSwitch godSwitch;
    public BaseFCCSwitch predictOvertime;
    public BaseFCCSwitch predictMinOvertime;
    public BaseFCCSwitch hotWhiteList;
    public BaseFCCSwitch backgroundTime;

    @Override
    public List<BaseFCCConfig> getBaseConfigs() {
        // When InstrumentAPI.support reports key "2" for $surgeonFlag, the whole body is skipped
        // and the dispatched list is returned, so no field is assigned.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (List) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        //disablePredict 为 '1' 的时候关闭预测
        disablePredictSwitch = new FCCSwitch("disablePredict", "0", "1", "0");
        configs.add(disablePredictSwitch);
        // The two animation switches get no field, so they can be read only through the registered
        // list.
        configs.add(new FCCSwitch("disableImageAnim", "0", "1", "0"));
        configs.add(new FCCSwitch("disableVideoAnim", "0", "1", "0"));
        godSwitch = new FCCSwitch("god_switch", "1", "1", "0");
        configs.add(godSwitch);

        // 预测超时阈值
        predictOvertime = new BaseFCCSwitch("predictOvertime", "500");
        configs.add(predictOvertime);
        // Both prediction thresholds default to the same string "500" until remote values replace
        // them.
        predictMinOvertime = new BaseFCCSwitch("predictMinOvertime", "500");
        configs.add(predictMinOvertime);

        hotWhiteList = new BaseFCCSwitch("hot_white_list", "");
        configs.add(hotWhiteList);

        backgroundTime = new BaseFCCSwitch("background_time", "1200");
        configs.add(backgroundTime);

        // The parent gets the filled configs list, so every add above must come before this call.
        return super.getBaseConfigs();
    }

    @Override
    public String getNameSpace() {
        return InstrumentAPI.support($surgeonFlag, "1") ? (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this}) : "zenvelix_splash_2021";
    }
}
