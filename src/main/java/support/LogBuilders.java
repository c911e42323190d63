package support;

import com.taobao.message.kit.util.MessageLog;

/**
 * Starts a format-log builder with its type, module and point already set.
 */
public final class LogBuilders {

    public static MessageLog.FormatLog.Builder newBuilder(int type, int module, int point) {
        return new MessageLog.FormatLog.Builder().type(type).module(module).point(point);
    }
}
