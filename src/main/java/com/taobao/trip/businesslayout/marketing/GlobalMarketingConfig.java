package com.taobao.trip.businesslayout.marketing;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.businesslayout.biz.marketing.MarketingItem;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The global marketing drawer's settings from the config center: its entries, the page a tap
 * opens when there is a single one, and the button and list background pictures.
 */
public class GlobalMarketingConfig {

    private static final String NAMESPACE = "zenvelix_global_marketing_config";
    private static final GlobalMarketingConfig INSTANCE = new GlobalMarketingConfig();

    public static GlobalMarketingConfig getInstance() {
        return INSTANCE;
    }

    /** The drawer's entries; none when the setting is missing or malformed. */
    public List<MarketingItem> getConfigItems() {
        String items = get("items");
        if (TextUtils.isEmpty(items)) {
            return new ArrayList<>();
        }
        try {
            List<MarketingItem> list = JSON.parseArray(items, MarketingItem.class);
            return list == null ? new ArrayList<MarketingItem>() : list;
        } catch (RuntimeException e) {
            UniApi.getLogger().w("GlobalMarketingConfig", e);
            return new ArrayList<>();
        }
    }

    public String getDirectUrl() {
        return get("directUrl");
    }

    public String getBtnPic() {
        return get("btnPic");
    }

    public String getListBgPic() {
        return get("listBgPic");
    }

    private static String get(String key) {
        return UniApi.getConfigCenter().getString(NAMESPACE, key, "");
    }
}
