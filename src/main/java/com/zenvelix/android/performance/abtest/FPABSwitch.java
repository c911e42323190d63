/*
 * Answers whether a named performance experiment is on. It reads the JSON object stored under the
 * whiteMap key of the fp_ab_switch config-center group and looks the name up in it. getInstance
 * hands out a single lazily built instance through a holder class, and isOpen re-reads and
 * re-parses the map from config on every call. Each method first asks InstrumentAPI whether
 * $surgeonFlag handles its id; if so, it returns whatever surgeon$dispatch yields instead of
 * running its own body.
 */
package com.zenvelix.android.performance.abtest;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.configcenter.ConfigCenter;
import mivevan.android.uniapi.UniApi;

/**
 * 性能实验开关
 */
@Keep
public class FPABSwitch {

    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "FPABSwitch";


    public static final String FPAB_GROUP_NAME = "fp_ab_switch";

    private static final String FPAB_COMPONENT = "component";
    private static final String FPAB_MODULE = "module";
    private static final String FPAB_WHITE_MAP = "whiteMap";


    @Keep
    public static FPABSwitch getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (FPABSwitch) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return FPABSwitchHolder.instance;
    }

    private FPABSwitch() {}

    /**
     * The holder class is initialised on its first use inside getInstance, so the instance is
     * built lazily and only once, under the JVM's class-initialisation rules.
     */
    private static class FPABSwitchHolder {
        static final FPABSwitch instance = new FPABSwitch();
    }

    private String getOrangeKey(String key, String defaultValue) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, key, defaultValue});
        }
        // Reads a key from the fp_ab_switch group, returning defaultValue when the key is absent.
        return UniApi.getConfigCenter().getString(FPAB_GROUP_NAME, key, defaultValue);
    }

    private JSONObject getOrangeWhiteMap() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (JSONObject) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        ConfigCenter configCenter = UniApi.getConfigCenter();
        String string = configCenter.getString(FPAB_GROUP_NAME, FPAB_WHITE_MAP, null);
        JSONObject whiteMap = null;
        try {
            whiteMap = JSON.parseObject(string);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // A missing key, unparsable text or a parse that yields null all end in an empty object,
        // so isOpen never has to check for null.
        return whiteMap ==null? new JSONObject():whiteMap;
    }

    @Keep
    public boolean isOpen(String key) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, key})).booleanValue();
        }
        JSONObject orangeWhiteMap = getOrangeWhiteMap();
        // Only keys present in the map decide. For example, with {"x":true}, isOpen("x") is true
        // and isOpen("y") falls through to false.
        if(orangeWhiteMap.containsKey(key)) {
           return orangeWhiteMap.getBoolean(key);
        }
        return false;
    }


}
