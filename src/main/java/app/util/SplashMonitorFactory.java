/*
 * Returns whatever setStatus returns when it is called with status on a new SplashMonitorInfo.
 */
package app.util;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;

/**
 * 创建 SplashMonitorInfo 并设置 status
 */
public final class SplashMonitorFactory {

    public static SplashMonitorInfo createMonitorInfo(int status) {
        return new SplashMonitorInfo().setStatus(status);
    }
}
