/*
 * Decides which launcher shortcuts the app publishes and passes them to AppShortcutsManager.
 * setupShortcuts stops early below API 25 or on a null context. Otherwise, on the global executor,
 * it reads an enable flag and a JSON shortcut list from the config service. When enabled, a
 * non-empty JSON string is parsed, and an empty one falls back to the built-in list from
 * buildDefaultShortcuts. Every method, and the runnable, first offers the call to the surgeon hook
 * under its key and returns if the hook takes it.
 */
package com.taobao.trip;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class AppShortcutSetup {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Builds the fallback set of four items in a fixed order: train, flight, hotel, search. All
     * four share the ttid "shortcut" and the same disabled message, and iconUrl is left empty.
     * Icons come only from iconResName, which is resolved as a drawable later.
     */
    static AppShortcutData buildDefaultShortcuts() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (AppShortcutData) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        AppShortcutData shortcutData = new AppShortcutData();
        List<AppShortcutItem> shortcuts = new ArrayList();
        // The list is attached to the holder first and filled afterwards, so the returned object
        // sees every added item.
        shortcutData.shortcuts = shortcuts;

        AppShortcutItem train = new AppShortcutItem();
        train.iconResName = "ic_sc_train";
        train.iconUrl = "";
        train.id = "shortcut_train";
        train.longLabel = "火车票";
        train.shortLabel = "示例火车票";
        train.url = "page://train_home";
        train.disabledMessage = "不可用，如果是快捷方式请删除";
        train.ttid = "shortcut";
        shortcuts.add(train);


        AppShortcutItem flight = new AppShortcutItem();
        flight.iconResName = "ic_sc_flight";
        flight.iconUrl = "";
        flight.id = "shortcut_flight";
        flight.longLabel = "机票";
        flight.shortLabel = "示例机票";
        flight.url = "page://flight_home";
        flight.disabledMessage = "不可用，如果是快捷方式请删除";
        flight.ttid = "shortcut";
        shortcuts.add(flight);

        AppShortcutItem hotel = new AppShortcutItem();
        hotel.iconResName = "ic_sc_hotel";
        hotel.iconUrl = "";
        hotel.id = "shortcut_hotel";
        hotel.longLabel = "酒店";
        hotel.shortLabel = "示例酒店";
        hotel.url = "page://hotel_home";
        hotel.disabledMessage = "不可用，如果是快捷方式请删除";
        hotel.ttid = "shortcut";
        shortcuts.add(hotel);

        AppShortcutItem search = new AppShortcutItem();
        search.iconResName = "ic_sc_search";
        search.iconUrl = "";
        search.id = "shortcut_search";
        search.longLabel = "搜索";
        search.shortLabel = "示例搜索";
        search.url = "https://web.example/trip/search/home/index.html?titleBarHidden=1";
        search.disabledMessage = "不可用，如果是快捷方式请删除";
        search.ttid = "shortcut";
        shortcuts.add(search);

        return shortcutData;
    }

    /**
     * Returns at once and does the config reads and publishing on the executor, so shortcuts
     * change after this call returns.
     */
    public static void setupShortcuts(final Context context) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context});
            return;
        }
        // ShortcutManager exists only from API 25 (N_MR1), so older devices do nothing here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        if (context == null) {
            return;
        }
        final Context context1 = context;
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // With no configured value, enable defaults to false, and then nothing is
                // published or removed.
                boolean enable = UniApi.getConfigService().getBoolean("zenvelix_app_shortcuts", "enable", false);
                String shortcutsData = UniApi.getConfigService().getString("zenvelix_app_shortcuts", "shortcutsData", "");
                UniApi.getLogger().d("AppShortcutSetup", "enable：" + enable + ", app shortcut data:" + shortcutsData);
                if (enable) {
                    List<AppShortcutItem> shortcuts = null;
                    // If parsing throws, shortcuts stays null, and publishShortcuts then treats it
                    // as empty and removes all dynamic shortcuts.
                    if (!TextUtils.isEmpty(shortcutsData)) {
                        try {
                            AppShortcutData asd = JSON.parseObject(shortcutsData, AppShortcutData.class);
                            shortcuts = asd.shortcuts;
                        } catch (Throwable ex) {
                            UniApi.getLogger().e("AppShortcutSetup", ex);
                        }
                    } else {
                        // An empty or missing shortcutsData string selects the four built-in
                        // shortcuts.
                        AppShortcutData asd = AppShortcutSetup.buildDefaultShortcuts();
                        shortcuts = asd.shortcuts;
                    }
                    // The manager is built with the captured context, so shortcut ids and icon
                    // lookups use that context's package.
                    AppShortcutsManager asm = new AppShortcutsManager(context1);
                    asm.publishShortcuts(shortcuts);
                }
            }
        });
    }
}
