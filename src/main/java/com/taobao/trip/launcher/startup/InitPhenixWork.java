/*
 * Defers image setup until SolidServer reports the image library group as LOADED, then configures
 * Phenix and Pexode in one pass. initPhenix runs the adapter setup calls and registers the APNG
 * and HEIF decoders. It attaches a navigation-info source to the image flow monitor, hands a
 * strategy and an extended-support hook to ImageInitBusinss, and adds a content URI handler. The
 * helper objects take the InitPhenixWork instance but do not keep it.
 */
package com.taobao.trip.launcher.startup;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.taobao.pexode.Pexode;
import com.taobao.pexode.decoder.APngDecoder;
import com.taobao.pexode.decoder.HeifDecoder;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.phenix.compat.Alivfs4Phenix;
import com.taobao.phenix.compat.StatMonitor4Phenix;
import com.taobao.phenix.compat.TBNetwork4Phenix;
import com.taobao.phenix.compat.TBScheduler4Phenix;
import com.taobao.phenix.compat.stat.TBImageFlowMonitor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.image.ImageInitBusinss;
import com.taobao.trip.common.media.phenix.TBNetworkAnalyzer;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.utils.ContentUriSchemeHandler;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.solid.SolidServer;
import com.youku.arch.solid.Status;
import com.youku.arch.solid.lifecycle.OnSoGroupStatusChangeListener;
import com.youku.arch.solid.lifecycle.SolidRequest;
import com.youku.arch.solid.lifecycle.SolidResponse;

import mivevan.android.common.utils.ReflectionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class InitPhenixWork extends AppLaunchedCallback{
    @Override
    public void execute(Context context){

        // execute itself only requests the image group and logs. initPhenix runs later from the
        // listener, and only when the response status is Status.LOADED; other statuses do nothing.
        SolidRequest solidRequest = new SolidRequest();
        solidRequest.a = "image";
        SolidServer.c(solidRequest, new OnSoGroupStatusChangeListener() {
            @Override
            public void a(SolidResponse response) {
                if (response.b == Status.LOADED) {
                    UniApi.getLogger().e("InitPhenixWork", "Solid so all LOADED, initPhenix start init");
                    initPhenix(InitPhenixWork.this);
                }
            }
        });
        Log.d("InitBaseMode", "InitPhenixWork");
    }

    static void initPhenix(InitPhenixWork initPhenixWork){
        UniApi.getLogger().d("InitPhenixWork", "initPhenix");


        Application app = StaticContext.getApplication();
        // On Android 9 only, two static flags on Phenix and Pexode are set before Phenix is first
        // set up with the application.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P){
            Phenix.a = true;
            Pexode.g = true;
        }
        Phenix.A().V(app);

        TBNetwork4Phenix.c(app);

        Alivfs4Phenix.a();

        TBScheduler4Phenix.b(true, true);

        Phenix.A().j();

        Pexode.i(new APngDecoder());
        Pexode.i(new HeifDecoder());
        Pexode.o(Phenix.A().k().a());
        Pexode.m(app);
        Pexode.f(true);
        StatMonitor4Phenix.d(app, new TBNetworkAnalyzer(), 20, 100, 204800, null);
        try {
            // The monitor is read reflectively from the mImageFlowMonitor field. A null value
            // skips attaching PhenixNavigationInfoObtainer, and a reflection failure is logged
            // while the rest of setup continues.
            TBImageFlowMonitor imageFlowMonitor = (TBImageFlowMonitor) ReflectionUtils.getFieldValue(Phenix.A(), "mImageFlowMonitor");
            if (imageFlowMonitor != null) {
                imageFlowMonitor.B(new PhenixNavigationInfoObtainer(initPhenixWork));
            }
        } catch (Exception e) {
            UniApi.getLogger().e("InitPhenixWork", e);
        }

        TBNetwork4Phenix.d();
        // Both mime types must pass Pexode's check for the flag to be true, and
        // PhenixImageStrategy.a() later returns this flag.
        boolean isSupportGif
                = Pexode.a(DefaultMimeTypes.b)
                && Pexode.a(DefaultMimeTypes.c)
        ;
        PhenixImageStrategy phenixImageStrategy = new PhenixImageStrategy(initPhenixWork, isSupportGif);
        ImageInitBusinss.f(app, phenixImageStrategy);

        ImageInitBusinss.c().g();
        ImageInitBusinss.c().i(new PhenixImageExtendedSupport(initPhenixWork));

        TUrlImageView.registerActivityCallback(app);

        // The handler is built with the static application context, not with the Context passed to
        // execute.
        ContentUriSchemeHandler contentUriSchemeHandler = new ContentUriSchemeHandler(StaticContext.getContext());
        Phenix.A().K(contentUriSchemeHandler);

    }
}
