// Stand-in for com.google.android.play.core.splitinstall.SplitInstallManagerFactory of the Google Play Core library (not served).
package com.google.android.play.core.splitinstall;

import android.content.Context;

public class SplitInstallManagerFactory {
    public static SplitInstallManager create(Context context) { return new SplitInstallManager(); }

    public static SplitInstallManager a(Context context) { return create(context); }
}
