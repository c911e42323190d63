// Stand-in for the messaging SDK (com.taobao.message.kit.config): only the members the app calls; no service behind it.
package com.taobao.message.kit.config;

public class ConfigCenterManager {
    public static String getDownGradeConfig(String p0, String p1) {
        return p1;
    }
    public static CharSequence getBusinessConfig(String p0, String p1) {
        return null;
    }
}
