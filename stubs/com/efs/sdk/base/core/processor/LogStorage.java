// Stand-in for the EFS log SDK (com.efs.sdk.base): would keep logs on disk until upload; with no upload service here there is nothing to keep them for.
package com.efs.sdk.base.core.processor;

import com.efs.sdk.base.module.processor.LogProcessor;
import com.efs.sdk.base.protocol.ILogProtocol;

public class LogStorage implements LogProcessor {
    @Override
    public void process(ILogProtocol log) {
    }

    public static final class Holder {
        private static final LogStorage INSTANCE = new LogStorage();

        private Holder() {
        }

        public static LogStorage getInstance() {
            return INSTANCE;
        }
    }
}
