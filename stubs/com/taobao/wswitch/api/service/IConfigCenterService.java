// Stand-in for the wswitch config SDK (com.taobao.wswitch.api.service): only the members the app calls; no service behind it.
package com.taobao.wswitch.api.service;

public class IConfigCenterService {
    public String getIntentActionNameByGroupName(String p0) {
        return null;
    }
    public void init(String p0, String p1, String p2, boolean p3, String[] p4) {
        
    }
    public String getConfig(String p0, String p1, String p2) {
        return p2;
    }
    public String getConfigRecommend(String p0, String p1, String p2, String p3) {
        return p3;
    }
    public String getConfigContentRecommand(String p0, String p1) {
        return p1;
    }
    public String getConfigContent(String p0) {
        return null;
    }
    public void addExtraGroup(String p0, String p1, boolean p2) {
        
    }
    public void addIntentActionGroupNames(String[] p0) {
        
    }
    public void reportLocalConfig() {
        
    }
}
