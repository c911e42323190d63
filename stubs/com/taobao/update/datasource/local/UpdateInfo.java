// Stand-in for the update SDK (com.taobao.update.datasource.local): only the members the app calls; no service behind it.
package com.taobao.update.datasource.local;

import java.util.Map;

public class UpdateInfo {
    public Map<String, UpdateData> updateList;


    public static class UpdateData {
        public com.alibaba.fastjson.JSONObject value;
        public boolean valid;
    }
}
