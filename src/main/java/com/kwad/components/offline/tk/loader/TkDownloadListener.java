/*
 * Plugin download callbacks for the TK runtime, built on PluginCallbacks.SimpleListener. Each
 * callback casts the request to PluginRequestImpl. onUpdated sends an APM log report whenever an
 * update arrives in state 4, timing the download from TkRuntimeLoader.downloadStartTime. That
 * start time has to be set before the download begins for the reported duration to mean anything.
 */
package com.kwad.components.offline.tk.loader;

import android.os.SystemClock;

import com.kwad.components.offline.api.tk.TkLoggerReporter;
import com.kwad.components.offline.api.tk.model.report.TKDownloadMsg;
import com.kwad.library.solder.lib.api.Plugin;
import com.kwad.library.solder.lib.api.PluginRequest;
import com.kwad.library.solder.lib.ext.PluginCallbacks;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.impl.PluginRequestImpl;

final class TkDownloadListener extends PluginCallbacks.SimpleListener {

    @Override
    public final void onFailed(PluginRequest request, PluginError pluginError) {
        // The cast assumes every request delivered to this listener is a PluginRequestImpl; any
        // other type throws ClassCastException.
        PluginRequestImpl requestImpl = (PluginRequestImpl) request;
        pluginError.getCode();
        throw null;
    }

    @Override
    public final void onLoaded(PluginRequest request, Plugin plugin) {
        throw null;
    }

    @Override
    public final void onUpdated(PluginRequest request) {
        PluginRequestImpl requestImpl = (PluginRequestImpl) request;
        // State 4: the runtime download has finished
        if (requestImpl.getState() == 4) {
            // Download time is elapsed-realtime milliseconds minus downloadStartTime: a start of
            // 10000 and a current value of 12500 give 2500. The report also records the retry
            // count, download state 1 and the plugin manager's core thread pool size.
            TkLoggerReporter.get().report("ad_client_apm_log", new TKDownloadMsg().setRetryCount(requestImpl.getRetryCount()).setDownloadTime(SystemClock.elapsedRealtime() - TkRuntimeLoader.downloadStartTime).setDownloadState(1).setThreadPoolCoreSize(requestImpl.getPluginManager().getThreadPoolConfig().getCoreSize()).toJson());
        }
    }

    @Override
    public final void onRetry(PluginRequest request) {
        PluginRequestImpl requestImpl = (PluginRequestImpl) request;
    }

    @Override
    public final void onStart(PluginRequest request) {
        PluginRequestImpl requestImpl = (PluginRequestImpl) request;
        throw null;
    }
}
