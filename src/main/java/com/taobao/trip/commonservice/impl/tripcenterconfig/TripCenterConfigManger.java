/*
 * Reads OrangeConfig values by namespace and key through one lazily created, synchronized
 * instance, turning the returned text into a boolean, int or String. The boolean and int getters
 * fall back to the caller's default when the namespace is empty or reading or parsing throws.
 * register and registerNameSpace hand new listeners for namespaces to OrangeConfig.d().i, and
 * unRegister hands a namespace to OrangeConfig.d().k. Each public method first copies $surgeonFlag
 * into a local; when InstrumentAPI.support accepts its numbered slot, it returns through
 * surgeon$dispatch and skips its own body. The WCTRL constants give callers namespace names to
 * pass in.
 */
package com.taobao.trip.commonservice.impl.tripcenterconfig;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

import mivevan.android.configcenter.ConfigUpdateCallback;

import app.util.InfoConcatLogger;

public class TripCenterConfigManger {
    /**
     * Static and shared by every instance; each method reads it once into a local, so the support
     * check and the dispatch that follows use the same reference.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String WCTRL_PATCH = "wctrl_alitrip_android_patch";
    public static final String WCTRL_NAME_SPACE_HOTEL = "wctrl_alitrip_android_hotel";
    public static final String WCTRL_NAME_SPACE_FLIGHT = "wctrl_alitrip_android_flight";
    public static final String WCTRL_NAME_SPACE_TRAIN = "wctrl_alitrip_android_train";
    public static final String WCTRL_NAME_SPACE_SWITCH = "wctrl_alitrip_android_1";
    public static final String WCTRL_NAME_SPACE_HOME = "wctrl_alitrip_android_home";
    public static final String WCTRL_NAME_SPACE_SHARE = "wctrl_alitrip_android_share";
    public static final String WCTRL_NAME_SPACE_POPLAYER = "wctrl_alitrip_android_poplayer";
    public static final String WCTRL_NAME_SPACE_H5CONTAINER = "wctrl_alitrip_android_h5container";
    public static final String WCTRL_NAME_SPACE_WATCHMEN = "wctrl_alitrip_android_global_watchmen";
    public static final String WCTRL_NAME_SPACE_TELEPORT = "wctrl_alitrip_android_teleport";
    public static final String WCTRL_NAME_SPACE_TICKET = "wctrl_alitrip_android_ticket";
    public static final String WCTRL_NAME_SPACE_USERCENTER = "wctrl_alitrip_android_usercenter";
    public static final String WCTRL_NAME_SPACE_VACATION = "wctrl_alitrip_android_vacation";
    public static final String WCTRL_NAME_SPACE_JOURNEY = "wctrl_alitrip_android_journey";
    public static final String WCTRL_NAME_SPACE_FLIGHT_H5_PREFETCH = "wctrl_android_flight_h5prefetch";
    /**
     * Stays null until the first getInstance call, then holds the one instance for the life of the
     * class.
     */
    private static TripCenterConfigManger instance;
    public static final String WCTRL_NAME_SPACE_H5PACKAGE = "wctrl_android_h5package";

    private TripCenterConfigManger() {
    }

    /**
     * The method is synchronized on the class, so two threads cannot both see instance as null and
     * build two objects.
     */
    public synchronized static TripCenterConfigManger getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (TripCenterConfigManger) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (null == instance) {
            instance = new TripCenterConfigManger();
        }
        return instance;
    }

    public boolean getBoolean(String nameSpace, String key, boolean defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, nameSpace, key, defaultValue});
        }
        // Starts at the default, so each early return and each caught failure below hands back the
        // caller's value unchanged.
        boolean flag = defaultValue;
        // An empty or null namespace returns the default without calling OrangeConfig at all.
        if (TextUtils.isEmpty(nameSpace)) {
            return flag;
        }
        try {
            String config = OrangeConfig.d().a(nameSpace, key, String.valueOf(defaultValue));
            // Boolean.parseBoolean gives true only for "true" in any case, so stored text such as
            // "1" or "yes" yields false rather than the default. With default true and stored
            // "TRUE" the result is true; with stored "on" it is false.
            flag = Boolean.parseBoolean(config);
        } catch (Throwable e) {
            //OrangeConfig 取配置有异常
        }
        return flag;
    }

    public int getInt(String nameSpace, String key, int defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this, nameSpace, key, defaultValue});
        }
        int flag = defaultValue;
        if (TextUtils.isEmpty(nameSpace)) {
            return flag;
        }
        try {
            String config = OrangeConfig.d().a(nameSpace, key, String.valueOf(defaultValue));
            // Integer.parseInt throws on text such as "", "3.5" or "3000000000", which is past int
            // range; the catch then keeps the default. With default 5, stored "12" gives 12 and
            // stored "abc" gives 5.
            flag = Integer.parseInt(config);
        } catch (Throwable e) {
            //OrangeConfig 取配置有异常
        }
        return flag;
    }

    /**
     * Unlike the two getters above, nothing here is caught, so an exception from OrangeConfig
     * reaches the caller. A null default comes back as null when the namespace is empty, but
     * otherwise String.valueOf passes the text "null" on as the fallback.
     */
    public String getString(String nameSpace, String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this, nameSpace, key, defaultValue});
        }
        String flag = defaultValue;
        if (TextUtils.isEmpty(nameSpace)) {
            return flag;
        }
        flag = OrangeConfig.d().a(nameSpace, key, String.valueOf(defaultValue));
        return flag;
    }

    /**
     * Each call registers a new listener for this one namespace, and the listener keeps nameSpace,
     * key, defaultValue and callback. On every update it reads the key again and passes the text
     * to callback.update. There is no empty-namespace check here.
     */
    public void register(final String nameSpace, final String key, final String defaultValue, final ConfigUpdateCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, nameSpace, key, defaultValue, callback});
            return;
        }
        OrangeConfig.d().i(new String[]{nameSpace}, new OrangeConfigListenerV1() {
            // The anonymous listener has its own $surgeonFlag, separate from the outer class's
            // field, so its slot "1" is not the same as getInstance's slot "1".
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onConfigUpdate(String s, boolean b) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "1")) {
                    listenerSurgeon.surgeon$dispatch("1", new Object[]{this, s, b});
                    return;
                }
                // Here defaultValue goes in as given, not through String.valueOf as in the
                // getters.
                String config = OrangeConfig.d().a(nameSpace, key, defaultValue);
                callback.update(config);
            }
        });
    }

    public void registerNameSpace(String[] names) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, names});
            return;
        }
        // One listener serves all the given names, and it only logs the namespace string it
        // receives.
        OrangeConfig.d().i(names, new OrangeConfigListenerV1() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onConfigUpdate(String s, boolean b) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "1")) {
                    listenerSurgeon.surgeon$dispatch("1", new Object[]{this, s, b});
                    return;
                }
                InfoConcatLogger.logInfo("OrangeConfigListenerV1===", s, "TripCenterCofigBusiness");
            }
        });
    }

    public void unRegister(String nameSpace, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, nameSpace, key});
            return;
        }
        OrangeConfig.d().k(new String[]{nameSpace});
    }


    public void init(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
    }

    public void release() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        }
    }

}
