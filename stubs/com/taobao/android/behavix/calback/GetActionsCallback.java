// Stand-in for the Taobao SDK package com.taobao.android.behavix.calback (com.taobao.android.behavix.calback): only the members the app calls; no service behind it.
package com.taobao.android.behavix.calback;

import com.alibaba.fastjson.JSONArray;

public class GetActionsCallback {
    public void onDataBack(JSONArray p0) {
        
    }
}
