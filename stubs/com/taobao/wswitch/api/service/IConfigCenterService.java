// Stand-in for the wswitch config SDK (com.taobao.wswitch.api.service): only the members the app calls; no service behind it.
package com.taobao.wswitch.api.service;

/**
 * Lookups that take a default argument return it unchanged; the rest give null or do nothing.
 */
public interface IConfigCenterService {
    default String getIntentActionNameByGroupName(String p0) {
        return null;
    }
    default void init(String p0, String p1, String p2, boolean p3, String[] p4) {
        
    }
    default String getConfig(String p0, String p1, String p2) {
        return p2;
    }
    default String getConfigRecommend(String p0, String p1, String p2, String p3) {
        return p3;
    }
    default String getConfigContentRecommand(String p0, String p1) {
        return p1;
    }
    default String getConfigContent(String p0) {
        return null;
    }
    default void addExtraGroup(String p0, String p1, boolean p2) {
        
    }
    default void addIntentActionGroupNames(String[] p0) {
        
    }
    default void reportLocalConfig() {
        
    }
}
