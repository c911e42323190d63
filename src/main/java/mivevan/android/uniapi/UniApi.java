/*
 * Static accessors to the platform services, split into canonical getters and alias methods.
 * Logger, tracker, navigator, config center, login, environment and the startup switch manager are
 * looked up through GetIt on each call, with nothing cached here. Mtop, the low-carbon tracker and
 * the location service come from their own getInstance methods. Monitor and ActivityService return
 * the package's single instances. Each alias delegates to one canonical getter, so changing how a
 * service is found means changing one method.
 */
package mivevan.android.uniapi;

import mivevan.android.configcenter.ConfigCenter;
import mivevan.android.environment.Environment;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.switcher.InitSwitchManager;
import mivevan.android.location.LocationService;
import mivevan.android.logger.Logger;
import mivevan.android.login.Login;
import mivevan.android.mtop.Mtop;
import mivevan.android.router.ZenvelixNavigator;
import mivevan.android.tracker.UserTracker;
import mivevan.android.tracker.flc.LowCarbonTracker;

/**
 * One door to the app's platform services: log, tracking, navigation, config center, login and
 * environment. Each getter hands out the implementation GetIt finds for the service type.
 */
public class UniApi {

    /**
     * Canonical logger lookup; getLog, c and the e and w log shorthands below all go through it.
     */
    public static Logger getLogger() {
        return GetIt.get(Logger.class);
    }

    public static Logger getLog() {
        return getLogger();
    }

    public static Logger c() {
        return getLogger();
    }

    /**
     * Canonical tracker lookup; the nine methods after it delegate here and so return whatever
     * this lookup returns.
     */
    public static UserTracker getUserTracker() {
        return GetIt.get(UserTracker.class);
    }

    public static UserTracker getTracker() {
        return getUserTracker();
    }

    public static UserTracker getUserTrack() {
        return getUserTracker();
    }

    public static UserTracker getClickTracker() {
        return getUserTracker();
    }

    public static UserTracker getOtherTracker() {
        return getUserTracker();
    }

    public static UserTracker getFptManager() {
        return getUserTracker();
    }

    public static UserTracker getFptProvider() {
        return getUserTracker();
    }

    public static UserTracker getPageService() {
        return getUserTracker();
    }

    public static UserTracker getInstance() {
        return getUserTracker();
    }

    public static UserTracker g() {
        return getUserTracker();
    }

    /**
     * Canonical navigator lookup, shared by the four aliases that follow.
     */
    public static ZenvelixNavigator getNavigator() {
        return GetIt.get(ZenvelixNavigator.class);
    }

    public static ZenvelixNavigator getNavigation() {
        return getNavigator();
    }

    public static ZenvelixNavigator getRouter() {
        return getNavigator();
    }

    public static ZenvelixNavigator getPageLauncher() {
        return getNavigator();
    }

    public static ZenvelixNavigator f() {
        return getNavigator();
    }

    /**
     * Canonical config lookup; besides the three aliases here, getSwitchManager and
     * getSwitchService also return it.
     */
    public static ConfigCenter getConfigCenter() {
        return GetIt.get(ConfigCenter.class);
    }

    public static ConfigCenter getConfigService() {
        return getConfigCenter();
    }

    public static ConfigCenter getConfig() {
        return getConfigCenter();
    }

    public static ConfigCenter a() {
        return getConfigCenter();
    }

    /**
     * Canonical login lookup for the four aliases below.
     */
    public static Login getLogin() {
        return GetIt.get(Login.class);
    }

    public static Login getLoginService() {
        return getLogin();
    }

    public static Login getUserCenter() {
        return getLogin();
    }

    public static Login getAccount() {
        return getLogin();
    }

    public static Login d() {
        return getLogin();
    }

    /**
     * Canonical environment lookup for the four aliases below.
     */
    public static Environment getEnv() {
        return GetIt.get(Environment.class);
    }

    public static Environment getEnvironment() {
        return getEnv();
    }

    public static Environment getDeviceInfo() {
        return getEnv();
    }

    public static Environment getAppEnv() {
        return getEnv();
    }

    public static Environment b() {
        return getEnv();
    }

    /**
     * Not resolved through GetIt: Mtop supplies its own instance.
     */
    public static Mtop getMtop() {
        return Mtop.getInstance();
    }

    /**
     * The logger is fetched anew for every message, so a logger registered later is used from then
     * on.
     */
    public static void e(String tag, Throwable throwable) {
        getLogger().e(tag, throwable);
    }

    public static void e(String tag, String message) {
        getLogger().e(tag, message);
    }

    public static void w(String tag, String message) {
        getLogger().w(tag, message);
    }

    /** Told of every JS bridge call; the low-carbon tracker counts them per page. */
    public static LowCarbonTracker getBridgeListener() {
        return LowCarbonTracker.getInstance();
    }

    /** Switches are config keys: registering a switch group fills it from the config center. */
    public static ConfigCenter getSwitchManager() {
        return getConfigCenter();
    }

    public static ConfigCenter getSwitchService() {
        return getConfigCenter();
    }

    /** Whether tracking is on: the "ut" startup switch. */
    public static Switch getTrackSwitch() {
        // A new Switch on each call; the manager lookup and the "ut" check run inside isEnabled,
        // so every check reads the state at that moment, not at the time the switch was handed
        // out.
        return new Switch() {
            @Override
            public boolean isEnabled() {
                InitSwitchManager switchManager = GetIt.get(InitSwitchManager.class);
                // With no manager found, tracking reads as off.
                return switchManager != null && switchManager.isEnabled("ut");
            }
        };
    }

    public static Monitor getMonitor() {
        // getMonitor, getReporter and getAppMonitor all return the one Monitor created when that
        // class loads.
        return Monitor.INSTANCE;
    }

    public static Monitor getReporter() {
        return Monitor.INSTANCE;
    }

    public static Monitor getAppMonitor() {
        return Monitor.INSTANCE;
    }

    public static LocationService getLocationService() {
        return LocationService.getInstance();
    }

    public static ActivityService getActivityService() {
        return ActivityService.INSTANCE;
    }
}
