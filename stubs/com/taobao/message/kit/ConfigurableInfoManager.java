// Stand-in for the messaging SDK's remote switches (com.taobao.message.kit): reads a namespace/key from the config center (OrangeConfig),
// typed like the default it is given; the default when the key is unset or unreadable.
package com.taobao.message.kit;

import com.taobao.orange.OrangeConfig;

public class ConfigurableInfoManager {
    private static final ConfigurableInfoManager INSTANCE = new ConfigurableInfoManager();

    public static ConfigurableInfoManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getConfig(String namespace, String key, T defaultValue) {
        String value = OrangeConfig.getInstance().getConfig(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(value.trim());
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(value.trim());
            } else if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(value.trim());
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(value.trim());
            }
            return (T) value;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
