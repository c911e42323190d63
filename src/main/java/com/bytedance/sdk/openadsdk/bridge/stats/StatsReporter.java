/*
 * Wraps a Bridge and reports playback and session events. Each method packs its arguments into a
 * ValueSet sized to their count and calls the bridge with a fixed code from 221101 to 221106. The
 * result of each call is ignored.
 */
package com.bytedance.sdk.openadsdk.bridge.stats;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;

public class StatsReporter {
    private final Bridge bridge;

    public StatsReporter(Bridge bridge) {
        // A null bridge is swapped for gs.d rather than stored as null.
        this.bridge = bridge != null ? bridge : gs.d;
    }

    public void reportSessionStart() {
        gs builder = gs.b(0);
        bridge.call(221101, builder.m(), Void.class);
    }

    /**
     * Slots follow parameter order: reportProgress(3000, 15000, "a", "b") puts 3000 at 0, 15000 at
     * 1, "a" at 2 and "b" at 3, then sends code 221102.
     */
    public void reportProgress(long first, long second, String text, String extra) {
        gs builder = gs.b(4);
        builder.f(0, first);
        builder.f(1, second);
        builder.i(2, text);
        builder.i(3, extra);
        bridge.call(221102, builder.m(), Void.class);
    }

    public void reportError(long first, String text, String extra) {
        gs builder = gs.b(3);
        builder.f(0, first);
        builder.i(1, text);
        builder.i(2, extra);
        bridge.call(221105, builder.m(), Void.class);
    }

    public void reportUrl(String text, String extra) {
        gs builder = gs.b(2);
        builder.i(0, text);
        builder.i(1, extra);
        bridge.call(221106, builder.m(), Void.class);
    }

    /**
     * Codes do not follow method order: play end uses 221103 and stop uses 221104, while error and
     * URL use 221105 and 221106.
     */
    public void reportPlayEnd(long first, long second, String text, String extra) {
        gs builder = gs.b(4);
        builder.f(0, first);
        builder.f(1, second);
        builder.i(2, text);
        builder.i(3, extra);
        bridge.call(221103, builder.m(), Void.class);
    }

    public void reportPlayStop(long first, long second, String text, String extra) {
        gs builder = gs.b(4);
        builder.f(0, first);
        builder.f(1, second);
        builder.i(2, text);
        builder.i(3, extra);
        bridge.call(221104, builder.m(), Void.class);
    }

}
