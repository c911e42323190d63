package support;

import com.taobao.orange.OrangeConfig;

public final class OrangeBoolReader {
    /** The config value read as a boolean: true only for "true", ignoring case. */
    public static boolean getOrangeBool(String group, String key, String defaultValue) {
        return Boolean.parseBoolean(OrangeConfig.d().a(group, key, defaultValue));
    }
}
