package com.taobao.trip.fliggybuy.buynew.utils;

import mivevan.android.configcenter.ConfigUpdateCallback;
import mivevan.android.uniapi.UniApi;

/**
 * This utility class is used to obtain online configurations.
 */

public class ZenvelixBuyConfigManager {

    /**
     * Created once when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ZenvelixBuyConfigManager instance = new ZenvelixBuyConfigManager();
    /**
     * 获取单例
     * static ZenvelixBuyConfigManager instance
     */
    public static ZenvelixBuyConfigManager getInstance(){
        return instance;
    }
    /**
     * 注册配置回调
     */
    public void registerConfigCallbacks(){
        // The group and key strings here must stay identical to those in
        // unregisterConfigCallbacks, or the pair will not match.
        UniApi.a().a("flight_buy", "flight_passenger_select_dialog_type", "flutter", new ConfigUpdateCallback() {
            @Override
            public void update(String s) {
                // The updated value is not kept.
            }
        });
        UniApi.a().a("flight_buy", "iflight_passenger_select_dialog_type", "flutter", new ConfigUpdateCallback() {
            @Override
            public void update(String s) {
                // The updated value is not kept.
            }
        });
    }

    /**
     * 取消配置回调
     */
    public void unregisterConfigCallbacks(){
        // Same group and keys as in registerConfigCallbacks; keep both lists in step.
        UniApi.a().b("flight_buy", "flight_passenger_select_dialog_type");
        UniApi.a().b("flight_buy", "iflight_passenger_select_dialog_type");
    }

}
