// Stand-in for SolidMonitor from the maker's SDK (com.youku.arch.solid.monitor): only the members the app calls.
package com.youku.arch.solid.monitor;

import android.util.Log;

import java.util.Map;

/** Reports the so loader's stages. No monitoring service is here: a report goes to the log. */
public class SolidMonitor {
    public enum Params {
        NEED_DOWNLOAD_COUNT, NEED_DOWNLOAD_SO_LIST, LIB_NAME, COST_TIME, SUCCESS, ERROR_MSG
    }

    public enum Stage {
        SOLID_REQUEST, SOLID_UNZIP
    }

    public void report(Stage stage, Map<Params, String> dimensions) {
        Log.d("Solid", stage + " " + dimensions);
    }
}
