// Stand-in for com.evvolin.ssp.ad.core.util.FileHelper of the ad SSP SDK (not served): the app's own directories, whose parent is its data directory.
package com.evvolin.ssp.ad.core.util;

import android.content.Context;

import java.io.File;

public class FileHelper {
    public static File getPrimaryFile(Context context) { return context.getFilesDir(); }
    public static File getFallbackFile(Context context) { return context.getCacheDir(); }
}
