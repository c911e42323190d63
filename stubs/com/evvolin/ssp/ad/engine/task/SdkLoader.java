// Stand-in for com.evvolin.ssp.ad.engine.task.SdkLoader of the ad SSP SDK (not served): loads the SDK's ad engine for one SDK instance. No engine is loaded here; it only keeps what it was made with.
package com.evvolin.ssp.ad.engine.task;

import android.content.Context;

public class SdkLoader {
    public final Context context;
    public final SdkHandle handle;

    private SdkLoader(Context context, SdkHandle handle) {
        this.context = context;
        this.handle = handle;
    }

    public static SdkLoader create(Context context, SdkHandle handle) { return new SdkLoader(context, handle); }
}
