/*
 * Passes group, key and the string default to OrangeConfig.d().a, and returns AndroidUtils.s of
 * the result.
 */
package app.util;

import com.taobao.orange.OrangeConfig;
import com.taobao.taobaoavsdk.util.AndroidUtils;

public final class OrangeIntReader {
    public static int getOrangeInt(String group, String key, String defaultValue) {
        return AndroidUtils.s(OrangeConfig.d().a(group, key, defaultValue));
    }
}
