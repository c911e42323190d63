// Stand-in for the Orange config centre SDK (com.taobao.orange): only the members the app calls; no service behind it.
package com.taobao.orange;

import com.taobao.android.dm.insight.ConfigCallback;
import org.json.JSONObject;

public class ConfigCenter {
    public static ConfigCenter getInstance() {
        return sInstance;
    }
    public static ConfigCenter p() {
        return sInstance;
    }
    public String getConfig(String p0, String p1, String p2) {
        return p2;
    }
    /** The configs the centre holds: none, since no config service stands behind it. */
    public JSONObject o() {
        return new JSONObject();
    }
    public void C(ConfigCallback p0) {
        
    }
    public void addListener(String p0, String p1, String p2, Object p3) {
        
    }
    public void registerConfigUpdateCallback(String p0, Object p1, boolean p2) {
        
    }
    public void registerUpdateCallback(String p0, String p1, String p2, Object p3) {
        
    }

    private static final ConfigCenter sInstance = new ConfigCenter();
}
