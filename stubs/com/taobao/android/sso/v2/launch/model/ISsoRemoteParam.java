// Stand-in for the Taobao SDK package com.taobao.android.sso.v2.launch.model (com.taobao.android.sso.v2.launch.model): only the members the app calls; no service behind it.
package com.taobao.android.sso.v2.launch.model;

public class ISsoRemoteParam {
    public String getUmidToken() {
        return null;
    }
    public String getApdid() {
        return null;
    }
    public String getDeviceId() {
        return null;
    }
    public String getAtlas() {
        return null;
    }
    public String getTtid() {
        return null;
    }
    public String getAppKey() {
        return null;
    }
}
