// Stand-in for the EFS tracing SDK (com.efs.tracing): the SDK's log sink; "a" is the sink the app installs, "log" hands on to it.
package com.efs.tracing;

public final class Logger {
    public interface Sink {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    public static volatile Sink a = new AndroidLogger();

    public static final Sink log = new Sink() {
        @Override
        public void d(String tag, String msg) {
            a.d(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            a.i(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            a.w(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            a.e(tag, msg);
        }
    };

    private Logger() {
    }
}
