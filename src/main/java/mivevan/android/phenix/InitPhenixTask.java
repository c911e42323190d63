package mivevan.android.phenix;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.auto.service.AutoService;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.decoder.APngDecoder;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.phenix.compat.Alivfs4Phenix;
import com.taobao.phenix.compat.StatMonitor4Phenix;
import com.taobao.phenix.compat.TBNetwork4Phenix;
import com.taobao.phenix.compat.TBScheduler4Phenix;
import com.taobao.phenix.compat.stat.TBImageFlowMonitor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.loader.LocalSchemeHandler;
import com.taobao.tao.image.ImageInitBusinss;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.solid.SolidServer;
import com.youku.arch.solid.Status;
import com.youku.arch.solid.lifecycle.OnSoGroupStatusChangeListener;
import com.youku.arch.solid.lifecycle.SolidRequest;
import com.youku.arch.solid.lifecycle.SolidResponse;

import mivevan.android.common.utils.ReflectionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.uniapi.UniApi;

@TaskInfo(name = "InitPhenixTask", require = "InitSecurityTask")
@AutoService(InitTask.class)
public class InitPhenixTask implements InitTask {

    @Override
    public void execute(final Context context) {
        final SolidRequest request = new SolidRequest();
        request.a = "image";
        SolidServer.c(request, new OnSoGroupStatusChangeListener() {
            @Override
            public void a(SolidResponse solidResponse) {
                // This listener ignores any other status, so setup does not run for it.
                if (solidResponse.b == Status.LOADED) {
                    UniApi.getLogger().w("InitPhenixTask", "Solid so all LOADED, initPhenix start");
                    initPhenix(context);
                }
            }
        });
    }

    private void initPhenix(Context context) {
        UniApi.getLogger().d("InitPhenixTask", "initPhenix");
        Application application = StaticContext.application();

        // Android 9 specific flags
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            Phenix.a = true;
            Pexode.g = true;
        }
        //init Phenix Global
        Phenix.A().V(application);
        //use taobao network
        TBNetwork4Phenix.c(application);
        //init alivfs
        AVFSAdapterManager.g().c(StaticContext.application(), null, null);
        Alivfs4Phenix.a();
        //use taobao Scheduler
        TBScheduler4Phenix.b(true, true);
        Phenix.A().j();
        //support apng
        Pexode.i(new APngDecoder());
        Pexode.o(Phenix.A().k().a());
        Pexode.m(application);
        Pexode.f(true);
        //use taobao monitor
        StatMonitor4Phenix.d(application, new TBNetworkAnalyzer(), 20, 100, 200 * 1024, null);
        try {
            // The monitor is read by reflection from the field named mImageFlowMonitor. A null
            // value skips the hook, and if the lookup throws, the error is logged and the rest of
            // the setup still runs.
            TBImageFlowMonitor mImageFlowMonitor = (TBImageFlowMonitor) ReflectionUtils.getFieldValue(Phenix.A(), "mImageFlowMonitor");
            if (mImageFlowMonitor != null) {
                mImageFlowMonitor.B(new PhenixNavigationInfoObtainer(this));
            }
        } catch (Exception e) {
            UniApi.getLogger().e("InitPhenixTask", e);
        }
        TBNetwork4Phenix.d();

        // The flag is true only when Pexode.a holds for both mime types. It is passed once into
        // PhenixImageStrategySupport, which returns it unchanged.
        boolean enableWebpDynamic = Pexode.a(DefaultMimeTypes.b) && Pexode.a(DefaultMimeTypes.c);

        //business init
        ImageInitBusinss.f(application, new PhenixImageStrategySupport(this, enableWebpDynamic));

        ImageInitBusinss.c().g();
        TUrlImageView.registerActivityCallback(application);

        LocalSchemeHandler contentHandler =
                new ContentUriSchemeHandler(StaticContext.context());
        Phenix.A().K(contentHandler);
    }
}
