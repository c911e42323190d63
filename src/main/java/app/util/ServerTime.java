/*
 * Reads the current timestamp from the time provider held by the message kit config singleton.
 */
package app.util;

import com.taobao.message.kit.ConfigManager;

public final class ServerTime {
    public static long currentTimeStamp() {
        return ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
    }
}
