// Stand-in for the EFS log SDK (com.efs.sdk.base): sends logs to the maker's log server, which is not here; each send reports failure.
package com.efs.sdk.base.core.sender;

import com.efs.sdk.base.core.model.WpkLogData;

public class LogSender {
    /** Always false: there is no log server to take the data. */
    public boolean send(WpkLogData data) {
        return false;
    }

    public static final class Holder {
        private static final LogSender INSTANCE = new LogSender();

        private Holder() {
        }

        public static LogSender getInstance() {
            return INSTANCE;
        }
    }
}
