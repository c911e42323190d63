package mivevan.android.safemode.startup;

/**
 * How this launch began: userLaunch is true when the app came up in the foreground, i.e. the user
 * opened it, rather than for a service, broadcast or push.
 */
public class StartupContext {
    public final boolean userLaunch;
    public final long launchTime;

    public StartupContext(boolean userLaunch, long launchTime) {
        this.userLaunch = userLaunch;
        this.launchTime = launchTime;
    }
}
