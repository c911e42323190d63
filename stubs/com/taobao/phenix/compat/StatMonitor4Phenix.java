// Stand-in for the Phenix image loader SDK (com.taobao.phenix.compat): the loader's statistics monitor; the tracking service it reports to is not available, so nothing is recorded.
package com.taobao.phenix.compat;

import android.app.Application;

import com.taobao.phenix.compat.stat.NetworkAnalyzer;

public class StatMonitor4Phenix {
    /** Sets up the image-flow statistics: the network analyzer, the sample rates and the size threshold. */
    public static void d(Application application, NetworkAnalyzer networkAnalyzer, int sampleRate, int maxSampleRate, int sizeThreshold, Object extra) {
    }
}
