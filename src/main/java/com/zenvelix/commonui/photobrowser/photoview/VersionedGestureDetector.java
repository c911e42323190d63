/*
 * Factory for a GestureDetector: unless the static $surgeonFlag dispatch handles key "1", it
 * builds a FroyoGestureDetector for the context and registers the listener on it before returning.
 */
package com.zenvelix.commonui.photobrowser.photoview;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class VersionedGestureDetector {
    private static transient ISurgeon $surgeonFlag;

    public static GestureDetector newInstance(Context context, OnGestureListener listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (GestureDetector) iSurgeon.surgeon$dispatch("1", new Object[]{context, listener});
        }
        GestureDetector detector = new FroyoGestureDetector(context);
        detector.setOnGestureListener(listener);
        return detector;
    }
}
