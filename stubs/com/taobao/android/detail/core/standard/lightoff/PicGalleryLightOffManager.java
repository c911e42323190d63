// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.lightoff): the full-screen picture gallery; no gallery opens here.
package com.taobao.android.detail.core.standard.lightoff;

import com.alibaba.fastjson.JSONObject;

public class PicGalleryLightOffManager {
    /** Moves the open gallery to the locator's picture; there is no open gallery to move. */
    public void locatorTo(JSONObject locator) {
    }
}
