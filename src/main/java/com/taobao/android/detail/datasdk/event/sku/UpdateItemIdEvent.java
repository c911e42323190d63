/*
 * Event carrying an item id, built either from an id plus a SkuCache or from a JSON object with
 * "itemId" and "params" keys, and getParam hands back the item id.
 */
package com.taobao.android.detail.datasdk.event.sku;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.event.basic.BaseDetailEvent;
import com.taobao.android.detail.datasdk.model.datamodel.sku.SkuCache;

public class UpdateItemIdEvent extends BaseDetailEvent {
    private String   mItemId;

    private String mParams;
    private SkuCache mSkuCache;

    /**
     * mParams stays null for events built here.
     */
    public UpdateItemIdEvent(String id, SkuCache skuCache){
        mItemId = id;
        this.mSkuCache = skuCache;
    }

    public String getParams() {
        return mParams;
    }

    public SkuCache getSkuCache() {
        return mSkuCache;
    }

    @Override
    public String getParam() {
        return mItemId;
    }

    /**
     * With null data every field stays null, and this constructor never sets the SkuCache, so
     * getSkuCache returns null for events built from JSON.
     */
    public UpdateItemIdEvent(JSONObject data){
        if(data!=null) {
            this.mItemId = data.getString("itemId");
            mParams = data.getString("params");
        }
    }

}
