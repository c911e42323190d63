// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.TradeNode;

public class AliDetailAuraAdapter {
    public void destroy() {
        
    }
    public JSONObject getAuraMainPageData() {
        return null;
    }
    public JSONObject getAuraBottomBarData() {
        return null;
    }
    public TradeNode getTradeNode() {
        return null;
    }
}
