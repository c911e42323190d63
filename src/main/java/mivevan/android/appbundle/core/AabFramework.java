package mivevan.android.appbundle.core;

import android.content.Context;
import android.content.res.Resources;

import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitdownload.Downloader;
import mivevan.android.appbundle.core.splitload.SplitLoadManager;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManagerService;

/**
 * Entry point of the dynamic-feature (split) framework. install(...) sets it up and
 * onApplicationCreated() marks the application ready for split loading; the application forwards
 * each getResources() call so that the resources of loaded splits stay visible. The split install
 * service in this build never installs a split, so no split resources are ever added.
 */
public final class AabFramework {

    private static final AabFramework sInstance = new AabFramework();

    private static volatile boolean sInitialized;

    private static volatile boolean sApplicationCreated;

    private static volatile boolean sShowLoading;

    private volatile IAabModuleInstallManager aabModuleInstallManager;

    private volatile SplitConfiguration splitConfiguration;

    private volatile Downloader downloader;

    /** The application's resources as last handed over, which loaded splits are added to. */
    private volatile Resources applicationResources;

    private AabFramework() {
    }

    public static AabFramework instance() {
        return sInstance;
    }

    /**
     * Sets the framework up once: the configuration's logger takes the split log, the split infos
     * saved under the app's split root are read, and split loading gets the configured load mode.
     */
    public static synchronized void install(Context context, Downloader downloader, SplitConfiguration configuration) {
        if (sInitialized) {
            return;
        }
        sInstance.downloader = downloader;
        sInstance.splitConfiguration = configuration;
        if (configuration.logger != null) {
            SplitLog.setSplitLogImp(configuration.logger);
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SplitInfoManagerService.install(appContext);
        SplitLoadManager.install(appContext, configuration.splitLoadMode);
        sInitialized = true;
    }

    public SplitConfiguration getSplitConfiguration() {
        return splitConfiguration;
    }

    public static boolean isInit() {
        return sInitialized;
    }

    /**
     * Whether an install should open the installer page with a loading view instead of running
     * silently. Only an initialised framework shows it.
     */
    public static boolean isShowLoading() {
        return sInitialized && sShowLoading;
    }

    /** Ignored until install(...) has run. */
    public static void onApplicationCreated() {
        if (sInitialized) {
            sApplicationCreated = true;
        }
    }

    /**
     * Called from the application's getResources(). Before the framework is installed and the
     * application created, no split can be loaded and the resources are left as they are.
     */
    public static void onApplicationGetResources(Resources resources) {
        if (!sInitialized || !sApplicationCreated || resources == null) {
            return;
        }
        sInstance.applicationResources = resources;
    }

    public Resources getApplicationResources() {
        return applicationResources;
    }

    public void setAabModuleInstallManager(IAabModuleInstallManager aabModuleInstallManager) {
        this.aabModuleInstallManager = aabModuleInstallManager;
    }

    public IAabModuleInstallManager getAabModuleInstallManager() {
        return aabModuleInstallManager;
    }
}
