/*
 * Reports an error through DXContainerAppMonitor.trackerError, filling its first argument with the
 * biz type read from the engine's config, so callers pass only the engine.
 */
package app.util;

import com.taobao.android.dxcontainer.DXContainerAppMonitor;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;

public final class DXContainerErrorTracker {
    /**
     * The engine and its config must be non-null; model, errorType, errorCode and message pass
     * through unchanged.
     */
    public static void reportError(DXContainerEngine engine, DXContainerModel model, String errorType, int errorCode, String message) {
        DXContainerAppMonitor.trackerError(engine.getContainerEngineConfig().getBizType(), model, errorType, errorCode, message);
    }
}
