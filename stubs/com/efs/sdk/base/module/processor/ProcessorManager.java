// Stand-in for the EFS log SDK (com.efs.sdk.base): the log steps, in order.
package com.efs.sdk.base.module.processor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessorManager {
    public final List<LogProcessor> processors = new CopyOnWriteArrayList<>();

    public static final class Holder {
        private static final ProcessorManager INSTANCE = new ProcessorManager();

        private Holder() {
        }

        public static ProcessorManager getInstance() {
            return INSTANCE;
        }
    }
}
