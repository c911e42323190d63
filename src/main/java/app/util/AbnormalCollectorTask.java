/*
 * Defers a call on an AbnormalCollector and a map until run time; the mode given at construction
 * picks which of two static AbnormalCollector methods receives the stored pair.
 */
package app.util;

import com.taobao.android.diagnose.collector.AbnormalCollector;

import java.util.Map;

public final class AbnormalCollectorTask implements Runnable {
    public final int mode;
    public final AbnormalCollector collector;
    public final Map map;

    public AbnormalCollectorTask(AbnormalCollector collector, Map map, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                this.collector = collector;
                this.map = map;
                break;
            default:
                this.collector = collector;
                this.map = map;
        }
    }

    @Override
    public final void run() {
        // Mode 0 calls f; any other mode, not only 1, falls through to c.
        switch (mode) {
            case 0:
                AbnormalCollector.f(collector, map);
                break;
            default:
                AbnormalCollector.c(collector, map);
        }
    }
}
