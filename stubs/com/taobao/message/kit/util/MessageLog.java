// Stand-in for the messaging SDK's logger (com.taobao.message.kit.util): writes to Android's log; the
// message parts are joined as given. Real-time error reports have no service behind them and are logged.
package com.taobao.message.kit.util;

import android.util.Log;

import java.util.HashMap;

public class MessageLog {

    private static String join(String... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String m : msgs) {
            sb.append(m);
        }
        return sb.toString();
    }

    public static boolean isDebug() {
        return Env.isDebug();
    }

    public static void v(String tag, String... msgs) {
        Log.v(String.valueOf(tag), join(msgs));
    }

    public static void d(String tag, String... msgs) {
        Log.d(String.valueOf(tag), join(msgs));
    }

    public static void i(String tag, String... msgs) {
        Log.i(String.valueOf(tag), join(msgs));
    }

    public static void w(String tag, String... msgs) {
        Log.w(String.valueOf(tag), join(msgs));
    }

    public static void e(String tag, String... msgs) {
        Log.e(String.valueOf(tag), join(msgs));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(String.valueOf(tag), "", tr);
    }

    public static void reportRTError(String tag, Object error, HashMap<String, String> ext, String msg) {
        Log.e(String.valueOf(tag), "rt error " + error + " " + ext + " " + msg);
    }

    /** a full-trace log line */
    public static void ftl(FormatLog log) {
        if (log != null) {
            Log.i("MessageFTL", log.toString());
        }
    }

    public static class FormatLog {
        private final int type;
        private final int module;
        private final int point;
        private final String[] ext;

        FormatLog(int type, int module, int point, String[] ext) {
            this.type = type;
            this.module = module;
            this.point = point;
            this.ext = ext;
        }

        @Override
        public String toString() {
            return "type=" + type + " module=" + module + " point=" + point + " ext=" + java.util.Arrays.toString(ext);
        }

        public static class Builder {
            private int type;
            private int module;
            private int point;
            private String[] ext;

            public Builder type(int type) {
                this.type = type;
                return this;
            }

            public Builder module(int module) {
                this.module = module;
                return this;
            }

            public Builder point(int point) {
                this.point = point;
                return this;
            }

            public Builder ext(String... ext) {
                this.ext = ext;
                return this;
            }

            public FormatLog build() {
                return new FormatLog(type, module, point, ext);
            }
        }
    }
}
