/*
 * Holds static state for the TK runtime download: the start time that TkDownloadListener
 * subtracts, and an atomic flag for whether the download listener has been set. The static
 * initializer formats native library file names with the lib%s.so pattern and discards the
 * results.
 */
package com.kwad.components.offline.tk.loader;

import com.kwad.sdk.utils.FormatUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TkRuntimeLoader {
    /**
     * Package-visible so TkDownloadListener can read it when timing a finished download.
     */
    static long downloadStartTime;
    private static final AtomicBoolean hasSetDownloadListener = new AtomicBoolean(false);

    static {
        FormatUtils.format("lib%s.so", "tk_runtime_v0_0_161");
        FormatUtils.format("lib%s.so", "tk_runtime_lite_v0_0_161");
        FormatUtils.format("lib%s.so", "kwai-v8");
        FormatUtils.format("lib%s.so", "kwai-v8-lite");
        FormatUtils.format("lib%s.so", "kwad-fb");
        FormatUtils.format("lib%s.so", "kwad-yoga");
        FormatUtils.format("lib%s.so", "c++_shared");
    }
}
