/*
 * Runs the multimedia startup step once per process: it passes the Application to
 * TBExecutorLauncher, makes sure a ZenvelixConfigAdapter is the media config adapter, gives the
 * static application context to DWSystemUtils and MediaSystemUtils, then registers the embed views
 * through MultiMediaWeexInit.
 */
package com.taobao.trip.multimedia;

import android.app.Application;
import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.tbexecutor.env.TBExecutorLauncher;
import com.taobao.avplayer.utils.DWSystemUtils;
import com.taobao.media.MediaAdapteManager;
import com.taobao.media.MediaSystemUtils;
import com.taobao.trip.multimedia.fliggyplayer.predownload.ZenvelixConfigAdapter;

import mivevan.android.context.StaticContext;
import mivevan.android.launchman.inittask.InitTask;

import java.util.concurrent.atomic.AtomicBoolean;

public class InitMultimediaWork implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports id "1", it takes the whole call, and the initialized flag is left
        // unchanged.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            // getAndSet sets the flag atomically, so only the first caller continues even when
            // calls run at the same time; later calls return at once.
            if (initialized.getAndSet(true)) {
                return;
            }
            // context must be an Application, or this cast throws.
            TBExecutorLauncher.init((Application) context);
            // An existing ZenvelixConfigAdapter is kept; any other adapter, or null, is replaced.
            if (!(MediaAdapteManager.mConfigAdapter instanceof ZenvelixConfigAdapter)) {
                MediaAdapteManager.mConfigAdapter = new ZenvelixConfigAdapter();
            }
            //init DWSystemUtils sApplication
            DWSystemUtils.sApplication = StaticContext.a();

            //init MediaSystemUtils sApplication
            MediaSystemUtils.sApplication = StaticContext.a();
            MultiMediaWeexInit.registerEmbedViews();
        }
    }
    
}
